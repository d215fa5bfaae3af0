/*
 * Loads the friend list with GetFriendsRequest in process and merges each parsed page in init into
 * one list that backs a FriendsItemAdapter. Scrolling to the last row requests again. pageCount
 * acts as a more-pages flag, and isRefresh keeps one scroll request outstanding at a time. pageCur
 * counts handled pages, so the first one sets up the adapter.
 */
package com.elbetor.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.example.library.BaseActivity;
import com.elbetor.app.adapter.FriendsItemAdapter;
import com.elbetor.app.bean.FriendsBean;
import com.elbetor.app.parser.GetFriendsParser;
import com.elbetor.app.request.GetFriendsRequest;
import com.elbetor.app.request.NetHeaderHelper;

import java.util.ArrayList;

/**
 * 
 * 选择好友并返回
 * 
 * Lets the user pick a friend and returns openId and name to the caller with result code 23.
 */
public class GetFriendsAvtivity extends BaseActivity {

	private ListView listView;

	private RelativeLayout back;
	
	private ArrayList<FriendsBean> list;
	
	private FriendsItemAdapter adapter;
	
	private boolean isRefresh=true;
	
	/**
	 * Counts init calls that ended with a non-empty list; 0 means the adapter still has to be set
	 * up.
	 */
	public int pageCur;
	/**
	 * Set to 1 after a non-empty page and to 0 after an empty one, and it starts at 0; scroll
	 * loading only runs while it is non-zero.
	 */
	public int pageCount;
	
	
	
	@Override
	protected void initPageView() {
		back=(RelativeLayout) findViewById(R.id.get_friends_back_all);
		listView=(ListView) findViewById(R.id.gf_listView);
	}

	@Override
	protected void initPageViewListener() {
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int index, long arg3) {
				Intent intent =new Intent();
				// index is a position in list, which also backs the adapter's rows.
				intent.putExtra("openId", list.get(index).open_id);
				intent.putExtra("name", list.get(index).nick_name);
				GetFriendsAvtivity.this.setResult(23,intent);
				finish();
			}
		});
		
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView arg0, int arg1) {
				
			}
			
			@Override
			public void onScroll(AbsListView arg0, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				if (pageCount==0) {
					return;
				}
				// Example: first 4 + visible 8 == total 12 sends one request; isRefresh is
				// re-armed in init once a later page is merged.
				if (firstVisibleItem+visibleItemCount==totalItemCount&&isRefresh) {
					isRefresh=false;
					requestNetData(new GetFriendsRequest(NetHeaderHelper.getInstance(), 
							GetFriendsAvtivity.this));
					return;
				}
			}
		});
		
		
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.get_friends;
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		requestNetData(new GetFriendsRequest(NetHeaderHelper.getInstance(), 
				GetFriendsAvtivity.this));
		
	}
	
	public void init(GetFriendsParser parser){
		if (parser==null) {
			return;
		}
		if (list==null) {
			list=new ArrayList<FriendsBean>();
		}
		
		if (parser.list==null||parser.list.size()==0) {
			pageCount=0;
			
		}else{
			pageCount=1;
			list.addAll(parser.list);
		}
		// If the first response is empty, the list view is hidden and pageCur stays 0, so a later
		// non-empty page would still create the adapter.
		if (list==null||list.size()==0) {
			listView.setVisibility(View.GONE);
			return;
		}
		
		if (pageCur==0) {
			listView.setVisibility(View.VISIBLE);
			if (adapter==null) {
				adapter=new FriendsItemAdapter(this, list);
				listView.setAdapter(adapter);
			}else{
				adapter.notifyDataSetChanged();
			}
		}else{
			if (adapter==null) {
				return;
			}
			adapter.notifyDataSetChanged();
			// Re-arms scroll loading; after an empty page this also runs, but pageCount 0 then
			// blocks further requests.
			isRefresh=true;
		}
		pageCur++;
		
	}

}
