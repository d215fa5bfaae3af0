/*
 * Lets the user search wishes by keyword, showing saved past keywords until a search runs and then
 * a paged list of results. Submitting a keyword with the keyboard's search action, or tapping a
 * history row, resets the paging state (pageCur, pageCount, list, adapter, isRefresh) and requests
 * page 0; only the typed path also stores the keyword in the history database. Each page comes
 * back through init(WishSearchParser), which appends results, switches which view is visible and
 * advances pageCur. Scrolling to the last row requests the next page while pageCount is nonzero,
 * and isRefresh blocks further requests until init reopens it.
 */
package com.elbetor.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.library.BaseActivity;
import com.example.library.tools.Tools;
import com.elbetor.app.adapter.SearchAdapter;
import com.elbetor.app.adapter.SearchReCodeAdapter;
import com.elbetor.app.bean.WishSearchResultBean;
import com.elbetor.app.db.SearchReCodeDBHelper;
import com.elbetor.app.myinterface.SearchInterface;
import com.elbetor.app.parser.WishSearchParser;
import com.elbetor.app.request.NetHeaderHelper;
import com.elbetor.app.request.WishSearchRequest;

import java.util.ArrayList;

public class SearchActivity extends BaseActivity implements SearchInterface{
	public ImageView back;
	public EditText searchCon;
	private ListView listRecode;
	private ListView listView;

	private SearchReCodeDBHelper db;		//搜索记录数据库操作类
	public ArrayList<WishSearchResultBean> list;
	
	private SearchAdapter adapter;
	
	public int pageCur;		//页码
	public int pageCount;		//是否还有更多数据（0：没有）
	public String searchStr;	//搜索参数
	
	/**
	 * Gate for the scroll listener: cleared when a next-page request goes out and set again by
	 * init once a later page is shown, so repeated scroll callbacks send one request.
	 */
	private boolean isRefresh = true;
	
	private TextView tip;
	
	private RelativeLayout empty;
	
	@Override
	protected void initPageView() {
		
		tip = (TextView) this.findViewById(R.id.search_search_tip);
		
		searchCon = (EditText) this.findViewById(R.id.search_search_con);
		
		listRecode = (ListView) this.findViewById(R.id.search_recode_listview);
		
		listView = (ListView) this.findViewById(R.id.search_istview);
		
		back = (ImageView) this.findViewById(R.id.search_back);
		
		empty = (RelativeLayout) this.findViewById(R.id.search_empty);
		
	}

