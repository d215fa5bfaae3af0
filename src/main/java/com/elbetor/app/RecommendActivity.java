/*
 * Shows a paged list of promotions with three drop-down filter panels and two custom tab-bar
 * actions. process sends the first RecommendRequest, and init merges each parsed page into list,
 * builds the category and exchange-type filter lists from the first page's label string, and
 * advances pageCur. Scrolling to the bottom asks for another page, gated by isReq and isRefresh.
 * Picking a filter entry marks it selected, calls clearData to reset paging and rows, and requests
 * again. A scan result from the 1004 tab is decrypted and routed to a promotion or product detail
 * screen, or a dialog.
 */
package com.elbetor.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.library.BaseActivity;
import com.example.library.InitApplication;
import com.example.library.tools.MyDialogJoin;
import com.elbetor.app.adapter.RecommendAdapter;
import com.elbetor.app.adapter.RecommendListAdapter;
import com.elbetor.app.bean.PromBean;
import com.elbetor.app.bean.RecommendFenLeiBean;
import com.elbetor.app.other.DES;
import com.elbetor.app.other.TabBarHelper;
import com.elbetor.app.other.UserInfo;
import com.elbetor.app.parser.RecommendParser;
import com.elbetor.app.request.NetHeaderHelper;
import com.elbetor.app.request.RecommendRequest;

import java.net.URLDecoder;
import java.util.ArrayList;

/**
 * 推荐界面
 *
 */
public class RecommendActivity extends BaseActivity {

	private ListView listView;

	private RecommendListAdapter adapter;
	/**
	 * Rows gathered across every page loaded so far; null after clearData until init creates it
	 * again.
	 */
	private ArrayList<PromBean> list;

	// 控制刷新数据阀
	private boolean isRefresh = true;

	// 1:数据加载完成 0:未加载 2没数据
	public int isReq = 0;

	// 当前页码
	public int pageCur;
	// 总页码
	public int pageCount;
	// 按分类,标签
	public LinearLayout recommend_fenlei;
	// 按兑换类型
	public LinearLayout recommend_duihuan;
	// 排序
	public LinearLayout recommend_sort;

	// 控制判断属性
	public boolean isOpenFenLei, isOpenDuiHuan, isOpenSort;

	// 按分类,标签
	public LinearLayout recommend_fenlei_layout;
	// 按兑换类型
	public LinearLayout recommend_duihuan_layout;
	// 排序
	public LinearLayout recommend_paixu_layout;

	// 没有数据,
	private TextView empty;
	/**
	 * Category entries, with the catch-all entry at index 0; null until a first page carries a
	 * non-empty label_list, and the category and sort buttons do nothing until then.
	 */
	private ArrayList<RecommendFenLeiBean> fenleiList;
	/**
	 * Fixed four exchange-type entries, built together with fenleiList; a list position maps to
	 * duihuan as position minus one.
	 */
	private ArrayList<RecommendFenLeiBean> duihuanList;
	// 按分类,标签listview
	public ListView recommend_fenlei_listview;
	// 按兑换类型listview
	private ListView recommend_type_listview_left, recommend_type_listview_right;
	// 排序
	public ListView recommend_paixu_listview;
	// 分类标题,兑换类型标题
	public TextView rec_fenlei_title, rec_duihuan_title;

	// 提示框
	private MyDialogJoin dialog;
	private ImageView back, recommend_duihuan_line, recommend_sort_line,
			recommend_fenlei_line;

	// -1 为全部方式
	public int duihuan = -1;

