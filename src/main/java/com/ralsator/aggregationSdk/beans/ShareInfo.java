/*
 * What to share: an image as bitmap or path, and text.
 */
package com.ralsator.aggregationSdk.beans;

import android.graphics.Bitmap;

public class ShareInfo {
	public Bitmap bitmap;
	public String content;
	public String img_path;
}
