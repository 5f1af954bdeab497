package com.dordano.btg;

public final class R {
    public static final class anim {
        public static final int ralsator_loading=0x7f040000;
    }
    public static final class attr {

        public static final int el_contentLayout=0x7f01000c;
        public static final int el_duration=0x7f01000d;

        public static final int el_headerLayout=0x7f01000b;


        public static final int numberProgressBarStyle=0x7f01000a;
        public static final int progress_current=0x7f010000;

        public static final int progress_max=0x7f010001;

        public static final int progress_reached_bar_height=0x7f010004;

        public static final int progress_reached_color=0x7f010003;


        public static final int progress_unreached_bar_height=0x7f010005;

        public static final int progress_unreached_color=0x7f010002;


        public static final int progress_text_color=0x7f010007;

        public static final int progress_text_offset=0x7f010008;

        public static final int progress_text_size=0x7f010006;

        public static final int progress_text_visibility=0x7f010009;
    }
    public static final class color {

        public static final int ic_zqsdk_hide_float_text_color_selector=0x7f0b0000;

        public static final int zq_sdk_shape_bg_button_hdie_float=0x7f0b0001;
    }
    public static final class dimen {
        public static final int doubansdk_dialog_bottom_margin=0x7f080003;
        public static final int doubansdk_dialog_left_margin=0x7f080000;
        public static final int doubansdk_dialog_right_margin=0x7f080002;
        public static final int doubansdk_dialog_top_margin=0x7f080001;
    }
    public static final class drawable {
        public static final int assets_unzip_progressbar=0x7f020000;

        public static final int bitmaps=0x7f020001;

        public static final int btn_p=0x7f020002;
        public static final int btn_s=0x7f020003;
        public static final int ralsator_loading_01=0x7f020004;
        public static final int ralsator_loading_02=0x7f020005;
        public static final int ralsator_loading_03=0x7f020006;
        public static final int ralsator_loading_04=0x7f020007;
        public static final int ralsator_loading_05=0x7f020008;
        public static final int ralsator_loading_06=0x7f020009;
        public static final int ralsator_loading_07=0x7f02000a;
        public static final int ralsator_loading_08=0x7f02000b;
        public static final int ralsator_loading_09=0x7f02000c;
        public static final int ralsator_loading_10=0x7f02000d;
        public static final int ralsator_loading_11=0x7f02000e;
        public static final int ralsator_loading_12=0x7f02000f;
        public static final int foxsdk_line=0x7f020010;
        public static final int foxsdk_qqbutton=0x7f020011;
        public static final int foxsdk_qqbutton_press=0x7f020012;
        public static final int foxsdk_wxbutton=0x7f020013;
        public static final int foxsdk_wxbutton_press=0x7f020014;

        public static final int ic_launcher=0x7f020015;

