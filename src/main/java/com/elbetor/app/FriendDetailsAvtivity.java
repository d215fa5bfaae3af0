/*
 * Shows a friend's wishes in a paged list, with the head image and name taken from the launching
 * intent, and hooks two tab-bar tabs to the scan and mine screens. process sends the first
 * FriendsWishRequest with the cursor "-1". init merges each parsed page into list and creates or
 * refreshes the HotAdapter. onScroll asks for the next page once the last row is visible, passing
 * the wish_id of the last loaded row. isReq and isRefresh together keep at most one follow-up
 * request outstanding and stop paging after an empty page.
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
import com.elbetor.app.request.FriendsWishRequest;
import com.elbetor.app.request.NetHeaderHelper;

import java.util.ArrayList;

/**
 * 
 * 查看好友
 *
 */
public class FriendDetailsAvtivity extends BaseActivity {
	
	private RoundedImageView fd_head;
	
	private ListView listView;
	
	private TextView fd_count;
	
	private TextView fd_name;
	
	private ImageView fd_empty;
	
    private RelativeLayout all;

	
	
	/**
	 * Holds every wish page received so far; it is created on the first init call and shared with
	 * HotAdapter, so new rows are appended here and the adapter is only notified.
	 */
	public ArrayList<WishBean>list;
	
	private HotAdapter adapter;
	
	public String userId;
	public String name;
	
	private String imgUrl;
	
	/**
	 * False while a next-page request is outstanding; it is set back to true only when a follow-up
	 * page is merged in init.
	 */
	private boolean isRefresh = true;
	
