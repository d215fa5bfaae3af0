package com.example.library.tabbar;

import android.widget.ImageView;

public interface TabBarInterface {

	/**
	 * Attaches a click handler to every tab that switches activities.
	 */
	void OnClickListener();
	
	void onDrawBottomLightImage();
	
	void drawHomeInfoNum(int[] HomeInfo_bgs,ImageView HomeInfo_num_view,int shopCartNum);
}
