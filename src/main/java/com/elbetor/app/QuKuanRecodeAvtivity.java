/*
 * Shows two record lists for the "wish_id" passed in the starting intent, on a two-page ViewPager
 * with a tab header and an indicator strip. process builds the pager and requests the first list
 * only when wish_id is non-empty. The initAll and initIng callbacks receive parsed results, append
 * them to a list, and then show either an empty state or the list. Each page selection clears that
 * page's list, adapter and page counter, then requests it again. requestIndex is shared by the tab
 * clicks and the page listener.
 */
package com.elbetor.app;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.example.library.BaseActivity;
import com.elbetor.app.adapter.GuidePageAdapter;
import com.elbetor.app.adapter.QuKuanRecodeAdapter;
import com.elbetor.app.bean.QuKuanBean;
import com.elbetor.app.other.ActionChild;
import com.elbetor.app.parser.QuKuanListParser;
import com.elbetor.app.request.NetHeaderHelper;
import com.elbetor.app.request.QuKuanRecodeAllRequest;
import com.elbetor.app.request.QuKuanRecodeIngRequest;

import java.util.ArrayList;

public class QuKuanRecodeAvtivity extends BaseActivity{
	public RelativeLayout qkr_zanzhu,qkr_zanzhu_ing;
	private ViewPager pageView;
	private ViewGroup group;
	private ImageView back;
	/**
	 * Changed by tab clicks and by onPageSelected, so it matches the pager page whether the user
	 * taps or swipes.
	 */
	private int requestIndex = 0; //当前选中的页面下标
	private ImageView imageView;
	private ImageView[] imageViews;
	private GuidePageAdapter viewAdapter;
	private ArrayList<View> pageViews;
	/**
	 * Each ActionChild is one pager page; its pageCur field counts the batches already shown and
	 * drives the paging logic in initAll and initIng.
	 */
	public ActionChild all,ing;  //全部记录、进行中记录
	
	private ListView allListView,ingListView;
	public QuKuanRecodeAdapter adapterAll,adapterIng;
	private ArrayList<QuKuanBean> allList,ingList;
	
	public String wish_id;
	
	@Override
	protected int initPageLayoutID() {
		return R.layout.qukuan_recode;
	}

	@Override
	protected void initPageView() {
		qkr_zanzhu = (RelativeLayout)findViewById(R.id.qkr_zanzhu);
		qkr_zanzhu_ing = (RelativeLayout)findViewById(R.id.qkr_zanzhu_ing);
		pageView = (ViewPager)findViewById(R.id.qkr_all_page_view);
		group = (ViewGroup)findViewById(R.id.qkr_viewGroup);
		back = (ImageView)findViewById(R.id.qkr_back);
		
		all = new ActionChild(this);
		all.recode_bg_all.setBackgroundColor(Color.WHITE);
		ing = new ActionChild(this);
		ing.recode_bg_all.setBackgroundColor(Color.WHITE);
		allListView = (ListView)all.findViewById(R.id.recode_listView);
		ingListView = (ListView)ing.findViewById(R.id.recode_listView);
		
		// The order here fixes the page indexes: 0 is all, 1 is ing. initImage, the adapter and
		// onPageSelected all rely on this order.
		pageViews = new ArrayList<View>();
		pageViews.add(all);
		pageViews.add(ing);
	}