        public static final int logo_flyfox=0x7f020016;
        public static final int third_dialog_xml_bg=0x7f020017;
        public static final int title_bg=0x7f020018;
        public static final int titlebt_bg=0x7f020019;
        public static final int ic_zqsdk_arrow_right=0x7f02001a;
        public static final int ic_zqsdk_back=0x7f02001b;
        public static final int ic_zqsdk_back_dark=0x7f02001c;
        public static final int ic_zqsdk_bg=0x7f02001d;
        public static final int ic_zqsdk_cancel=0x7f02001e;
        public static final int ic_zqsdk_checkbox_check=0x7f02001f;
        public static final int ic_zqsdk_checkbox_uncheck=0x7f020020;
        public static final int ic_zqsdk_close=0x7f020021;
        public static final int ic_zqsdk_cy_icon_bottom=0x7f020022;
        public static final int ic_zqsdk_cy_icon_left=0x7f020023;
        public static final int ic_zqsdk_cy_icon_normal=0x7f020024;
        public static final int ic_zqsdk_cy_icon_right=0x7f020025;
        public static final int ic_zqsdk_cy_icon_top=0x7f020026;
        public static final int ic_zqsdk_gift=0x7f020027;
        public static final int ic_zqsdk_gray_close=0x7f020028;
        public static final int ic_zqsdk_hide_float_selector=0x7f020029;
        public static final int ic_zqsdk_kefu=0x7f02002a;
        public static final int ic_zqsdk_loading=0x7f02002b;
        public static final int ic_zqsdk_logo=0x7f02002c;
        public static final int ic_zqsdk_no_network=0x7f02002d;
        public static final int ic_zqsdk_question=0x7f02002e;
        public static final int ic_zqsdk_refresh=0x7f02002f;
        public static final int ic_zqsdk_refresh_dark=0x7f020030;
        public static final int ic_zqsdk_screenshot_panel=0x7f020031;
        public static final int ic_zqsdk_sdk_down=0x7f020032;
        public static final int ic_zqsdk_sdk_up=0x7f020033;
        public static final int ic_zqsdk_settings=0x7f020034;
        public static final int zq_sdk_checkbox_hide_float=0x7f020035;
        public static final int zq_sdk_hide_float_off=0x7f020036;
        public static final int zq_sdk_hide_float_on=0x7f020037;
        public static final int zq_sdk_loading_corner=0x7f020038;
        public static final int zq_sdk_progressbar_color=0x7f020039;
        public static final int zq_sdk_shape_bg_button_hdie_float=0x7f02003a;
        public static final int zq_sdk_shape_bg_button_hdie_float_normal=0x7f02003b;
        public static final int zq_sdk_shape_bg_button_hdie_float_press=0x7f02003c;
        public static final int zq_sdk_shape_bg_dlg_hide_float=0x7f02003d;
        public static final int zq_sdk_shape_bg_dlg_no_app_bottom=0x7f02003e;
        public static final int zq_sdk_shape_bg_dlg_no_app_title=0x7f02003f;
        public static final int zq_sdk_shape_bg_half_transparent=0x7f020040;
        public static final int zq_sdk_shape_bg_radius=0x7f020041;
        public static final int zq_sdk_shape_bg_radius_12dp=0x7f020042;
        public static final int zq_sdk_shape_bg_radius_2=0x7f020043;
        public static final int zq_sdk_shape_bg_radius_3=0x7f020044;
        public static final int zq_sdk_shape_bg_radius_4dp=0x7f020045;
        public static final int zq_sdk_shape_bg_radius_6dp_btn_update=0x7f020046;
        public static final int zq_sdk_shape_blue_bg_radius_lrt=0x7f020047;
        public static final int zq_sdk_shape_button_radius=0x7f020048;
        public static final int zq_sdk_shape_white_bg_radius=0x7f020049;
        public static final int zq_sdk_shape_white_bg_radius_lb=0x7f02004a;
        public static final int zq_sdk_shape_white_bg_radius_rb=0x7f02004b;
    }
    public static final class id {

        public static final int GameApp_Cocos2dxEditText=0x7f090000;

        public static final int GameApp_Cocos2dxGLSurfaceView=0x7f090001;

        public static final int GameApp_LogoRelativeLayout=0x7f090002;

        public static final int game_activity_logo=0x7f090003;

        public static final int loading_game_textView1=0x7f090004;
        public static final int loading_game_textView=0x7f090005;
        public static final int GameApp_WaitingFrameLayout=0x7f090006;
        public static final int waiting_progressBar=0x7f090007;
        public static final int waiting_text=0x7f090008;
        public static final int download_icon=0x7f090009;
        public static final int download_name=0x7f09000a;
        public static final int update_notification_progresstext=0x7f09000b;
        public static final int update_notification_progressblock=0x7f09000c;
        public static final int update_notification_progressbar=0x7f09000d;
        public static final int toptitle=0x7f09000e;
        public static final int u2_title_bar_layout=0x7f09000f;
        public static final int u2_back=0x7f090010;
        public static final int webtitle=0x7f090011;
        public static final int feedback_webrl=0x7f090012;
        public static final int webView1=0x7f090013;
        public static final int m_background=0x7f090014;
        public static final int app_name_title=0x7f090015;
        public static final int app_logo=0x7f090016;
        public static final int app_logo_province=0x7f090017;
        public static final int app_name=0x7f090018;
        public static final int app_version=0x7f090019;
        public static final int app_size=0x7f09001a;
        public static final int app_need_size=0x7f09001b;
        public static final int app_progress=0x7f09001c;
        public static final int update=0x7f09001f;
        public static final int upload_status=0x7f09001e;
        public static final int click_upload=0x7f09001d;
        public static final int update_msg=0x7f090020;
        public static final int update_msg1=0x7f090021;
        public static final int update_msg2=0x7f090022;
        public static final int down_click_linearLayout=0x7f090023;
        public static final int wifi_download=0x7f090026;
        public static final int next_time=0x7f090027;
        public static final int manage_app=0x7f090025;
        public static final int other_operation=0x7f090024;
        public static final int click_down_img=0x7f090029;
        public static final int click_down=0x7f090028;
        public static final int maybe=0x7f09002a;
        public static final int maybe_list=0x7f09002b;
        public static final int recommend_lin1=0x7f09002c;
        public static final int recommend_logo1=0x7f09002d;
        public static final int recommend_pro1=0x7f09002f;
        public static final int rec_install1=0x7f09002e;
        public static final int status1=0x7f090030;
        public static final int recommend1=0x7f090031;
        public static final int recommend_lin2=0x7f090032;
        public static final int recommend_logo2=0x7f090033;
        public static final int recommend_pro2=0x7f090035;
        public static final int rec_install2=0x7f090034;
        public static final int status2=0x7f090036;
        public static final int recommend2=0x7f090037;
        public static final int recommend_lin3=0x7f090038;
        public static final int recommend_logo3=0x7f090039;
        public static final int recommend_pro3=0x7f09003b;
        public static final int rec_install3=0x7f09003a;
        public static final int status3=0x7f09003c;
        public static final int recommend3=0x7f09003d;
        public static final int recommend_lin4=0x7f09003e;
        public static final int recommend_logo4=0x7f09003f;
        public static final int recommend_pro4=0x7f090041;
        public static final int rec_install4=0x7f090040;
        public static final int status4=0x7f090042;
        public static final int recommend4=0x7f090043;
        public static final int close=0x7f090044;
        public static final int RelativeLayout1=0x7f090045;
        public static final int imageView_logo=0x7f090046;
        public static final int textView1=0x7f090047;
        public static final int assets_unzip_textView=0x7f090048;
        public static final int assetsUnzipProgress=0x7f090049;

