package com.umeng.socialize.media;

import android.content.Context;

/**
 * Stand-in for the Umeng share SDK's UMImage (a share service, not served): an image given by its
 * address, which the stand-in sends nowhere.
 */
public class UMImage {
	public UMImage(Context context, String url) {
	}
}
