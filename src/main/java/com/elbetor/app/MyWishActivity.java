/*
 * Shows the signed-in user's own wishes under a header with nickname, avatar, notice dot and wish
 * count, and links to notices, collections, search and settings. process fills the header and
 * sends the first list request. init appends each parsed page to list and updates the adapter and
 * the count. The scroll listener requests the next page when the last row shows. isReq and
 * isRefresh gate those requests: isRefresh stays false while a page is pending, and isReq at 2
 * means a response came back empty. Scan results are passed on to the tab bar helper.
 */
package com.elbetor.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.library.BaseActivity;
import com.example.library.InitApplication;
import com.elbetor.app.adapter.HotAdapter;
import com.elbetor.app.bean.WishBean;
import com.elbetor.app.other.RoundedImageView;
import com.elbetor.app.other.TabBarHelper;
import com.elbetor.app.other.UserInfo;
import com.elbetor.app.parser.MyWishParser;
import com.elbetor.app.request.MyWishRequest;
import com.elbetor.app.request.NetHeaderHelper;

import java.util.ArrayList;

public class MyWishActivity extends BaseActivity{
	private ListView listView;
	private HotAdapter adapter;
	/**
	 * Holds every loaded wish across pages, and the item click handler indexes it directly. It
	 * stays null until the first parsed response arrives.
	 */
	public ArrayList<WishBean> list;
	public int isReq = 0;// 为0表示加载失败或加载中，为1表示加载成功，为2表示已无更多
	private ImageView point,empty;
	private RoundedImageView head;
	private TextView count,wishName;
	private ImageView  search;
	/**
	 * Guards against sending a second page request before init has shown the previous one.
	 */
	private boolean isRefresh = true;
	/**
	 * The row holding the wish count, hidden together with the list when there is nothing to show.
	 */
	private RelativeLayout all;
	private TextView shouc;
	private ImageView setting,notice;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//二维码的监听
		barHelper.getTabViews().get(1004).getTabView().setOnClickListener(new View.OnClickListener() {					
			@Override
			public void onClick(View v) {
				InitApplication.LIGHTMODELID=1004;
				barHelper.getTabViews().get(1004).getTabView().setBackgroundResource(barHelper.getTabViews().get(1004).getSelectedImage());
				Intent intent=new Intent();
				intent.setClass(MyWishActivity.this, CaptureActivity.class);
				// Request code 23 identifies the scan when the result returns.
				startActivityForResult(intent, 23);
			}
		});
	}
	
	/**
	 * Scan results are handled by TabBarHelper.onScanResult. The cast holds because initPageView
	 * installs a TabBarHelper as the bar helper.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		((TabBarHelper) barHelper).onScanResult(requestCode, resultCode, data);
	}

	@Override
	protected void initPageView() {
		setTabBarHelper(new TabBarHelper(this));
		listView=(ListView) findViewById(R.id.mywishListview);
		point=(ImageView) findViewById(R.id.mywish_point);
		empty=(ImageView) findViewById(R.id.my_wish_empty);
		all=(RelativeLayout) findViewById(R.id.my_wish_count_all_mine);
		count=(TextView) findViewById(R.id.my_wish_count);
		wishName=(TextView) findViewById(R.id.mywish_name);
		head=(RoundedImageView) findViewById(R.id.mywish_head);
		search=(ImageView) findViewById(R.id.mywish_search);
		notice=(ImageView) findViewById(R.id.mywish_info);
		shouc=(TextView) findViewById(R.id.mywish_my_shouc);
		setting=(ImageView) findViewById(R.id.mywish_setting);
	}

	@Override
	protected void initPageViewListener() {
		notice.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(MyWishActivity.this, NoticeActivity.class);
				startActivity(intent);
			}
		});
		shouc.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(MyWishActivity.this, MyCollectionActivity.class);
				startActivity(intent);
			}
		});
		search.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(MyWishActivity.this, SearchActivity.class);
				startActivity(intent);
			}
		});
		setting.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.setClass(MyWishActivity.this, SettingActivity.class);
				startActivity(intent);
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				Intent intent = new Intent();
				intent.setClass(MyWishActivity.this,
						WishDetailsActivity.class);
				// position is used as an index into list, the list the adapter was built on.
				intent.putExtra("wish_id", list.get(position).wish_id+"");
				startActivity(intent);
			}
		});
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				/* 1.判断已经加载到底部 */
				if (isReq != 0 && isReq != 2
						&& (firstVisibleItem + visibleItemCount == totalItemCount)) {
					/* 2.是否没有数据更新刷新 */
					if (isRefresh) {
						// Set before the request so further onScroll calls at the bottom send
						// nothing until init re-arms it. Example: rows 10 to 19 visible out of 20
						// gives 10 + 10 == 20, so the end has been reached.
						isRefresh = false;
						// The last loaded wish_id, sent as a string, marks where the next page
						// starts.
						requestNetData(new MyWishRequest(NetHeaderHelper.getInstance(), MyWishActivity.this, list.get(list.size()-1).wish_id+""));
					}
				}
			}
		});
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.my_wish;
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		// The notice dot is shown only when getHomeNum returns a non-zero count.
		if (getHomeNum() == 0) {
			point.setVisibility(View.GONE);
		} else {
			point.setVisibility(View.VISIBLE);
		}
		wishName.setText(UserInfo.getSnsNickName(this));
		// The avatar comes from the stored picture, with big_head passed as the drawable for head.
		inflateImageSj(UserInfo.getPicture(this), head,
				R.drawable.big_head);
		// "-1" goes where later page requests pass the last wish_id.
		requestNetData(new MyWishRequest(NetHeaderHelper.getInstance(), this, "-1"));
	}
	/**
	 * Merges one parsed page into list and updates the views. A null parser is ignored.
	 */
	public void init(MyWishParser parser){
		if (parser != null) {
			if (list == null) {
				list = new ArrayList<WishBean>();
			}
			/* 初始化集合，加载数据源 */
			if (parser.list != null && parser.list.size() != 0) {
				/* 通过解析器拿到解析list */
				list.addAll(parser.list);
			} else if (list == null || list.size() == 0) {
				empty.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			}
			/* 2. 判断是否发送反馈 */
			if (parser.list == null || parser.list.size() == 0) {
				/* 没有数据源发送无加载更多 */
				isReq = 2;
				// No items in this response: isReq 2 makes the scroll listener stop requesting
				// more pages.
				return;
			}
			/* 加载成功返回结果（首页） */
			if (list == null || list.size() == 0) {
				listView.setVisibility(View.GONE);
				all.setVisibility(View.GONE);
				empty.setVisibility(View.VISIBLE);
				return;
			} else {
				// The header shows parser.pageCount followed by "个愿望". Example: pageCount 7 shows
				// "7个愿望".
				count.setText(parser.pageCount+"个愿望");
			}

			// Only the first non-empty response takes this branch. It shows the list and count row
			// and creates the adapter over list.
			if (isReq == 0) {
				empty.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				all.setVisibility(View.VISIBLE);
				if (adapter == null) {
					adapter = new HotAdapter(MyWishActivity.this,
							list);
					listView.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}
			} 
			else if(isReq==1){
				if (adapter == null) {
					return;
				}
				adapter.notifyDataSetChanged();
				// Later pages refresh the adapter and allow the scroll listener to ask again.
				isRefresh=true;
			}
			/* 最后更新状态 */
			isReq = 1;
		}
	}
	
}
