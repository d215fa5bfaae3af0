/*
 * Tab bar operations: wiring tab clicks, lighting the current tab and drawing the count badge.
 */
package com.example.library.tabbar;

import android.widget.ImageView;

public interface TabBarInterface {

	void setOnClickListeners();
	
	void onDrawBottomLightImage();
	
	void drawHomeInfoNum(int[] homeInfoBgs,ImageView homeInfoNumView,int infoNum);
}