	@Override
	protected void initPageViewListener() {
		//结束当前Activity 进入到上一个Activity
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		//搜索事件处理
		searchCon.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
				
				// The keyboard is hidden before the empty check, so it closes even when the alert
				// is shown.
				Tools.HideKeyBoard(SearchActivity.this);
			
				String keyWord = searchCon.getText().toString().trim();
					
				// Blank input only shows the alert; no paging state is touched.
				if(null == keyWord || "".equals(keyWord)) {
					showSimpleAlertDialog("搜索内容不能为空");
					return false;
				}
				
				// Only the search action starts a search; other editor actions do nothing here,
				// though blank input still raises the alert above.
				switch (actionId) {
				case EditorInfo.IME_ACTION_SEARCH:			//软键盘 搜索按钮
					
					tip.setVisibility(View.GONE);
					
					searchStr = keyWord;			//获取搜索数据，用于发送到服务器
					
					pageCur = 0;						//初始化页码
					pageCount = 0;						//初始化总页码
					list = null;						//初始化集合
					adapter = null;						//初始化适配器
					isRefresh = true;					//新的搜索可以加载后续页
					
					//向数据库中插入搜索记录
					if(null == db) db = new SearchReCodeDBHelper(SearchActivity.this);			//初始化数据库
					db.insertCon(keyWord);			//向数据库插入最新搜索记录
					
					// pageCur was just set to 0, so this asks for the first page; the page number
					// travels as a string.
					requestNetData(new WishSearchRequest(NetHeaderHelper.getInstance(), SearchActivity.this, keyWord, pageCur+""));
					
					break;
					
				default:
					break;
				}
				// Returning false leaves the editor's default handling of the action in place.
				return false;
			}
		});
		
		//搜索记录点击事件
		listRecode.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				listRecode.setVisibility(View.GONE);			//当有记录被点击后，隐藏listview，后的数据要重新获取
				
				searchStr = recodeList.get(position);	//记录搜索参数，用于加载后续页
				pageCur = 0;						//初始化页码
				pageCount = 0;						//初始化总页码
				list = null;						//初始化集合
				adapter = null;						//初始化适配器
				isRefresh = true;					//新的搜索可以加载后续页
				
				requestNetData(new WishSearchRequest(NetHeaderHelper.getInstance(), SearchActivity.this, recodeList.get(position), pageCur+""));
				
			}
		});
		
		//查找列表点击事件
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				if(null == list) return;			//新的搜索结果还没有返回
				Intent i = new Intent();
				i.setClass(SearchActivity.this, WishDetailsActivity.class);
				// position indexes list directly, one row per result.
				i.putExtra("wish_id", list.get(position).bean.id);
				startActivity(i);
			}
		});
		
		//查找列表滑动事件
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			public void onScrollStateChanged(AbsListView view, int scrollState) {}
			
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// pageCount is 0 before any page arrives and after an empty page, so scrolling
				// never asks past the last page.
				if(pageCount == 0) return;
				// True when the last row is visible, e.g. first 10 plus 5 visible equals 15 total.
				if(firstVisibleItem + visibleItemCount == totalItemCount) {
					if(isRefresh) {
						isRefresh = false;
						requestNetData(new WishSearchRequest(NetHeaderHelper.getInstance(), SearchActivity.this, searchStr, pageCur+""));
					}
				}
			}
		});
		
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.search;
	}

	/**
	 * History keywords loaded in process and read by the history click listener.
	 */
	private ArrayList<String> recodeList;
	@Override
	protected void process(Bundle savedInstanceState) {
		if(null == db) db = new SearchReCodeDBHelper(SearchActivity.this);
		recodeList = db.getRecord();
		// No history yet: show the tip instead of the history list.
		if(null == recodeList || recodeList.size() == 0) {
			tip.setVisibility(View.VISIBLE);
			listRecode.setVisibility(View.GONE);
		} else {
			tip.setVisibility(View.GONE);
			listRecode.setVisibility(View.VISIBLE);
			listRecode.setAdapter(new SearchReCodeAdapter(SearchActivity.this, recodeList));
		}
	}

	/**
	 * Called with each parsed page. Example: a first page of 10 items creates list, sets pageCount
	 * to 1, builds the adapter and moves pageCur to 1; if the next page is empty, pageCount drops
	 * to 0, the existing rows are refreshed, pageCur becomes 2 and scrolling stops loading.
	 */
	public void init(WishSearchParser parser) {
		if(null == parser) return;
		if(null == list) {
			list = new ArrayList<WishSearchResultBean>();
		}
		// An empty page ends paging by zeroing pageCount.
		if(null == parser.list || 0 == parser.list.size()) {
			pageCount = 0;
		} else {
			pageCount = 1;
			list.addAll(parser.list);
		}
		// Nothing found at all: show the empty view and hide both lists.
		if(null == list || 0 == list.size()) {
			empty.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			listRecode.setVisibility(View.GONE);
		} else {
			if(0 == pageCur) {
				//设置数据适配器 并显示listview
				empty.setVisibility(View.GONE);
				listRecode.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				if(null == adapter) {
					adapter = new SearchAdapter(this, list);
					listView.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}
			} else {
				// Later pages refresh the rows after the append and reopen isRefresh for the next
				// scroll request.
				if(null == adapter) return;
				adapter.notifyDataSetChanged();
				isRefresh = true;
			}
			// Advances after any non-empty result so the next request names the following page.
			pageCur++;
		}
	}
	
}
