package com.ralsator;

import android.graphics.Bitmap;

/**
 * What the game and the platform layer hand each other.
 */
public class PlatformInfo {
	public static class GameInfo {
		public String platform_type;
		public String platform_type_str;
		public int debug_mode;
	}

	public static class LoginInfo {
		/** 0 logged in, 1 not. */
		public int login_result = 1;
		public String account_uid_str;
		public String account_nick_name;
		public String login_session;
	}

	public static class PayInfo {
		/** 0 paid. */
		public int result;
		public String order_serial;
		public String product_id;
		public String product_name;
		public float price;
		public float orignal_price;
		public int count;
		public String description;
	}

	public static class VersionInfo {
		/** 0 up to date, 1 update offered, 2 update forced. */
		public int update_info;
		public int max_version_code;
		public int local_version_code;
		public String download_url;
	}

	public static class ShareInfo {
		public Bitmap bitmap;
		public String content;
		public String img_path;
	}
}