	/**
	 * The tab listeners are attached after super.onCreate, because barHelper is read here.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Tab 1004 shows its selected image and opens CaptureActivity with request code 23, which
		// onActivityResult matches below.
		barHelper.getTabViews().get(1004).getTabView()
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						InitApplication.LIGHTMODELID = 1004;
						barHelper.getTabViews().get(1004)
								.getTabView()
								.setBackgroundResource(
										barHelper.getTabViews().get(
												1004).getSelectedImage());
						Intent intent = new Intent();
						intent.setClass(RecommendActivity.this,
								CaptureActivity.class);
						startActivityForResult(intent, 23);

					}
				});
		barHelper.getTabViews().get(1005).getTabView()
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						InitApplication.LIGHTMODELID = 1005;
						barHelper.getTabViews().get(1005)
								.getTabView()
								.setBackgroundResource(
										barHelper.getTabViews().get(
												1005).getSelectedImage());
						// A logged-in user goes to MineActivity; otherwise LoginActivity opens and
						// the tab's normal image is restored so the tab does not stay highlighted.
						if (UserInfo.isLogin(RecommendActivity.this)) {
							Intent intent = new Intent();
							intent.setClass(RecommendActivity.this,
									MineActivity.class);
							startActivity(intent);
						} else {
							if (!UserInfo.isLogin(RecommendActivity.this)) {
								Intent intent = new Intent();
								intent.setClass(RecommendActivity.this,
										LoginActivity.class);
								startActivity(intent);
							}
							barHelper.getTabViews().get(1005)
									.getTabView()
									.setBackgroundResource(
											barHelper.getTabViews()
													.get(1005).getNormalImage());
						}
					}
				});
	}

	@Override
	protected void initPageView() {

		// The tab bar helper is set before any view lookup, so barHelper is ready for the
		// listeners attached in onCreate.
		setTabBarHelper(new TabBarHelper(this));

		empty = (TextView) findViewById(R.id.recommend_empty);
		rec_fenlei_title = (TextView) findViewById(R.id.rec_fenlei_title);
		rec_duihuan_title = (TextView) findViewById(R.id.rec_duihuan_title);
		recommend_duihuan = (LinearLayout) findViewById(R.id.recommend_duihuan);

		recommend_type_listview_left = (ListView) findViewById(R.id.recommend_type_listview_left);
		recommend_type_listview_right = (ListView) findViewById(R.id.recommend_type_listview_right);
		recommend_paixu_listview = (ListView) findViewById(R.id.recommend_paixu_listview);

		recommend_sort = (LinearLayout) findViewById(R.id.recommend_sort);
		recommend_fenlei_layout = (LinearLayout) findViewById(R.id.recommend_fenlei_layout);
		recommend_duihuan_layout = (LinearLayout) findViewById(R.id.recommend_type_layout);
		recommend_paixu_layout = (LinearLayout) findViewById(R.id.recommend_paixu_layout);
		listView = (ListView) findViewById(R.id.recommend_listview);

		recommend_fenlei_listview = (ListView) findViewById(R.id.recommend_fenlei_listview);

		back = (ImageView) findViewById(R.id.recommend_back);
		recommend_fenlei = (LinearLayout) findViewById(R.id.recommend_fenlei);

		recommend_duihuan_line = (ImageView) findViewById(R.id.recommend_duihuan_line);
		recommend_sort_line = (ImageView) findViewById(R.id.recommend_sort_line);
		recommend_fenlei_line = (ImageView) findViewById(R.id.recommend_fenlei_line);

	}

	@Override
	protected void initPageViewListener() {

		// Each of the three overlay panels closes all three panels when tapped, so a tap outside a
		// list dismisses whichever panel is open.
		recommend_fenlei_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				recommend_fenlei_layout.setVisibility(View.GONE);
				recommend_duihuan_layout.setVisibility(View.GONE);
				recommend_paixu_layout.setVisibility(View.GONE);
			}
		});

		recommend_duihuan_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				recommend_fenlei_layout.setVisibility(View.GONE);
				recommend_duihuan_layout.setVisibility(View.GONE);
				recommend_paixu_layout.setVisibility(View.GONE);
			}
		});

		recommend_paixu_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				recommend_fenlei_layout.setVisibility(View.GONE);
				recommend_duihuan_layout.setVisibility(View.GONE);
				recommend_paixu_layout.setVisibility(View.GONE);
			}
		});

		// The three filter buttons act as one group: opening one clears the other two flags, gives
		// its own underline the highlight color and the other underlines the plain color.
		recommend_fenlei.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// 判断数据是否存在，不存在，不做操作
				if (fenleiList != null && fenleiList.size() != 0) {
					isOpenDuiHuan = false;
					isOpenSort = false;
					recommend_fenlei_line.setVisibility(View.VISIBLE);

					recommend_fenlei_line.setBackgroundColor(0xffdb2848);
					recommend_duihuan_line.setBackgroundColor(0xffF2F2F2);
					recommend_sort_line.setBackgroundColor(0xffF2F2F2);

					// Toggles, so a second tap on the same button closes its panel; the adapter is
					// rebuilt on each opening, so the current isSelect marks are shown.
					isOpenFenLei = !isOpenFenLei;
					if (isOpenFenLei) {
						recommend_fenlei_layout.setVisibility(View.VISIBLE);
						recommend_duihuan_layout.setVisibility(View.GONE);
						recommend_paixu_layout.setVisibility(View.GONE);
						recommend_fenlei_listview
								.setAdapter(new RecommendAdapter(
										RecommendActivity.this, fenleiList, 0));
					} else {
						recommend_fenlei_layout.setVisibility(View.GONE);
					}
				}
			}
		});

		recommend_fenlei_listview
				.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int position, long arg3) {

						// Exactly one entry keeps isSelect true, and its title replaces the
						// category header text.
						for (int i = 0; i < fenleiList.size(); i++) {
							if (i == position) {
								fenleiList.get(position).isSelect = true;
								rec_fenlei_title.setText(fenleiList
										.get(position).title);

							} else {
								fenleiList.get(i).isSelect = false;
							}
						}

						// Paging restarts from page zero with the new selection, so the next init
						// call is handled as a first page.
						clearData();
						requestNetData(new RecommendRequest(NetHeaderHelper
								.getInstance(), RecommendActivity.this));
					}
				});

		recommend_type_listview_left
				.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int position, long arg3) {

						for (int i = 0; i < duihuanList.size(); i++) {
							if (i == position) {
								duihuanList.get(position).isSelect = true;
								rec_duihuan_title.setText(duihuanList.get(
										position).title);
								// Position 0, the catch-all entry, gives -1 as the field comment
								// describes; position 2 gives 1.
								duihuan = position - 1;
							} else {
								duihuanList.get(i).isSelect = false;
							}
						}
						clearData();
						requestNetData(new RecommendRequest(NetHeaderHelper
								.getInstance(), RecommendActivity.this));
					}
				});

		// The same list feeds both columns; the last RecommendAdapter argument, 0 or 1, tells the
		// two columns apart.
		recommend_duihuan.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// 判断数据是否存在，不存在，不做操作
				if (duihuanList != null && duihuanList.size() != 0) {
					isOpenFenLei = false;
					isOpenSort = false;
					recommend_duihuan_line.setVisibility(View.VISIBLE);

					recommend_fenlei_line.setBackgroundColor(0xffF2F2F2);
					recommend_sort_line.setBackgroundColor(0xffF2F2F2);
					recommend_duihuan_line.setBackgroundColor(0xffdb2848);

					isOpenDuiHuan = !isOpenDuiHuan;
					if (isOpenDuiHuan) {
						recommend_duihuan_layout.setVisibility(View.VISIBLE);
						recommend_fenlei_layout.setVisibility(View.GONE);
						recommend_paixu_layout.setVisibility(View.GONE);

						recommend_type_listview_left
								.setAdapter(new RecommendAdapter(
										RecommendActivity.this, duihuanList, 0));
						recommend_type_listview_right
								.setAdapter(new RecommendAdapter(
										RecommendActivity.this, duihuanList, 1));
					} else {
						recommend_duihuan_layout.setVisibility(View.GONE);
					}
				}
			}
		});

		recommend_sort.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 判断数据是否存在，不存在，不做操作
				if (fenleiList == null) {
					return;
				}
				// Only a null fenleiList is checked here, so an empty list still opens the sort
				// panel, which is filled from fenleiList.
				isOpenFenLei = false;
				isOpenDuiHuan = false;
				recommend_sort_line.setVisibility(View.VISIBLE);

				recommend_fenlei_line.setBackgroundColor(0xffF2F2F2);
				recommend_duihuan_line.setBackgroundColor(0xffF2F2F2);
				recommend_sort_line.setBackgroundColor(0xffdb2848);
				isOpenSort = !isOpenSort;

				if (isOpenSort) {
					recommend_paixu_layout.setVisibility(View.VISIBLE);
					recommend_fenlei_layout.setVisibility(View.GONE);
					recommend_duihuan_layout.setVisibility(View.GONE);
					recommend_paixu_listview
							.setAdapter(new RecommendAdapter(
									RecommendActivity.this, fenleiList, 0));
				} else {
					recommend_paixu_layout.setVisibility(View.GONE);
				}
			}
		});

		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A filter's clearData drops the rows until its reply arrives.
				if (list == null) {
					return;
				}
				Intent intent = new Intent();
				intent.setClass(RecommendActivity.this,
						PromDetailsActivity.class);
				// prom_id is turned into a String because the detail screen is given merchant_id
				// as a string extra.
				intent.putExtra("merchant_id", list.get(position).prom_id + "");
				startActivity(intent);

			}
		});

		listView.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			// Loads more only when the last row is visible, e.g. first 5 plus 5 visible equals a
			// total of 10, and only after a non-empty page has set isReq to 1.
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

				// 数据没加载完成, 不做操作 2没有数据
				if (isReq == 0 || isReq == 2)
					return;

				// 判断加载阀
				if ((firstVisibleItem + visibleItemCount) == totalItemCount
						&& isRefresh) {
					// Cleared so repeated scroll callbacks send no further request; init sets it
					// back to true after a later page is merged.
					isRefresh = false;
					requestNetData(new RecommendRequest(NetHeaderHelper
							.getInstance(), RecommendActivity.this));
				}

			}
		});
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.recommend;
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		// First request; pageCur is 0 at this point, so the reply builds the filters and the
		// adapter.
		requestNetData(new RecommendRequest(NetHeaderHelper.getInstance(), this));
	}

	/**
	 * A null parser changes nothing; an empty page sets isReq to 2, which stops scroll loading,
	 * and shows the empty text only if no rows are held yet.
	 */
	public void init(RecommendParser parser) {

		if (parser != null) {

			if (list == null)
				list = new ArrayList<PromBean>();

			if (parser.list == null || parser.list.size() == 0) {
				if (list.size() == 0) {
					listView.setVisibility(View.GONE);
					empty.setVisibility(View.VISIBLE);
				}
				// 数据集没有数据
				isReq = 2;
			} else {

				list.addAll(parser.list);

				if (list.size() == 0) {
					listView.setVisibility(View.GONE);
					empty.setVisibility(View.VISIBLE);
				} else {
					// On the first page the filter lists are rebuilt from fresh beans, so earlier
					// isSelect marks are not carried over; for "a,b" fenleiList becomes the
					// catch-all entry, a, b.
					if (pageCur == 0) {

						// 查看标签
						String st = parser.list.get(0).label_list;

						if (st != null && !"".equals(st)) {

							this.initFenLei(st);
							this.initDuihuan();

						}
						listView.setVisibility(View.VISIBLE);
						empty.setVisibility(View.GONE);
						if (adapter == null) {
							adapter = new RecommendListAdapter(this, list);
							listView.setAdapter(adapter);
						} else
							adapter.notifyDataSetChanged();
					} else {
						// Later pages only refresh the existing adapter, which already wraps list,
						// then open the gate for the next page.
						if (adapter == null)
							return;
						adapter.notifyDataSetChanged();

						// 数据加载完成,允许加载下页数据
						isRefresh = true;
					}
					// Advanced only after a non-empty page has been merged, so the first-page
					// branch runs once per reset.
					pageCur++;
					isReq = 1;
				}

			}
		}
	}