	@Override
	protected void initPageViewListener() {
		qkr_zanzhu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap on the page already shown does nothing; otherwise the pager moves and
				// GuidePageChangeListener reloads that page's data.
				if(requestIndex != 0){
					requestIndex = 0;
					pageView.setCurrentItem(0);//点击滑动
				}
			}
		});
		qkr_zanzhu_ing.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(requestIndex != 1){
					requestIndex = 1;
					pageView.setCurrentItem(1);//点击滑动
				}
			}
		});
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	@Override
	protected void process(Bundle saveInstanceState) {
		Intent intent = getIntent();
		// Without a non-empty wish_id, no adapter, listener, indicators or request are set up, so
		// the pager stays blank.
		if(intent != null){
			wish_id = intent.getStringExtra("wish_id");
			if(wish_id != null && !"".equals(wish_id)){
				initImage();
				viewAdapter = new GuidePageAdapter(pageViews);
				pageView.setAdapter(viewAdapter);
				pageView.setOnPageChangeListener(new GuidePageChangeListener());

				// The starting page is 0, so its data is requested here directly rather than
				// through the page listener.
				requestNetData(new QuKuanRecodeAllRequest(NetHeaderHelper.getInstance(), this));
			}
		}
	}

	private void initImage() {
		// Creates one indicator per page, each with equal layout weight; only the first is
		// visible, to match starting page 0.
		imageViews = new ImageView[pageViews.size()];
		for (int i = 0; i < pageViews.size(); i++) {
			imageView = new ImageView(this);
			imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			imageViews[i] = imageView;
			imageViews[i].setBackgroundResource(R.drawable.action_select);
			if (i == 0) {
				imageViews[i].setVisibility(View.VISIBLE);
			} else {
				imageViews[i].setVisibility(View.INVISIBLE);
			}
			group.addView(imageViews[i]);
		}
	}

	/**
	 * Appends a batch to allList. Example: a first batch of 10 with pageCur 0 creates the adapter
	 * and sets pageCur to 1. A second batch of 10 makes the list 20, notifies the adapter, sets
	 * isRefresh and sets pageCur to 2. If the first batch is empty, the empty state shows and
	 * pageCur stays 0.
	 */
	public void initAll(QuKuanListParser qklParser) {
		if(qklParser != null){
			if(allList == null){
				allList = new ArrayList<QuKuanBean>();
			}
			if(qklParser.list != null && qklParser.list.size() != 0){
				allList.addAll(qklParser.list);
			}
			if(allList.size() == 0){
				allListView.setVisibility(View.GONE);
				all.empty.setVisibility(View.VISIBLE);
				all.emptyTip.setVisibility(View.VISIBLE);
				all.emptyTip.setText("沒有取款记录");
				all.empty.setBackgroundResource(R.drawable.lingqu_empty);
			}else{
				if(all.pageCur == 0){
					allListView.setVisibility(View.VISIBLE);
					all.emptyTip.setVisibility(View.GONE);
					all.empty.setVisibility(View.GONE);
					if(adapterAll == null){
						adapterAll = new QuKuanRecodeAdapter(this, allList);
						allListView.setAdapter(adapterAll);
					}else{
						adapterAll.notifyDataSetChanged();
					}
				}else{
					// A later batch that arrives after onPageSelected has cleared the adapter
					// returns here, before pageCur is advanced.
					if(adapterAll == null){return;}
					adapterAll.notifyDataSetChanged();	
					// The list's endless scrolling reads this flag to know the new batch has been
					// applied.
					all.isRefresh = true;//通知无限滚动完成
				}
				all.pageCur++;
			}
			
		}
	}
	/**
	 * Same logic as initAll, for the ing page and its list, adapter and counter.
	 */
	public void initIng(QuKuanListParser qklParser) {
		if(qklParser != null){
			if(ingList == null){
				ingList = new ArrayList<QuKuanBean>();
			}
			if(qklParser.list != null && qklParser.list.size() != 0){
				ingList.addAll(qklParser.list);
			}
			if(ingList.size() == 0){
				ingListView.setVisibility(View.GONE);
				ing.empty.setVisibility(View.VISIBLE);
				ing.emptyTip.setVisibility(View.VISIBLE);
				ing.emptyTip.setText("沒有取款记录");
				ing.empty.setBackgroundResource(R.drawable.lingqu_empty);
			}else{
				if(ing.pageCur == 0){
					ingListView.setVisibility(View.VISIBLE);
					ing.emptyTip.setVisibility(View.GONE);
					ing.empty.setVisibility(View.GONE);
					if(adapterIng == null){
						adapterIng = new QuKuanRecodeAdapter(this, ingList);
						ingListView.setAdapter(adapterIng);
					}else{
						adapterIng.notifyDataSetChanged();
					}
				}else{
					if(adapterIng == null){return;}
					adapterIng.notifyDataSetChanged();	
					ing.isRefresh = true;//通知无限滚动完成
				}
				ing.pageCur++;
			}
		}
	}
	
	class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			// Makes the selected page's indicator visible and hides every other one.
			for (int i = 0; i < imageViews.length; i++) {
				imageViews[position].setVisibility(View.VISIBLE);
				if (position != i) {
					imageViews[i].setVisibility(View.INVISIBLE);
				}
			}
			switch (position) {
			case 0:
				// Clearing the counter, list and adapter makes the next initAll call start again
				// from the first batch, so each visit to a page reloads it from scratch.
				all.pageCur = 0;
				allList=null;
				adapterAll=null;
				requestNetData(new QuKuanRecodeAllRequest(NetHeaderHelper.getInstance(), 
						QuKuanRecodeAvtivity.this));
				break;
			case 1:
				ing.pageCur = 0;
				ingList=null;
				adapterIng=null;
				requestNetData(new QuKuanRecodeIngRequest(NetHeaderHelper.getInstance(), 
						QuKuanRecodeAvtivity.this));
				break;
			default:
				break;
			}
			// Updating the index here also covers swipes, so a later tab tap on this page is
			// ignored.
			requestIndex = position;
		}

	}
}
