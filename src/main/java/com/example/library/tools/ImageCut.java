package com.example.library.tools;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * 选取图片：从相册选择或拍照。The results come back to the activity's onActivityResult with
 * request code 23 (the photo written to the SD path under {@link #getPhotoFileName()}) or 26
 * (the picked image's content URI as the result data).
 */
public class ImageCut {

	/** 拍照的请求码 */
	private static final int REQUEST_CAPTURE = 23;
	/** 相册选择的请求码 */
	private static final int REQUEST_PICK = 26;

	private static final String PHOTO_FILE_NAME = "wish_photo.jpg";

	/**
	 * 照片的文件名，没有前导"/"，位于SDCardHelper.getSDPath()下
	 */
	public static String getPhotoFileName() {
		return PHOTO_FILE_NAME;
	}

	/**
	 * 打开相册选择图片
	 */
	public void getPicFromPicked(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_PICK);
		// setType alone would clear the data, so both are set together
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		activity.startActivityForResult(intent, REQUEST_PICK);
	}

	/**
	 * 拍照，照片保存到SD卡根目录下的getPhotoFileName()
	 */
	public void getPicFromCapture(Activity activity) {
		File photo = new File(SDCardHelper.getInstance().getSDPath(), getPhotoFileName());
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
		activity.startActivityForResult(intent, REQUEST_CAPTURE);
	}
}
