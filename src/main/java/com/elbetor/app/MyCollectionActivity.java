/*
 * Shows the user's collected wishes as a list that loads more pages as the user scrolls, and
 * handles results from the QR scan tab. process sends the first request, init merges each parsed
 * response into list and switches between the empty view and the list, and the scroll listener
 * asks for the next page. isReq and isRefresh are shared by init and the scroll listener:
 * isRefresh holds back a second request while one is pending, and isReq stops requests once a
 * response brings no items. Scans started from the tab come back to onActivityResult under request
 * code 23.
 */
package com.elbetor.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.library.BaseActivity;
import com.example.library.InitApplication;
import com.example.library.tools.MyDialogJoin;
import com.elbetor.app.adapter.HotAdapter;
import com.elbetor.app.bean.WishBean;
import com.elbetor.app.other.DES;
import com.elbetor.app.other.TabBarHelper;
import com.elbetor.app.parser.MyCollecParser;
import com.elbetor.app.request.MyCollecRequest;
import com.elbetor.app.request.NetHeaderHelper;

import java.net.URLDecoder;
import java.util.ArrayList;

public class MyCollectionActivity extends BaseActivity {
	private ImageView back;
	private ListView listView;
	private int pageCur,pageCount;
	private ArrayList<WishBean> list;// 数据源
	private HotAdapter adapter;// 适配器
	public int isReq=0;// 为0表示加载失败或加载中，为1表示加载成功，为2表示已无更多
	private TextView empty;
	/**
	 * Starts true so the first bottom-of-list scroll may request; the scroll listener clears it
	 * and init sets it back after a later page arrives.
	 */
	private boolean isRefresh=true;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//二维码的监听
		barHelper.getTabViews().get(1004).getTabView().setOnClickListener(new View.OnClickListener() {					
			@Override
			public void onClick(View v) {
				// Marks tab 1004 as the current one and shows its selected image before the
				// scanner is launched.
				InitApplication.LIGHTMODELID=1004;
				barHelper.getTabViews().get(1004).getTabView().setBackgroundResource(barHelper.getTabViews().get(1004).getSelectedImage());
				Intent intent=new Intent();
				intent.setClass(MyCollectionActivity.this, CaptureActivity.class);
				// Request code 23 is the case onActivityResult switches on to read the scan.
				startActivityForResult(intent, 23);
			}
		});
	}
	@Override
	protected void initPageView() {
		setTabBarHelper(new TabBarHelper(this));
		back=(ImageView) findViewById(R.id.my_collection_back);
		listView=(ListView) findViewById(R.id.my_collection_listview);
		empty=(TextView) findViewById(R.id.my_collection_empty);
	}

	@Override
	protected void initPageViewListener() {
		back.setOnClickListener(new View.OnClickListener() {					
			@Override
			public void onClick(View v) {
				finish();
			}		
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				Intent intent = new Intent();
				intent.setClass(MyCollectionActivity.this,
						WishDetailsActivity.class);
				// position is used as an index into list, the same list handed to the adapter, and
				// the wish_id goes out as a string extra.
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
						// Cleared before sending, so the repeated onScroll calls that arrive while
						// the user stays at the bottom cannot send duplicates. Example:
						// firstVisibleItem 12 plus visibleItemCount 8 equals totalItemCount 20, so
						// the bottom is reached.
						isRefresh = false;
						// The wish_id of the last loaded item is the cursor for the next page;
						// list is non-empty here because isReq becomes 1 only after items were
						// added.
						requestNetData(new MyCollecRequest(NetHeaderHelper.getInstance(),MyCollectionActivity.this,list.get(list.size()-1).wish_id));					
					}
				}	
			}
		});
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.my_collection;
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		// -1 takes the place of the last wish_id that later page requests pass.
		requestNetData(new MyCollecRequest(NetHeaderHelper.getInstance(),this,-1));
	}
	/**
	 * Takes each parsed response. A null parser changes nothing. Items are appended to list, so
	 * pages accumulate in the order they arrive.
	 */
	public void init(MyCollecParser parser){
		if (parser != null) {
			if (list == null) {
				list = new ArrayList<WishBean>();
			}
			// 初始化集合，加载数据源
			if (parser.list != null && parser.list.size() != 0) {
				// 通过解析器拿到解析list
				list.addAll(parser.list);
			} else if (list == null || list.size() == 0) {
				empty.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			}
			/* 2.判断是否发送反馈 */
			if (parser.list == null || parser.list.size() == 0) {
				/* 没有数据源发送无加载更多 */
				isReq = 2;
				// With isReq at 2 the scroll listener sends no further requests, and isRefresh is
				// not reset.
				return;
			}
			// 加载成功返回结果（首页）
			if (list == null || list.size() == 0) {
				empty.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				return;
			}
			// isReq is still 0 only until the first response with items, so this branch reveals
			// the list and attaches the adapter; later pages only refresh it.
			if (isReq == 0) {
				empty.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				if (adapter == null) {
					adapter = new HotAdapter(MyCollectionActivity.this,
							list);
					listView.setAdapter(adapter);	
				} else {
					adapter.notifyDataSetChanged();
				}
			} else {
				if (adapter == null) {
					return;
				}
				adapter.notifyDataSetChanged();
				// Re-arms the scroll listener now that the new page is on screen.
				isRefresh=true;
			}
			pageCur++;
			// 最后更新状态
			isReq = 1;
		}
	}
	private MyDialogJoin dialog;
	/**
	 * 处理二维码扫描结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 23:// 二维码扫描
			switch (resultCode) {
			case CaptureActivity.RESULT_SCAN:
				if (data != null) {// 拿到扫描信息
					Intent intent = null;
					String result = data.getStringExtra("result");
					String decode = null;
					try {
						// Takes the text after the first "data=", URL-decodes it as UTF-8 and then
						// decrypts it. A null result or a missing "data=" throws here, and decode
						// is then left null.
						decode = URLDecoder.decode(result.split("data=")[1],"UTF-8");
						decode=DES.decrypt_by_ecb(decode, "YOUR_KEY");
					} catch (Exception e) {
						e.printStackTrace();
					}
					// An empty or null decode ends handling with nothing shown.
					if (decode == null || "".equals(decode)) {
						
					} else {
						String [] parts = decode.split(":");
						// The second colon-separated field picks the target. Example:
						// "x:promotion:42" splits into three parts and opens PromDetailsActivity
						// with merchant_id "42". "x:commodity" opens ProductDetailsActivity with
						// no extras.
						if(parts.length > 2 && "promotion".equals(parts[1])){
							intent=new Intent();
							intent.setClass(MyCollectionActivity.this, PromDetailsActivity.class);
							intent.putExtra("merchant_id",parts[2]);
							startActivity(intent);
						}else if(parts.length > 1 && "commodity".equals(parts[1])){
							intent=new Intent();
							intent.setClass(MyCollectionActivity.this, ProductDetailsActivity.class);
							startActivity(intent);
						}else{
							// Any other content shows a message that no matching merchant or
							// activity exists. Both buttons only dismiss the dialog.
							dialog = new MyDialogJoin(
									MyCollectionActivity.this,
									R.style.login_out_dialog,
									new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											dialog.dismiss();
										}
									}, new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											dialog.dismiss();
										}
									}, "没有对应的商户或活动");
								dialog.show();
						}
					}
				}
				break;
			}
			break;
		}
	}
}