	/**
	 * 初始化分类标签
	 * 
	 * @param st 以逗号分隔的标签
	 */
	public void initFenLei(String st) {
		fenleiList = new ArrayList<RecommendFenLeiBean>();
		RecommendFenLeiBean data;

		// Each comma-separated piece becomes one entry in order; "a,,b" gives three entries, one
		// with an empty title.
		String[] ss = st.split(",");

		for (int i = 0; i < ss.length; i++) {
			data = new RecommendFenLeiBean();
			data.title = ss[i];
			fenleiList.add(data);
		}

		data = new RecommendFenLeiBean();
		data.title = "全部类型";
		// Inserted at index 0 after the loop so the catch-all entry comes first and the labels
		// shift down by one.
		fenleiList.add(0, data);
	}

	/**
	 * 初始化兑换方式
	 */
	public void initDuihuan() {

		duihuanList = new ArrayList<RecommendFenLeiBean>();

		RecommendFenLeiBean data1 = new RecommendFenLeiBean();
		data1.title = "全部方式";
		data1.isSelect = false;

		RecommendFenLeiBean data2 = new RecommendFenLeiBean();
		data2.title = "店内兑换";
		data2.isSelect = false;

		RecommendFenLeiBean data3 = new RecommendFenLeiBean();
		data3.title = "虚拟产品";
		data3.isSelect = false;

		RecommendFenLeiBean data4 = new RecommendFenLeiBean();
		data4.title = "实物配送";
		data4.isSelect = false;

		// This order fixes the position to duihuan mapping used in the left list's click handler.
		duihuanList.add(data1);
		duihuanList.add(data2);
		duihuanList.add(data3);
		duihuanList.add(data4);
	}

