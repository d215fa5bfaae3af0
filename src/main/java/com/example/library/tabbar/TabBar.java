/*
 * Drives a bottom tab bar in which integer model ids map to a tab view, a target activity class
 * and two background drawables. Clicking a tab switches to its activity and moves the highlight.
 * onDrawBottomLightImage relights the tab of the current activity, with the lit id kept in
 * InitApplication.LIGHTMODELID. drawHomeInfoNum renders a count badge into an ImageView.
 */
package com.example.library.tabbar;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.example.library.ActivityManager;
import com.example.library.BaseActivity;
import com.example.library.InitApplication;
import com.example.library.tools.LogPrinter;

import java.util.HashMap;

public class TabBar implements TabBarInterface {
	
	BaseActivity context;
 
	HashMap<Integer, TabView> tabViews;
	
	      public TabBar(BaseActivity context, HashMap<Integer, TabView> tabViews){
	    	  this.tabViews = tabViews;
	    	  this.context = context;
	    	  // Every tab's activity class is registered with ActivityManager as a bottom activity
	    	  // when the bar is built.
	    	  for(TabView tabView : tabViews.values()){
	    		  ActivityManager.getActivityManager().setBottomActivities(tabView.getActivity());  
	    	  }
	      }

		public void drawHomeInfoNum(int[] homeInfoBgs,ImageView homeInfoNumView,int infoNum) {
			    
			    // Both background resource ids must be present and non-zero: index 0 serves counts
			    // below 1000 and index 1 serves counts of 1000 and up.
			    if (homeInfoNumView !=null && homeInfoBgs !=null && homeInfoBgs.length>=2 && homeInfoBgs[0]!=0 && homeInfoBgs[1]!=0) {
			    	
			    	Bitmap newb=null;
					Bitmap bitmap_bg=null;
				    
					float x = 0;
					
					// The text x offset shrinks as digits grow. With scaledDensity 2, a count of 5
					// gives x = 24, 42 gives 18 and 420 gives 12; zero, negatives and 1000 or more
					// use the single-digit value.
					if (infoNum>=100 && infoNum<1000) {
						
						x = context.mDisplayMetrics.scaledDensity*6;
					}else if (infoNum>=10 && infoNum < 100){
						
						x = context.mDisplayMetrics.scaledDensity*9;
					}else{
						
						x = context.mDisplayMetrics.scaledDensity*13-2;
					}
					
					//根据首页信息数目来改变红色背景图
					if (infoNum<1000) {
						
						// Counts below 1000 get a square canvas of 33 scaled pixels (66 at
						// scaledDensity 2); larger counts take the width of the wide background.
						bitmap_bg = ((BitmapDrawable) context.getResources().getDrawable(homeInfoBgs[0])).getBitmap();
						newb = Bitmap.createBitmap((int)(context.mDisplayMetrics.scaledDensity*33), (int)(context.mDisplayMetrics.scaledDensity*33),
								Bitmap.Config.ARGB_8888); // 创建一个空的Bitmap
					}else if (infoNum>=1000) {
						
						bitmap_bg = ((BitmapDrawable) context.getResources().getDrawable(homeInfoBgs[1])).getBitmap();
						newb = Bitmap.createBitmap(bitmap_bg.getWidth(), (int)(context.mDisplayMetrics.scaledDensity*33),
								Bitmap.Config.ARGB_8888); // 创建一个空的Bitmap
					}
					
					
					Canvas canvas = new Canvas(newb); 
					// The background is drawn at its own pixel size from the top-left corner,
					// without scaling to the canvas.
					canvas.drawBitmap(bitmap_bg, 0, 0, null);// 画入背景图片
					Paint paint = new Paint();
					paint.setAntiAlias(true);
					paint.setFakeBoldText(true); 
					
					
					paint.setTextSize(context.mDisplayMetrics.scaledDensity*12);   
                    paint.setARGB(255,255,255,255);		
					// Single digits move 3 pixels right; zero, negatives and counts of 1000 or
					// more sit 2 pixels above the 18-scaled-pixel baseline.
					if (infoNum > 0 && infoNum < 10 ) {
						canvas.drawText(String.valueOf(infoNum), x+3, context.mDisplayMetrics.scaledDensity*18, paint);
					}else if (infoNum < 1000 && infoNum >= 10) {
						canvas.drawText(String.valueOf(infoNum), x, context.mDisplayMetrics.scaledDensity*18, paint);
					}
					else{
						canvas.drawText(String.valueOf(infoNum), x, context.mDisplayMetrics.scaledDensity*18-2, paint);
					}
				
					homeInfoNumView.setImageBitmap(newb);
					
					// The badge bitmap is still built for zero, but the view is hidden.
					if (infoNum == 0) {	
						homeInfoNumView.setVisibility(View.GONE);
					}else{
						homeInfoNumView.setVisibility(View.VISIBLE);
					}
				
			    }else{
			    	LogPrinter.debugError("没有初始化首页信息数数量背景图,需调用TabBarHelperInterface接口类实现initHomeInfoNumBgs接口和initHomeInfoNumView接口");
			    }
       }
	
    @Override
	public void setOnClickListeners() {
    	
    	for(final int modelId : tabViews.keySet()){
    	
    		tabViews.get(modelId).getTabView().setOnClickListener(new View.OnClickListener(){

				public void onClick(View v) {
					
					// A click on the tab of the activity already shown does nothing; otherwise all
					// tabs return to normal before the clicked one is lit.
					if(!context.getClass().equals(tabViews.get(modelId).getActivity())){
					InitApplication.LIGHTMODELID =  modelId;
					changeImageToNormal();
					tabViews.get(modelId).getTabView().setBackgroundResource(tabViews.get(modelId).getSelectedImage());
					Intent intent = new Intent();
					intent.setClass(context, tabViews.get(modelId).getActivity());
					// REORDER_TO_FRONT brings an existing instance of the target forward instead
					// of stacking a new one. The current activity is finished unless it is the
					// home activity, and the back-key counter is reset.
					intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					context.startActivity(intent);
					if(!context.getIsHomeActivity()){
					context.finish();
                       }
					InitApplication.BackKeyCount = 0;
				 }
			  }
			});
    	}
	}

	@Override
	public void onDrawBottomLightImage() {
		
		 if(tabViews==null || tabViews.size()<=0){
			 return;
		 }
		 
		 // If several tabs point at the current activity class, the last in HashMap order wins; if
		 // none do, LIGHTMODELID keeps its previous value.
		 for(int modelId : tabViews.keySet()){
			 if(context.getClass().equals(tabViews.get(modelId).getActivity())){
				 InitApplication.LIGHTMODELID = modelId; 
			 }
		 }
		 if(tabViews.get(InitApplication.LIGHTMODELID)!=null){
		 changeImageToNormal();
		 tabViews.get(InitApplication.LIGHTMODELID).getTabView().setBackgroundResource(tabViews.get(InitApplication.LIGHTMODELID).getSelectedImage());
		 }
	}
	
	public void changeImageToNormal(){
		 for(int modelId : tabViews.keySet()){
			 tabViews.get(modelId).getTabView().setBackgroundResource(tabViews.get(modelId).getNormalImage());
		 }
		 
	}

}