        public static final int surfaceView1=0x7f09004a;
        public static final int WaitingLayout1=0x7f09004b;
        public static final int invisible=0x7f09004c;
        public static final int visible=0x7f09004d;
        public static final int rlHideLayout=0x7f09004e;
        public static final int rbHideRadio=0x7f09004f;
        public static final int tvHideText=0x7f090050;
        public static final int ivBack=0x7f090057;
        public static final int tvTitle=0x7f090058;
        public static final int ivFresh=0x7f090059;
        public static final int iv_no_network=0x7f09005c;
        public static final int cy_wv_load_page=0x7f09005a;
        public static final int cy_pb_load_page=0x7f090061;
        public static final int fl_error_page=0x7f09005b;
        public static final int layout_listview=0x7f090062;
        public static final int checkbox=0x7f090063;
        public static final int btnCancel=0x7f090064;
        public static final int btnHide=0x7f090065;
        public static final int message=0x7f090067;
        public static final int btnDownload=0x7f090068;
        public static final int global_screenshot_background=0x7f090069;
        public static final int global_screenshot=0x7f09006a;
        public static final int global_screenshot_flash=0x7f09006b;
        public static final int tvUpdate=0x7f09006d;
        public static final int btn_cancel=0x7f09006e;
        public static final int btn_confirm=0x7f09006f;
        public static final int tvName=0x7f090070;
        public static final int progress_bar=0x7f090071;
        public static final int tv_progress=0x7f090072;
        public static final int bar=0x7f090066;
        public static final int ivIcon=0x7f090073;
        public static final int id_tv_title=0x7f090052;
        public static final int id_tv_back=0x7f090053;
        public static final int id_iv_question=0x7f090054;
        public static final int rootView=0x7f090055;
        public static final int layout_web_title=0x7f090051;
        public static final int fl_title_1=0x7f090056;
        public static final int ll_close_page=0x7f090060;
        public static final int iv_back=0x7f09005e;
        public static final int fl_title_2=0x7f09005d;
        public static final int tv_title_2=0x7f09005f;
        public static final int iv_arrow=0x7f090079;
        public static final int row=0x7f09006c;
        public static final int layout_content=0x7f090074;
        public static final int rl_detail=0x7f090075;
        public static final int tv_content=0x7f090076;
        public static final int root=0x7f090077;
        public static final int tv_title=0x7f090078;
        public static final int view_expandable_headerlayout=0x7f09007a;
        public static final int view_expandable_contentLayout=0x7f09007b;
    }
    public static final class layout {
        public static final int activity_game=0x7f030000;
        public static final int app_download_notification=0x7f030001;
        public static final int feedback_dialog=0x7f030002;
        public static final int increment_popup_dialog=0x7f030003;
        public static final int logo_layout=0x7f030004;
        public static final int waiting_layout=0x7f030005;
        public static final int zq_sdk_cy_float_activity=0x7f030006;
        public static final int zq_sdk_cy_layout_web_title=0x7f030007;
        public static final int zq_sdk_cy_load_new_home_page_activity=0x7f030008;
        public static final int zq_sdk_cy_load_new_page_activity=0x7f030009;
        public static final int zq_sdk_dialog_hide_float=0x7f03000a;
        public static final int zq_sdk_dialog_loading_layout=0x7f03000b;
        public static final int zq_sdk_dialog_no_app=0x7f03000c;
        public static final int zq_sdk_global_screenshot=0x7f03000d;
        public static final int zq_sdk_item_message_row=0x7f03000e;
        public static final int zq_sdk_layout_dialog_download_tips=0x7f03000f;
        public static final int zq_sdk_layout_dialog_tips=0x7f030010;
        public static final int zq_sdk_layout_download=0x7f030011;
        public static final int zq_sdk_layout_view_content=0x7f030012;
        public static final int zq_sdk_layout_view_header=0x7f030013;
        public static final int zq_sdk_view_expandable=0x7f030014;
    }
    public static final class raw {
        public static final int bbsconfig=0x7f050000;
    }
    public static final class string {
        public static final int app_cancel_update=0x7f06000b;
        public static final int app_dlg_externalstorage_nofreespace_msg=0x7f060015;
        public static final int app_dlg_externalstorage_notok_msg=0x7f060014;
        public static final int app_dlg_newwork_notok_msg=0x7f060013;
        public static final int app_dlg_title=0x7f060012;
        public static final int app_exit_msg=0x7f060010;
        public static final int app_exit_title=0x7f06000f;
        public static final int app_fx_cancel=0x7f06000e;
        public static final int app_fx_ok=0x7f06000d;
        public static final int app_login_msg=0x7f060011;
        public static final int app_name=0x7f060000;
        public static final int app_need_restart=0x7f06000c;
        public static final int assets_unzip_msg=0x7f060016;
        public static final int bindconfirm=0x7f060001;
        public static final int bindno=0x7f060003;
        public static final int bindyes=0x7f060002;
        public static final int dummy_button=0x7f060009;
        public static final int dummy_content=0x7f06000a;
        public static final int errcode_cancel=0x7f060025;
        public static final int errcode_deny=0x7f060026;
        public static final int errcode_success=0x7f060024;
        public static final int errcode_unknown=0x7f060027;
        public static final int fxdownload=0x7f06001d;
        public static final int fxdownloading=0x7f06001e;
        public static final int fxloading=0x7f060023;
        public static final int fxok=0x7f060021;
        public static final int fxtitle=0x7f060020;
        public static final int fxwait=0x7f060022;
        public static final int payggerr=0x7f060008;
        public static final int paygoodserr=0x7f060004;
        public static final int paygoodsok=0x7f060005;
        public static final int payok=0x7f060006;
        public static final int paynotsuport=0x7f060007;
        public static final int removeOldDir=0x7f06001a;
        public static final int sdk_init=0x7f060018;
        public static final int starting_game=0x7f060017;
        public static final int unzip=0x7f060019;
        public static final int downloadFailed=0x7f06001c;
        public static final int downloadSuccess=0x7f06001b;
        public static final int downloadNotice=0x7f06001f;
    }
    public static final class style {