	/**
	 * 清空数据并重置状态
	 */
	public void clearData() {
		// Closes all panels and resets paging, rows and flags, so the next init call is handled as
		// a first page.
		recommend_fenlei_layout.setVisibility(View.GONE);
		recommend_duihuan_layout.setVisibility(View.GONE);
		recommend_paixu_layout.setVisibility(View.GONE);
		list = null;
		pageCount = 0;
		pageCur = 0;
		// A null adapter makes init create a new RecommendListAdapter on the new list instead of
		// refreshing one that wraps the dropped list.
		adapter = null;

		isOpenFenLei = false;
		isOpenDuiHuan = false;
		isOpenSort = false;
		isReq = 0;
		isRefresh = true;
	}

	@Override
	protected void onActivityResult(final int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only a scan started from tab 1004 with code 23 that ends with RESULT_SCAN is handled.
		if (requestCode == 23 && resultCode == CaptureActivity.RESULT_SCAN) {
			if (data != null) {
				String result = data.getStringExtra("result");
				String decryStr = null;
				try {
					// Takes the text after the first "data=", URL-decodes it as UTF-8 and passes
					// it to DES.decrypt_by_ecb; a missing marker or a null result throws, is
					// caught, and leaves decryStr null, so nothing happens.
					decryStr = DES.decrypt_by_ecb(URLDecoder.decode(
							result.split("data=")[1], "UTF-8"), "YOUR_KEY");
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (decryStr != null && !"".equals(decryStr)) {
					String[] ss = decryStr.split(":");
					// Split on colons, field 1 picks the target: "x:promotion:42" gives three
					// parts and opens PromDetailsActivity with merchant_id "42"; "x:commodity"
					// needs two parts and opens ProductDetailsActivity without extras.
					if (ss.length > 2 && "promotion".equals(ss[1])) {
						Intent intent = new Intent();
						intent.setClass(RecommendActivity.this,
								PromDetailsActivity.class);
						intent.putExtra("merchant_id", ss[2]);
						startActivity(intent);
					} else if (ss.length > 1 && "commodity".equals(ss[1])) {
						Intent intent = new Intent();
						intent.setClass(RecommendActivity.this,
								ProductDetailsActivity.class);
						startActivity(intent);
					} else {
						// Any other non-empty decrypted text shows a dialog whose two buttons both
						// just dismiss it.
						dialog = new MyDialogJoin(RecommendActivity.this,
								R.style.login_out_dialog, new OnClickListener() {
									@Override
									public void onClick(View v) {
										dialog.dismiss();
									}
								}, new OnClickListener() {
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
	}

}
