/*
 * A picker dialog with camera, gallery and close actions. Camera and gallery launch an activity
 * for a result on the host Activity, with request codes 2 and 1, and then close the dialog. The
 * picked or captured image comes back to the host's onActivityResult, not to this dialog. The
 * constructor only inflates the layout; onCreate installs it and then wires the buttons.
 */
package com.weldatra.paysdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.weldatra.paysdk.utils.MCHInflaterUtils;

import java.io.File;

public class SelectPicDialog extends Dialog implements View.OnClickListener{
    Activity context;

    View view;
    public SelectPicDialog(Activity context, int theme,ImageView pic) {
        super(context, theme);
        this.context = context;
        int id = MCHInflaterUtils.getIdByName(context, "layout","dialog_select_pic");
        view = LayoutInflater.from(context).inflate(id, null);
    }
	/**
	 * 直接跳到相册去选择图片
	 */
	private void choosePicForLocation() {
		// Opens a picker for external images; the result comes back to the host Activity with
		// request code 1.
		Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, null);
		photoPickerIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		context.startActivityForResult(photoPickerIntent, 1);
 	}
	/**
	 * 跳转到摄像机并设置图片保存路径
	 */
	private void goCameraGetPic() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera is told to write the full image to head.jpg in the external storage root; the
		// result comes back with request code 2.
		Uri imageFileUri= Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "head.jpg"));
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageFileUri);
		context.startActivityForResult(intent, 2);
	}

    private int idName(String name){
        return MCHInflaterUtils.getIdByName(context,"id", name);
    }
    private void initData() {
    }

    private void initView() {
		// These lookups use Dialog.findViewById, which searches the content view, so initView only
		// works after setContentView in onCreate.
		ImageView btCamera=(ImageView) findViewById(idName("iv_camera"));
		ImageView ivGallery=(ImageView) findViewById(idName("iv_gallery"));
		Button btClose=(Button) findViewById(idName("iv_close"));
        btCamera.setOnClickListener(this);
        ivGallery.setOnClickListener(this);
        btClose.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
		int resId = v.getId();
		if (resId==idName("iv_camera")){
			// The activity is launched first and then the dialog is dismissed.
			goCameraGetPic();
			this.cancel();
		}else if (resId==idName("iv_gallery")){
			choosePicForLocation();
			this.cancel();
		}else if (resId==idName("iv_close")){
			this.cancel();
		}
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view);
        initView();
        initData();
    }

}
