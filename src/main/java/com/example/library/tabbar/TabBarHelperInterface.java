/*
 * Supplies the inputs TabBar uses: the tab map for its constructor, and the two badge backgrounds
 * and the badge view for drawHomeInfoNum.
 */
package com.example.library.tabbar;

import android.widget.ImageView;

import java.util.HashMap;

public interface TabBarHelperInterface {

	String HOMEINFOTNUM = "shopcarNum";
	String HOMEINFONUMTABLE = "homeInfoNumTable";
		
	HashMap<Integer, TabView> getTabViews();
	
	int[] initHomeInfoNumBgs();
	
	ImageView initHomeInfoNumView();
}
