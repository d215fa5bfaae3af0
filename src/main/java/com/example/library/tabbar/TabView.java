/*
 * Value holder for one tab: its clickable view, the activity class it opens and the drawable ids
 * for its normal and selected backgrounds, which TabBar reads to switch activities and
 * backgrounds.
 */
package com.example.library.tabbar;

import android.view.View;

public class TabView {
        
	protected View mTabView;
	protected Class<?> mClass;
	protected int normalImage;
	protected int selectedImage;
	
	public TabView(View tabView, Class<?> activity, int normalImage, int selectedImage)
	{
     	mTabView=tabView;
     	mClass =activity;
     	this.normalImage = normalImage;
     	this.selectedImage = selectedImage;
	}
	
	
	public View getTabView()
	{
		return mTabView; 
	}
	
	public int getNormalImage()
	{
		return normalImage; 
	}
	
	public int getSelectedImage()
	{
		return selectedImage; 
	}
	
	public Class<?> getActivity()
	{
		return mClass; 
	}
}