	/**
	 * Paging state: 0 before any non-empty page has been shown, 1 once the list is showing, 2
	 * after an empty page, which stops scroll loading for good.
	 */
	public int isReq=0;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Forwards results to the tab bar helper, so the scan started with request code 23 from
		// tab 1004 is handled there; the cast expects the TabBarHelper set in initPageView.
		super.onActivityResult(requestCode, resultCode, data);
		((TabBarHelper) barHelper).onScanResult(requestCode, resultCode, data);
	}

	@Override
	protected void initPageView() {
		setTabBarHelper(new TabBarHelper(this));
		all=(RelativeLayout) findViewById(R.id.fd_count_all_mine);
		fd_head=(RoundedImageView) findViewById(R.id.fd_head);
		listView=(ListView) findViewById(R.id.fdListview);
		fd_count=(TextView) findViewById(R.id.fd_count);
		fd_name=(TextView) findViewById(R.id.fd_name);
		fd_empty=(ImageView) findViewById(R.id.fd_empty);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setExitType(1);
		// 开启捉屏
				barHelper.getTabViews().get(1004).getTabView().
						setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						// 如果点击了捉屏页
						InitApplication.LIGHTMODELID = 1004;
						(barHelper.getTabViews().get(1004)
								.getTabView()).setBackgroundResource
								(barHelper.getTabViews().get(1004)
								.getSelectedImage());
						// Opens the scanner for a result; the code 23 result comes back through
						// onActivityResult.
						Intent intent=new Intent();
						intent.setClass(FriendDetailsAvtivity.this, CaptureActivity.class);
						startActivityForResult(intent, 23);
					}
				});
				// 开启我的页
				barHelper.getTabViews().get(1005).getTabView().
						setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						// 如果点击了我的页
						InitApplication.LIGHTMODELID = 1005;
						(barHelper.getTabViews().get(1005)
								.getTabView()).setBackgroundResource
								(barHelper.getTabViews().get(1005)
								.getSelectedImage());
						// A logged-out user is sent to LoginActivity and the tab is reset to its
						// normal image, because it was highlighted above before the login check.
						if (!UserInfo.isLogin(FriendDetailsAvtivity.this)) {
							if (!UserInfo.isLogin(FriendDetailsAvtivity.this)) {
								Intent intent = new Intent();
								intent.setClass(FriendDetailsAvtivity.this, LoginActivity.class);
								startActivity(intent);
							}
							(barHelper.getTabViews().get(1005)
									.getTabView()).setBackgroundResource
									(barHelper.getTabViews().get(1005)
									.getNormalImage());
							return;
						}
						Intent intent=new Intent();
						intent.setClass(FriendDetailsAvtivity.this, MineActivity.class);
						startActivity(intent);
					}
				});
	}
	@Override
	protected void initPageViewListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

		
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int index,
					long arg3) {
				Intent intent=new Intent();
				intent.setClass(FriendDetailsAvtivity.this, WishDetailsActivity.class);
				// index is used directly as a position in list, which matches the rows because the
				// adapter is built on the same list.
				intent.putExtra("wish_id", ""+list.get(index).wish_id);
				startActivity(intent);
			}
		});
		
		
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView arg0, int arg1) {
				
			}
			
			@Override
			public void onScroll(AbsListView arg0, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				
				// Paging only runs while isReq is 1: not before the first page has arrived (0) and
				// not after an empty page (2).
				if (isReq!=0&&isReq!=2) {
					
				
				// Fires when the last row is on screen, e.g. first 3 + visible 7 == total 10.
				// Clearing isRefresh stops the repeated onScroll calls from sending the same
				// request again.
				if (firstVisibleItem+visibleItemCount==totalItemCount&&isRefresh) {
					isRefresh=false;
					requestNetData(new FriendsWishRequest(NetHeaderHelper.getInstance(), 
						FriendDetailsAvtivity.this, ""+list.get(list.size()-1).wish_id));
					return;
				}
				}
			}
		});
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.friend_details;
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		Intent intent=getIntent();
		if (intent!=null) {
			imgUrl=intent.getStringExtra("imgUrl");
			userId=intent.getStringExtra("userId");
			name=intent.getStringExtra("name");
			
			if (imgUrl!=null&&!"".equals(imgUrl)) {
				inflateImageSj(imgUrl, fd_head, R.drawable.big_head);
			}
			
			if (name!=null&&!"".equals(name)) {
				fd_name.setText(name);
			}
			
			// The first request is only sent when a userId came in, and it uses "-1" as the cursor
			// for the first page.
			if (userId!=null&&!"".equals(userId)) {
				requestNetData(new FriendsWishRequest(NetHeaderHelper.getInstance(), 
						FriendDetailsAvtivity.this, "-1"));
			}
		}
	}
	
	
	public void init(MyWishParser parser){
		
		if (parser==null) {
			return;
		}
		if(list==null){
			list=new ArrayList<WishBean>();
		}
		
		// An empty page ends paging by setting isReq to 2; the empty image replaces the list only
		// when nothing was loaded before, so earlier pages stay visible.
		if (parser.list==null||parser.list.size()==0) {
			if (list==null||list.size()==0) {
				fd_empty.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				
			}
			isReq=2;
			return;
			
		}else{
			list.addAll(parser.list);
		}
		
		
		
		if (list==null||list.size()==0) {
			listView.setVisibility(View.GONE);
			all.setVisibility(View.GONE);
			fd_empty.setVisibility(View.VISIBLE);
			return;
		}
	
		fd_count.setText(parser.pageCount+"个愿望");
		
		// On the first page the list is shown and the adapter created. On later pages the adapter
		// already holds list, so notifying it is enough, and isRefresh is re-armed for the next
		// scroll load. Example: 10 rows, then 5 more, then none gives isReq 0→1→1→2.
		if (isReq==0) {
			fd_empty.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			all.setVisibility(View.VISIBLE);
			if (adapter==null) {
				adapter=new HotAdapter(FriendDetailsAvtivity.this, list);
				
				listView.setAdapter(adapter);
				
				
			}else{
				adapter.notifyDataSetChanged();
			}
		}else if(isReq==1){
			if (adapter==null) {
				return;
			}
			adapter.notifyDataSetChanged();
			isRefresh=true;
		}
		isReq=1;
		
	}

}
