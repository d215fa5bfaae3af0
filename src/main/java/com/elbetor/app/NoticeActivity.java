/*
 * Shows a paged list of notices split by a two-tab status filter, and lets the user open a
 * notice's wish or clear all notices. process sends the first NoticeRequest with status 0, and
 * each parsed page passed to init appends rows, builds or refreshes the adapter and advances
 * pageCur. Scrolling to the bottom requests the next page while pageCur is below pageCount, and
 * isRefresh blocks a second request until that page has been shown. A tab switch or delNotice
 * resets list, adapter and paging, so the next init starts again from page zero.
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
import com.elbetor.app.adapter.NoticeAdapter;
import com.elbetor.app.bean.NoticeBean;
import com.elbetor.app.other.MyDialog;
import com.elbetor.app.parser.NoticeParser;
import com.elbetor.app.request.DelNoticeRequest;
import com.elbetor.app.request.NetHeaderHelper;
import com.elbetor.app.request.NoticeRequest;

import java.util.ArrayList;

public class NoticeActivity extends BaseActivity {
	private ImageView head;
	private TextView clear, yesRead, noRead;
	private ImageView back;
	private ListView listView;
	private ArrayList<NoticeBean> list;
	private NoticeAdapter adapter;
	private RelativeLayout empty;
	/* 分页数据 */
	public int pageCur, pageCount;
	/**
	 * Gate for the scroll loader. It is cleared when a next-page request goes out and set again
	 * once init has shown that page, so repeated onScroll calls at the bottom send only one
	 * request. pageCur counts the pages already shown, and pageCount is the total taken from the
	 * last reply.
	 */
	private boolean isRefresh = true;
	/**
	 * Kept in a field so the dialog's own button listeners can dismiss it.
	 */
	private MyDialog clearDialog;

	@Override
	protected void initPageView() {
		listView = (ListView) findViewById(R.id.notice_listview);
		noRead = (TextView) findViewById(R.id.notice_no_read);
		yesRead = (TextView) findViewById(R.id.notice_yes_read);
		empty = (RelativeLayout) findViewById(R.id.notice_empty_all);
		head = (ImageView) findViewById(R.id.notice_image);
		back = (ImageView) findViewById(R.id.notice_back);
		clear = (TextView) findViewById(R.id.notice_enter);
	}

	@Override
	protected void initPageViewListener() {
		noRead.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only a real tab change acts, so tapping the selected tab sends nothing. Nulling
				// list and adapter makes init treat the reply as a fresh first page, and it also
				// makes item taps return early until that reply lands.
				if (status != 0) {
					noRead.setBackgroundResource(R.drawable.left_select);
					yesRead.setBackgroundResource(R.drawable.right_normal);
					status = 0;
					pageCur = 0;
					pageCount = 0;
					list = null;
					adapter = null;
					isRefresh = true;
					requestNetData(new NoticeRequest(NetHeaderHelper
							.getInstance(), NoticeActivity.this, status + ""));
				}
			}
		});
		yesRead.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The same reset as the other tab, with status 1. Without it the new tab's rows
				// would be appended to the old tab's list.
				if (status != 1) {
					yesRead.setBackgroundResource(R.drawable.right_select);
					noRead.setBackgroundResource(R.drawable.left_normal);
					status = 1;
					pageCur = 0;
					pageCount = 0;
					list = null;
					adapter = null;
					isRefresh = true;
					requestNetData(new NoticeRequest(NetHeaderHelper
							.getInstance(), NoticeActivity.this, status + ""));
				}
			}
		});
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Loads more only when a total is known, the last page is not yet shown, the last
				// row is visible and no request is pending. For example, with pageCount 3 and
				// pageCur 1, reaching the bottom sends a request, and init raises pageCur to 2.
				// Once pageCur reaches 3, scrolling sends nothing more.
				if (pageCount != 0 && pageCur != pageCount
						&& firstVisibleItem + visibleItemCount == totalItemCount
						&& isRefresh) {
					// Cleared before the request so the next onScroll callbacks, which fire while
					// the list is still at the bottom, do not send it again.
					isRefresh = false;
					requestNetData(new NoticeRequest(NetHeaderHelper
							.getInstance(), NoticeActivity.this, status + ""));
				}
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				// Types 1 to 4 open the wish. Type 5 also passes p2p_id to WishOKActivity. Any
				// other type does nothing, as does a row tapped while the list reloads.
				if (list == null) {
					return;
				}
				switch (list.get(position).ntype) {
				case 1:
				case 2:
				case 3:
				case 4:// 许愿详情
					Intent intent = new Intent();
					intent.setClass(NoticeActivity.this, WishDetailsActivity.class);
					intent.putExtra("wish_id", list.get(position).wish_id);
					startActivity(intent);
					break;
				case 5:
					Intent it = new Intent();
					it.setClass(NoticeActivity.this, WishOKActivity.class);
					it.putExtra("wish_id", list.get(position).wish_id);
					it.putExtra("p2p_id", list.get(position).p2p_id);
					startActivity(it);
					break;
				}
			}
		});
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		clear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 清空收件箱
				clearDialog = new MyDialog(NoticeActivity.this,
						R.style.login_out_dialog, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Confirm sends DelNoticeRequest with the argument "-1" and closes
								// the dialog. The list is reloaded later in delNotice, not here.
								requestNetData(new DelNoticeRequest(NetHeaderHelper.getInstance(), NoticeActivity.this , "-1"));
								clearDialog.dismiss();
							}
						}, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								clearDialog.dismiss();
							}
						}, "确认清空收件箱吗？");
				clearDialog.show();
			}
		});
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.notice;
	}

	/**
	 * Defaults to 0, so the first load in process asks for the first tab. It is sent as a string
	 * with every NoticeRequest.
	 */
	private int status;

	@Override
	protected void process(Bundle savedInstanceState) {
		setHomeNum(0);
		requestNetData(new NoticeRequest(NetHeaderHelper.getInstance(), this,
				status + ""));
	}

	/**
	 * Handles one parsed page: stores the total page count, appends the rows to list, then either
	 * shows the empty view or shows the list. A null parser changes nothing.
	 */
	public void init(NoticeParser parser) {
		if (null != parser) {
			// Overwritten on every reply, so the latest reply's total decides when scrolling stops
			// loading.
			this.pageCount = parser.page_count;
			if (list == null)
				list = new ArrayList<NoticeBean>();
			// A null or empty page list adds no rows, but the page count above is still updated.
			if (null != parser.list && parser.list.size() != 0) {
				list.addAll(parser.list);
			}
			// An empty result shows the placeholder and leaves pageCur unchanged, so the scroll
			// condition stays as it was.
			if (list == null || list.size() == 0) {
				listView.setVisibility(View.GONE);
				empty.setVisibility(View.VISIBLE);
			} else {
				// On the first page the adapter is built once over this same list object. Later
				// addAll calls followed by notifyDataSetChanged are therefore enough to show new
				// rows.
				if (pageCur == 0) {// 第一次下载数据
					empty.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
					if (null == adapter) {
						adapter = new NoticeAdapter(this, list);
						listView.setAdapter(adapter);
					} else {
						adapter.notifyDataSetChanged();
					}
				} else {
					if (null == adapter)
						return;
					adapter.notifyDataSetChanged();
					// Re-arms the scroll loader only after a later page has been shown.
					isRefresh = true;
				}
				// Counts the page just shown. For example, a first reply with rows moves pageCur
				// from 0 to 1, and the scroll check then compares 1 with pageCount.
				pageCur++;
			}
		}
	}
	
	
	/**
	 * Runs after a delete. It drops the list and adapter, zeroes paging, re-arms the loader and
	 * fetches the current tab again from page zero. A null parser leaves the screen untouched.
	 */
	public void delNotice(NoticeParser parser){
		if(null == parser)
			return;
		adapter = null;
		list = null;
		pageCount = 0;
		pageCur = 0;
		isRefresh = true;
		requestNetData(new NoticeRequest(NetHeaderHelper.getInstance(), this,
				status + ""));
	}
	
}
