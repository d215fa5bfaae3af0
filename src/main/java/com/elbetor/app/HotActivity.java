/*
 * Shows one list of wishes that starts with the popular feed and can switch to keyword search
 * results, with both kinds of row kept in the shared list and HotAdapter. process() sends the
 * first popular-feed request, and each reply arrives through one of the two init overloads. Each
 * overload appends rows, builds the adapter on the first page or refreshes it on later pages, and
 * advances pageCur. Scrolling to the bottom asks for another page in whichever mode isSearch
 * selects. Two tab-bar buttons open the scanner and the user's own page, and a scan result is
 * decrypted and routed to a detail page or a dialog.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.library.BaseActivity;
import com.example.library.InitApplication;
import com.example.library.tools.MyDialogJoin;
import com.example.library.tools.Tools;
import com.elbetor.app.adapter.HotAdapter;
import com.elbetor.app.bean.WishBean;
import com.elbetor.app.myinterface.SearchInterface;
import com.elbetor.app.other.DES;
import com.elbetor.app.other.TabBarHelper;
import com.elbetor.app.other.UserInfo;
import com.elbetor.app.parser.WishSearchParser;
import com.elbetor.app.parser.WishSquareParser;
import com.elbetor.app.request.HotRequest;
import com.elbetor.app.request.NetHeaderHelper;
import com.elbetor.app.request.WishSearchRequest;

import java.net.URLDecoder;
import java.util.ArrayList;

/**
 * 热门页面
 * 
 */
public class HotActivity extends BaseActivity implements SearchInterface {
	/**
	 * pageCount acts as a flag: it is 1 after a reply that had rows and 0 after an empty one, so
	 * paging stops after an empty page. pageCur counts pages already shown and is sent as the page
	 * index in search requests.
	 */
	public int pageCount, pageCur;
	// 刷新，加载更多参数
	private boolean isRefresh = true;
	// 默认显示热门数据
	private boolean isSearch;
	private HotAdapter adapter;
	private ArrayList<WishBean> list;
	// 提示无数据
	private TextView empty;
	// 热门愿望列表
	private ListView listView;
	// 搜索框
	private EditText searchCon;
	// 返回
	private ImageView back;
	// 附近愿望入口
	private LinearLayout hot_enter;
	// 搜索关键字
	private String keyWord;
	//扫一扫提示
	private MyDialogJoin dialog;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 扫一扫
		barHelper.getTabViews().get(1004).getTabView()
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The tab id goes into the shared InitApplication.LIGHTMODELID and the tab
						// is highlighted before the scanner starts with request code 23, the code
						// onActivityResult checks for.
						InitApplication.LIGHTMODELID = 1004;
						barHelper.getTabViews().get(1004)
								.getTabView()
								.setBackgroundResource(
										barHelper.getTabViews()
												.get(1004).getSelectedImage());
						 