        public static final int AppBaseTheme=0x7f070000;

        public static final int AppTheme=0x7f070001;

        public static final int FullscreenTheme=0x7f070002;
        public static final int ButtonBar=0x7f070003;
        public static final int ButtonBarButton=0x7f070004;

        public static final int FloatingWindowStyle=0x7f070005;
        public static final int DialogActivity=0x7f070006;
        public static final int MyDialog=0x7f070007;
        public static final int PuidDialog=0x7f070008;
        public static final int CY_DialogTheme=0x7f070009;
        public static final int LoadDialog=0x7f07000a;
        public static final int zq_sdk_common_dialog=0x7f07000b;
        public static final int zq_sdk_activity_transparent=0x7f07000c;
        public static final int notAnimation=0x7f07000d;
    }
    public static final class styleable {



        public static final int[] ExpandableLayout={
                0x7f01000b, 0x7f01000c, 0x7f01000d
        };
        public static final int ExpandableLayout_el_headerLayout=0;
        public static final int ExpandableLayout_el_contentLayout=1;
        public static final int ExpandableLayout_el_duration=2;
        public static final int[] NumberProgressView={
                0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
                0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
                0x7f010008, 0x7f010009
        };
        public static final int NumberProgressView_progress_current=0;
        public static final int NumberProgressView_progress_max=1;
        public static final int NumberProgressView_progress_unreached_color=2;
        public static final int NumberProgressView_progress_reached_color=3;
        public static final int NumberProgressView_progress_reached_bar_height=4;
        public static final int NumberProgressView_progress_unreached_bar_height=5;
        public static final int NumberProgressView_progress_text_size=6;
        public static final int NumberProgressView_progress_text_color=7;
        public static final int NumberProgressView_progress_text_offset=8;
        public static final int NumberProgressView_progress_text_visibility=9;
        public static final int[] Themes={
                0x7f01000a
        };
        public static final int Themes_numberProgressBarStyle=0;
    }
    public static final class xml {

        public static final int file_paths=0x7f0a0000;
    }
}
