package com.elbetor.app;

import com.example.library.InitApplication;
import com.example.library.tools.SDCardHelper;

/**
 * The app's Application: sets what the library reads.
 */
public class ElbetorApplication extends InitApplication {

	@Override
	public void onCreate() {
		super.onCreate();
		setIsDebug(BuildConfig.DEBUG);
		// Downloaded images and saved replies go under the SD card's elbetor folder.
		setCACHE_PATH(SDCardHelper.getInstance().getSDPath() + "elbetor/");
	}
}