						Intent intent = new Intent();
						intent.setClass(HotActivity.this, CaptureActivity.class);
						startActivityForResult(intent, 23);
					}
				});
		// 我的
		barHelper.getTabViews().get(1005).getTabView()
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						InitApplication.LIGHTMODELID = 1005;
						barHelper.getTabViews().get(1005)
								.getTabView()
								.setBackgroundResource(
										barHelper.getTabViews()
												.get(1005).getSelectedImage());

						// A user who is not logged in is sent to login and the tab goes back to
						// its normal image, because the personal page was not opened.
						if (!UserInfo.isLogin(HotActivity.this)) {
							if (!UserInfo.isLogin(HotActivity.this)) {
								Intent intent = new Intent();
								intent.setClass(HotActivity.this,
										LoginActivity.class);
								startActivity(intent);
							}

							barHelper.getTabViews().get(1005)
									.getTabView()
									.setBackgroundResource(
											barHelper.getTabViews()
													.get(1005).getNormalImage());
						} else {
							Intent intent = new Intent();
							intent.setClass(HotActivity.this,
									MineActivity.class);
							startActivity(intent);
						}

					}
				});
	}

	// 界面元素初始化
	@Override
	protected void initPageView() {
		setTabBarHelper(new TabBarHelper(this));
		empty = (TextView) this.findViewById(R.id.hot_empty);
		searchCon = (EditText) this.findViewById(R.id.hot_search_con);
		back = (ImageView) findViewById(R.id.hot_back);
		listView = (ListView) this.findViewById(R.id.hot_istview);
		hot_enter = (LinearLayout) this.findViewById(R.id.hot_enter_all);
	}

	// 给元素添加事件
	@Override
	protected void initPageViewListener() {
		searchCon.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				Tools.HideKeyBoard(HotActivity.this);

				// trim() means input made only of spaces counts as empty and brings up the alert.
				keyWord = searchCon.getText().toString().trim();

				if (keyWord == null || "".equals(keyWord)) {
					showSimpleAlertDialog("搜索内容不能为空");
				} else {
					// Only the keyboard's search action starts a search, and returning false
					// leaves the editor's default handling in place.
					if (actionId == EditorInfo.IME_ACTION_SEARCH) {

						// Clearing the paging state, list and adapter makes init(WishSearchParser)
						// treat the reply as page 0 and build a new adapter, instead of adding
						// results after the popular rows.
						pageCount = 0;
						pageCur = 0;
						list = null;
						adapter = null;

						isSearch = true;

						requestNetData(new WishSearchRequest(NetHeaderHelper
								.getInstance(), HotActivity.this, keyWord, ""
								+ pageCur));
					}

				}
				return false;
			}
		});

		// 附近愿望
		hot_enter.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent();
				intent.setClass(HotActivity.this, NearWishActivity.class);
				startActivity(intent);

			}
		});

		// 返回
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Tools.HideKeyBoard(HotActivity.this);
				finish();
			}
		});

		// 愿望详情
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A new search drops the rows until its reply arrives.
				if (list == null) {
					return;
				}
				Intent intent = new Intent();
				intent.setClass(HotActivity.this, WishDetailsActivity.class);
				intent.putExtra("wish_id", "" + list.get(position).wish_id);
				startActivity(intent);
			}
		});

		// 加载更多
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// This fires when the last row is visible, for example firstVisibleItem 5 plus 6
				// visible rows equals 11 total rows. isRefresh is cleared so the repeated onScroll
				// calls send only one request until a later page reply sets it again.
				if (pageCount != 0
						&& firstVisibleItem + visibleItemCount == totalItemCount
						&& isRefresh) {
					isRefresh = false;

					if (isSearch) {
						requestNetData(new WishSearchRequest(NetHeaderHelper
								.getInstance(), HotActivity.this, keyWord, ""
								+ pageCur));
					} else {
						// The popular-feed request carries no page number, unlike the search
						// request above.
						requestNetData(new HotRequest(NetHeaderHelper
								.getInstance(), HotActivity.this));
					}
				}
			}
		});
	}

	// 当前视图对应的布局id
	@Override
	protected int initPageLayoutID() {
		return R.layout.hot;
	}

	// 其他要进行的操作
	@Override
	protected void process(Bundle savedInstanceState) {
		requestNetData(new HotRequest(NetHeaderHelper.getInstance(), this));
	}

	/**
	 * A null parser changes nothing. An empty reply only sets pageCount to 0, and the list is
	 * hidden when no rows have been collected at all. Unlike the search handler, this one never
	 * shows the empty hint.
	 */
	public void init(WishSquareParser parser) {

		if (parser == null) {
			return;
		}
		if (list == null) {
			list = new ArrayList<WishBean>();
		}

		if (parser.list == null || parser.list.size() == 0) {
			pageCount = 0;
		} else {
			pageCount = 1;
			list.addAll(parser.list);

		}
		if (list != null && list.size() != 0) {
			// On page 0 a new adapter is created once, and a non-null adapter is only notified.
			// Later pages notify and re-enable isRefresh so scrolling can load again.
			if (pageCur == 0) {
				listView.setVisibility(View.VISIBLE);
				if (adapter == null) {
					adapter = new HotAdapter(HotActivity.this, list);
					listView.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}
			} else {
				// Without an adapter the method returns before pageCur++, so the page counter does
				// not move.
				if (adapter == null)
					return;
				adapter.notifyDataSetChanged();

				isRefresh = true;
			}
			// pageCur grows only when the list holds rows, so an empty first reply leaves it at 0.
			pageCur++;
		} else {
			listView.setVisibility(View.GONE);
			return;
		}
	}

	// 搜索结果数据处理
	@Override
	public void init(WishSearchParser parser) {
		if (parser == null) {
			return;
		}

		if (list == null) {
			list = new ArrayList<WishBean>();
		}

		if (parser.list == null || parser.list.size() == 0) {
			pageCount = 0;
		} else {
			// 将搜索数据转成热门展示数据
			for (int i = 0; i < parser.list.size(); i++) {
				WishBean wb = new WishBean();
				wb.amount_pcnt = parser.list.get(i).bean.amount_pcnt;
				wb.wish_id = Integer.parseInt(parser.list.get(i).bean.id);
				wb.current_amount = Double
						.parseDouble(parser.list.get(i).bean.received_amount);
				wb.gift_pic = parser.list.get(i).bean.mobile_pic;// 礼物图片
				wb.user_pic = parser.list.get(i).bean.user_pic;// 头像
				wb.created_at = parser.list.get(i).bean.created_at;
				wb.title = parser.list.get(i).bean.title;
				wb.nick_name = parser.list.get(i).bean.user_nickname;
				wb.user_id = parser.list.get(i).bean.user_id;
				wb.status = Integer.parseInt(parser.list.get(i).bean.status);
				// Search rows get -1 here because the search reply fills no value for this field.
				wb.user_give_count = -1;
				wb.amount_pcnt = parser.list.get(i).bean.amount_pcnt;

				list.add(wb);
			}

			pageCount = 1;
		}

		// With no rows at all the list is hidden and the empty hint is shown, for example when the
		// first search finds nothing.
		if (list != null && list.size() != 0) {
			if (pageCur == 0) {
				empty.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				if (adapter == null) {
					adapter = new HotAdapter(HotActivity.this, list);
					listView.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}
			} else {

				if (adapter == null)
					return;
				adapter.notifyDataSetChanged();

				isRefresh = true;
			}
			pageCur++;
		} else {
			listView.setVisibility(View.GONE);
			empty.setVisibility(View.VISIBLE);
		}
	}
	
	 @Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			// 扫一扫结果处理
			if (requestCode == 23
					&& resultCode == CaptureActivity.RESULT_SCAN && data != null) {
				// The text after the first "data=" is URL-decoded as UTF-8 and then DES-decrypted
				// in ECB mode. Any exception, such as a missing "data=" or a null result extra,
				// leaves content null and the method returns.
				String res = data.getStringExtra("result");
				String content = null;
				try {
					content = DES.decrypt_by_ecb(
							URLDecoder.decode(res.split("data=")[1], "UTF-8"),
							"YOUR_KEY");
				} catch (Exception e) {
					e.printStackTrace();
				}
				if(content == null || "".equals(content)){
					return;
				}
				// The second colon-separated field picks the target. For example, "x:promotion:42"
				// splits into [x, promotion, 42] and opens PromDetailsActivity with merchant_id
				// "42". "commodity" needs only two fields and passes no extra.
				String [] s = content.split(":");
				if(s.length > 2 && "promotion".equals(s[1])){
					 Intent intent = new Intent();
					 intent.setClass(HotActivity.this, PromDetailsActivity.class);
					 intent.putExtra("merchant_id", s[2]);
					 startActivity(intent);
				 }else if(s.length > 1 && "commodity".equals(s[1])){
					 Intent intent = new Intent();
					 intent.setClass(HotActivity.this, ProductDetailsActivity.class);
					 startActivity(intent);
				 }else{
					 // Any other content shows a dialog, and both of its buttons only dismiss it.
					 dialog = new MyDialogJoin(HotActivity.this, R.style.login_out_dialog, new View.OnClickListener() {
							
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
}
