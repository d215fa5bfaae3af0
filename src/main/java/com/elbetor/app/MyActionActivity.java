/*
 * Shows the current user's four record lists (sponsored wishes, received gifts, exchanges and sent
 * gifts) as pages of a ViewPager with a bar of tab indicators, plus the shared bottom tab bar and
 * a QR scan result handler. Tapping a header or swiping selects a page; onPageSelected resets that
 * page's state and sends a request whose parsed result comes back through the matching init
 * method. Each init method appends rows, switches between list and empty view, and arms the next
 * scroll-to-bottom load. Paging state lives in each ActionChild's pageCount, pageCur and isRefresh
 * fields.
 */
package com.elbetor.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.example.library.BaseActivity;
import com.example.library.InitApplication;
import com.example.library.tools.LogPrinter;
import com.example.library.tools.MyDialogJoin;
import com.elbetor.app.adapter.GuidePageAdapter;
import com.elbetor.app.adapter.MyActionDuiHuanAdapter;
import com.elbetor.app.adapter.MyActionLinQuAdapter;
import com.elbetor.app.adapter.MyActionZanZhuAdapter;
import com.elbetor.app.bean.DuiHuanRecodeBean;
import com.elbetor.app.bean.LingQuBean;
import com.elbetor.app.bean.ZanZhuRecodeBean;
import com.elbetor.app.other.ActionChild;
import com.elbetor.app.other.DES;
import com.elbetor.app.other.TabBarHelper;
import com.elbetor.app.other.UserInfo;
import com.elbetor.app.parser.DuiHuanRecodeParser;
import com.elbetor.app.parser.LingQuRecodeParser;
import com.elbetor.app.parser.SponsorListParser;
import com.elbetor.app.parser.ZanZhuRecodeParser;
import com.elbetor.app.request.DuiHuanReCodeRequest;
import com.elbetor.app.request.LinQuReCodeRequest;
import com.elbetor.app.request.NetHeaderHelper;
import com.elbetor.app.request.SongChuReCodeRequest;
import com.elbetor.app.request.ZanZhuReCodeRequest;

import java.net.URLDecoder;
import java.util.ArrayList;

/**
 * Pages are held in the fixed order sponsored, received, exchanged, sent, and the indexes 0 to 3
 * used by the headers, onPageSelected and the adapters all follow that order.
 */
public class MyActionActivity extends BaseActivity {

	private RelativeLayout my_action_zanzhu, my_action_lingqu, my_action_duihuan, my_action_songchu;
	private ImageView back;
	private ViewPager pageView;
	private ArrayList<View> pageViews;
	private ViewGroup group;
	private GuidePageAdapter viewAdapter;
	private ImageView[] imageViews;
	private ImageView imageView;

	public ActionChild zanzhu, linqu, duihuan, songchu;

	private ArrayList<ZanZhuRecodeBean> zanzhuList;
	private ListView zanzhuListView;
	private MyActionZanZhuAdapter zanzhuAdapter;

	private ArrayList<LingQuBean> lingquList;
	private ListView linquListView;
	private MyActionLinQuAdapter lingquAdapter;

	private ArrayList<DuiHuanRecodeBean> duihuanList;
	private ListView duihuanListView;
	private MyActionDuiHuanAdapter duihuanAdapter;

	private ArrayList<LingQuBean> songchuList;
	private ListView songchuListView;
	private MyActionLinQuAdapter songchuAdapter;
	/**
	 * Index of the page last selected; header clicks compare against it to skip re-selecting the
	 * shown page, and onRestart uses it to restore the page.
	 */
	private int requestIndex = 0;
	private MyDialogJoin dialog;
	public int pageCur;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// scan tab opens the QR code scanner
		barHelper.getTabViews().get(1004).getTabView().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Records the tab key 1004 as the highlighted tab before its selected image is
				// applied.
				InitApplication.LIGHTMODELID = 1004;
				barHelper.getTabViews().get(1004).getTabView()
						.setBackgroundResource(barHelper.getTabViews().get(1004).getSelectedImage());
				Intent intent = new Intent();
				intent.setClass(MyActionActivity.this, CaptureActivity.class);
				// Request code 23 is what onActivityResult checks to recognise the scanner's
				// answer.
				startActivityForResult(intent, 23);
			}
		});

		// mine tab requires a logged-in user
		barHelper.getTabViews().get(1005).getTabView().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				InitApplication.LIGHTMODELID = 1005;
				barHelper.getTabViews().get(1005).getTabView()
						.setBackgroundResource(barHelper.getTabViews().get(1005).getSelectedImage());
				// A user who is not logged in is sent to login and the tab's normal image is
				// restored, so the tab does not stay highlighted.
				if (!UserInfo.isLogin(MyActionActivity.this)) {
					if (!UserInfo.isLogin(MyActionActivity.this)) {
						Intent intent = new Intent();
						intent.setClass(MyActionActivity.this, LoginActivity.class);
						startActivity(intent);
					}
					barHelper.getTabViews().get(1005).getTabView()
							.setBackgroundResource(barHelper.getTabViews().get(1005).getNormalImage());
				} else {
					Intent intent = new Intent();
					intent.setClass(MyActionActivity.this, MineActivity.class);
					startActivity(intent);
				}
			}
		});
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.my_action;
	}

	@Override
	protected void initPageView() {
		setTabBarHelper(new TabBarHelper(this));
		my_action_zanzhu = (RelativeLayout) findViewById(R.id.my_action_zanzhu);
		my_action_lingqu = (RelativeLayout) findViewById(R.id.my_action_lingqu);
		my_action_duihuan = (RelativeLayout) findViewById(R.id.my_action_duihuan);
		my_action_songchu = (RelativeLayout) findViewById(R.id.my_action_songchu);
		back = (ImageView) findViewById(R.id.my_action_back);

		pageView = (ViewPager) findViewById(R.id.my_action_page_view);
		group = (ViewGroup) findViewById(R.id.my_action_viewGroup);

		zanzhu = new ActionChild(this);
		zanzhuListView = (ListView) zanzhu.findViewById(R.id.recode_listView);
		linqu = new ActionChild(this);
		linquListView = (ListView) linqu.findViewById(R.id.recode_listView);
		duihuan = new ActionChild(this);
		duihuanListView = (ListView) duihuan.findViewById(R.id.recode_listView);
		songchu = new ActionChild(this);
		songchuListView = (ListView) songchu.findViewById(R.id.recode_listView);

		pageViews = new ArrayList<View>();
		pageViews.add(zanzhu);
		pageViews.add(linqu);
		pageViews.add(duihuan);
		pageViews.add(songchu);

	}

	@Override
	protected void initPageViewListener() {
		my_action_zanzhu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only a real page change calls setCurrentItem, which fires onPageSelected and so
				// reloads that page's list.
				if(requestIndex!=0){
					requestIndex=0;
					pageView.setCurrentItem(0);
				}
			}
		});

		my_action_lingqu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(requestIndex!=1){
					requestIndex=1;
					pageView.setCurrentItem(1);
				}
			}
		});

		my_action_duihuan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(requestIndex!=2){
					requestIndex=2;
					pageView.setCurrentItem(2);
				}
			}
		});

		my_action_songchu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(requestIndex!=3){
					requestIndex=3;
					pageView.setCurrentItem(3);
				}
			}
		});

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		zanzhuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// reqZanZhu drops the rows until the reload arrives.
				if (zanzhuList == null) {
					return;
				}
				Intent intent = new Intent();
				intent.setClass(MyActionActivity.this, WishDetailsActivity.class);
				intent.putExtra("wish_id", zanzhuList.get(position).wish_id + "");
				startActivity(intent);
			}
		});
		zanzhuListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// A pageCount of 0 means the last response was empty or a reset is in progress, so
				// no further page is asked for; this also keeps the handler off zanzhuList while
				// reqZanZhu has it set to null.
				if (zanzhu.pageCount == 0)
					return;
				// The bottom is reached when the visible window ends at the last row, for example
				// 6 + 4 == 10 with ten rows loaded.
				if (firstVisibleItem + visibleItemCount == totalItemCount) {
					if (zanzhu.isRefresh) {
						// Clearing isRefresh before the request lets only one load run; initZanzhu
						// sets it back to true when a later page arrives.
						zanzhu.isRefresh = false;
						// The id of the last loaded row is sent as the cursor, so with a last row
						// id of 57 the next page is requested after "57".
						requestNetData(new ZanZhuReCodeRequest(NetHeaderHelper.getInstance(), MyActionActivity.this, zanzhuList.get(zanzhuList.size() - 1).id + ""));
					}

				}
			}
		});

		duihuanListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (duihuan.pageCount == 0)
					return;
				if (firstVisibleItem + visibleItemCount == totalItemCount) {
					if (duihuan.isRefresh) {
						duihuan.isRefresh = false;
						// Unlike the sponsored list, this request is built with no row id.
						requestNetData(new DuiHuanReCodeRequest(NetHeaderHelper.getInstance(), MyActionActivity.this));
					}

				}
			}
		});
		linquListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (linqu.pageCount == 0)
					return;
				if (firstVisibleItem + visibleItemCount == totalItemCount) {
					if (linqu.isRefresh) {
						linqu.isRefresh = false;
						requestNetData(new LinQuReCodeRequest(NetHeaderHelper.getInstance(), MyActionActivity.this));
					}

				}
			}
		});
		songchuListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (songchu.pageCount == 0)
					return;
				if (firstVisibleItem + visibleItemCount == totalItemCount) {
					if (songchu.isRefresh) {
						songchu.isRefresh = false;
						requestNetData(new SongChuReCodeRequest(NetHeaderHelper.getInstance(), MyActionActivity.this));
					}

				}
			}
		});

	}

	@Override
	protected void process(Bundle savedInstanceState) {
		initImage();

		viewAdapter = new GuidePageAdapter(pageViews);
		pageView.setAdapter(viewAdapter);
		pageView.setOnPageChangeListener(new GuidePageChangeListener());
		Intent intent = getIntent();
		if (intent != null) {
			// The extra "numer" chooses the starting page and defaults to 0.
			int num = intent.getIntExtra("numer", 0);
			pageView.setCurrentItem(num);
			requestIndex = num;
			// Moving to any other page fires onPageSelected, which loads it, but page 0 is already
			// current so its first request has to be sent here with the cursor "-1".
			if (num == 0) {
				requestNetData(new ZanZhuReCodeRequest(NetHeaderHelper.getInstance(), this, -1 + ""));
			}

		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		LogPrinter.debugError("requestIndex == " + requestIndex);
		// A new adapter and listener are attached, then the page recorded in requestIndex is shown
		// again.
		viewAdapter = new GuidePageAdapter(pageViews);
		pageView.setAdapter(viewAdapter);
		pageView.setOnPageChangeListener(new GuidePageChangeListener());
		pageView.setCurrentItem(requestIndex);
	}

	private void initImage() {
		imageViews = new ImageView[pageViews.size()];
		for (int i = 0; i < pageViews.size(); i++) {
			imageView = new ImageView(this);
			// Weight 1 gives every indicator an equal share of the group's width.
			imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
			imageViews[i] = imageView;
			imageViews[i].setBackgroundResource(R.drawable.action_select);
			// Only the indicator of the first page starts visible, matching the page shown first.
			if (i == 0) {
				imageViews[i].setVisibility(View.VISIBLE);
			} else {
				imageViews[i].setVisibility(View.INVISIBLE);
			}

			group.addView(imageViews[i]);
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
			// After the loop only the indicator at position is visible.
			for (int i = 0; i < imageViews.length; i++) {
				imageViews[position].setVisibility(View.VISIBLE);
				if (position != i) {
					imageViews[i].setVisibility(View.INVISIBLE);
				}
			}
			LogPrinter.debugError("arg0 == " + position);
			// Selecting a page always reloads its list from the start instead of keeping rows from
			// an earlier visit.
			switch (position) {
			case 0:
				reqZanZhu();
				break;
			case 1:
				reqLingQu();
				break;
			case 2:
				reqDuiHuan();
				break;
			case 3:
				reqSongChu();
				break;

			default:
				break;
			}
			requestIndex=position;
		}
	}

	public void init(SponsorListParser parser) {

	}

	/**
	 * Resets the sponsored page to a first-page state: pageCount 0 stops scroll loads, pageCur 0
	 * makes initZanzhu rebuild the adapter, and the initial cursor "-1" is sent.
	 */
	public void reqZanZhu() {
		zanzhu.pageCount = 0;
		zanzhu.pageCur = 0;
		zanzhuList = null;
		zanzhuAdapter = null;
		requestNetData(new ZanZhuReCodeRequest(NetHeaderHelper.getInstance(), this, -1 + ""));
	}

	public void reqLingQu() {
		linqu.pageCount = 0;
		linqu.pageCur = 0;
		lingquList = null;
		lingquAdapter = null;
		requestNetData(new LinQuReCodeRequest(NetHeaderHelper.getInstance(), this));
	}

	public void reqDuiHuan() {
		duihuan.pageCount = 0;
		duihuan.pageCur = 0;
		duihuanList = null;
		duihuanAdapter = null;
		requestNetData(new DuiHuanReCodeRequest(NetHeaderHelper.getInstance(), this));
	}

	public void reqSongChu() {
		songchu.pageCount = 0;
		songchu.pageCur = 0;
		songchuList = null;
		songchuAdapter = null;
		requestNetData(new SongChuReCodeRequest(NetHeaderHelper.getInstance(), this));
	}

	/**
	 * Handles one parsed response for the sponsored list, which may be the first page after a
	 * reset or a later page from scrolling; a null parser changes nothing.
	 */
	public void initZanzhu(ZanZhuRecodeParser parser) {
		if (parser != null) {
			// The list is created here after a reset, so rows from the first response start a new
			// list.
			if (zanzhuList == null)
				zanzhuList = new ArrayList<ZanZhuRecodeBean>();

			// An empty or missing page sets pageCount to 0, which stops the scroll handler from
			// asking for more.
			if (parser.list == null || parser.list.size() == 0) {
				zanzhu.pageCount = 0;
			} else {
				zanzhuList.addAll(parser.list);
				zanzhu.pageCount = 1;

			}
			// 判断是否有数据
			if (zanzhuList.size() == 0) {
				// With no rows at all, the list is hidden and the empty picture and tip are shown
				// instead.
				zanzhuListView.setVisibility(View.GONE);
				zanzhu.empty.setVisibility(View.VISIBLE);
				zanzhu.emptyTip.setVisibility(View.VISIBLE);
				zanzhu.emptyTip.setText("暂时还没赞助过任何愿望");
				zanzhu.empty.setBackgroundResource(R.drawable.zanzhu_empty);
			} else {
				// pageCur 0 means the first response since the reset: the list is made visible and
				// the adapter created or refreshed.
				if (zanzhu.pageCur == 0) {
					zanzhuListView.setVisibility(View.VISIBLE);
					zanzhu.emptyTip.setVisibility(View.GONE);
					zanzhu.empty.setVisibility(View.GONE);
					if (zanzhuAdapter == null) {
						zanzhuAdapter = new MyActionZanZhuAdapter(MyActionActivity.this, zanzhuList, 0);
						zanzhuListView.setAdapter(zanzhuAdapter);
					} else {
						zanzhuAdapter.notifyDataSetChanged();
					}
				} else {
					// A later page with no adapter ends here without incrementing pageCur or
					// re-arming isRefresh.
					if (zanzhuAdapter == null)
						return;
					zanzhuAdapter.notifyDataSetChanged();
					// Re-arms loading on scroll only after a later page has been shown.
					zanzhu.isRefresh = true;
				}
				// Counts each response that left rows in the list, so the next one takes the
				// later-page path.
				zanzhu.pageCur++;
			}
		}
	}

	/**
	 * Follows the same flow as initZanzhu for the received list, with its own empty tip and
	 * picture.
	 */
	public void initLingQu(LingQuRecodeParser parser) {
		if (parser != null) {
			if (lingquList == null)
				lingquList = new ArrayList<LingQuBean>();
			if (parser.list == null || parser.list.size() == 0) {
				linqu.pageCount = 0;
			} else {
				lingquList.addAll(parser.list);
				linqu.pageCount = 1;
			}
			// 判断是否有数据
			if (lingquList.size() == 0) {
				linquListView.setVisibility(View.GONE);
				linqu.empty.setVisibility(View.VISIBLE);
				linqu.emptyTip.setVisibility(View.VISIBLE);
				linqu.emptyTip.setText("暂时还没收到过礼物");
				linqu.empty.setBackgroundResource(R.drawable.lingqu_empty);
			} else {
				if (linqu.pageCur == 0) {
					linquListView.setVisibility(View.VISIBLE);
					linqu.emptyTip.setVisibility(View.GONE);
					linqu.empty.setVisibility(View.GONE);
					if (lingquAdapter == null) {
						lingquAdapter = new MyActionLinQuAdapter(MyActionActivity.this, lingquList, 1);
						linquListView.setAdapter(lingquAdapter);
					} else {
						lingquAdapter.notifyDataSetChanged();
					}
				} else {
					if (lingquAdapter == null)
						return;
					lingquAdapter.notifyDataSetChanged();
					linqu.isRefresh = true;
				}
				linqu.pageCur++;
			}
		}
	}

	/**
	 * Follows the same flow as initZanzhu for the exchanged list.
	 */
	public void initDuiHuan(DuiHuanRecodeParser parser) {
		if (parser != null) {
			if (duihuanList == null) {
				duihuanList = new ArrayList<DuiHuanRecodeBean>();
			}
			if (parser.list == null || parser.list.size() == 0) {
				duihuan.pageCount = 0;
			} else {
				duihuanList.addAll(parser.list);
				duihuan.pageCount = 1;
			}
			// 判断是否有数据
			if (duihuanList.size() == 0) {
				duihuanListView.setVisibility(View.GONE);
				duihuan.empty.setVisibility(View.VISIBLE);
				duihuan.emptyTip.setVisibility(View.VISIBLE);
				duihuan.emptyTip.setText("暂时还没兑换过的记录");
				duihuan.empty.setBackgroundResource(R.drawable.duihuan_empty);
			} else {
				if (duihuan.pageCur == 0) {
					duihuanListView.setVisibility(View.VISIBLE);
					duihuan.emptyTip.setVisibility(View.GONE);
					duihuan.empty.setVisibility(View.GONE);
					if (duihuanAdapter == null) {
						duihuanAdapter = new MyActionDuiHuanAdapter(MyActionActivity.this, duihuanList, 2);
						duihuanListView.setAdapter(duihuanAdapter);
					} else {
						duihuanAdapter.notifyDataSetChanged();
					}
				} else {
					if (duihuanAdapter == null)
						return;
					duihuanAdapter.notifyDataSetChanged();
					duihuan.isRefresh = true;
				}
				duihuan.pageCur++;
			}
		}
	}

	/**
	 * Follows the same flow as initZanzhu for the sent list, reusing the received list's parser
	 * and adapter types.
	 */
	public void initSongChu(LingQuRecodeParser parser) {
		if (parser != null) {
			if (songchuList == null)
				songchuList = new ArrayList<LingQuBean>();
			if (parser.list == null || parser.list.size() == 0) {
				songchu.pageCount = 0;
			} else {
				songchuList.addAll(parser.list);
				songchu.pageCount = 1;
			}
			// 判断是否有数据
			if (songchuList.size() == 0) {
				songchuListView.setVisibility(View.GONE);
				songchu.empty.setVisibility(View.VISIBLE);
				songchu.emptyTip.setVisibility(View.VISIBLE);
				songchu.emptyTip.setText("暂时没有送出过礼物");
				songchu.empty.setBackgroundResource(R.drawable.songchu_empty);
			} else {
				if (songchu.pageCur == 0) {
					songchuListView.setVisibility(View.VISIBLE);
					songchu.emptyTip.setVisibility(View.GONE);
					songchu.empty.setVisibility(View.GONE);
					if (songchuAdapter == null) {
						songchuAdapter = new MyActionLinQuAdapter(MyActionActivity.this, songchuList, 3);
						songchuListView.setAdapter(songchuAdapter);
					} else {
						songchuAdapter.notifyDataSetChanged();
					}
				} else {
					if (songchuAdapter == null)
						return;
					songchuAdapter.notifyDataSetChanged();
					songchu.isRefresh = true;
				}
				songchu.pageCur++;
			}
		}
	}
	/**
	 * 返回时处理的事情
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a scan started with code 23 that returned RESULT_SCAN and some data is handled.
		if (requestCode == 23 && resultCode == CaptureActivity.RESULT_SCAN &&data != null) {
			String result = data.getStringExtra("result");
			String promotonStr=null;
			try {
				// Takes the text after the first "data=", URL-decodes it as UTF-8 and decrypts it
				// with DES in ECB mode; a missing marker or null result throws, is caught below,
				// and leaves promotonStr null so nothing happens.
				promotonStr = DES.decrypt_by_ecb(URLDecoder.decode(result.split("data=")[1],"UTF-8"),"YOUR_KEY");
			} catch (Exception e) {
				e.printStackTrace();
			}
			if(promotonStr!=null&&!"".equals(promotonStr)){
				// The decrypted text is split on ":", and its second field picks the target, for
				// example "x:promotion:88" yields merchant_id "88".
				String [] pm = promotonStr.split(":");
				if(pm.length > 2 && "promotion".equals(pm[1])) {
					Intent intent = new Intent();
					intent.setClass(MyActionActivity.this, PromDetailsActivity.class);
					intent.putExtra("merchant_id", pm[2]);
					startActivity(intent);
				} else if(pm.length > 1 && "commodity".equals(pm[1])) {
					//跳转到商品详情
					Intent intent = new Intent();
					// The commodity branch needs only two fields and passes no extra to the
					// details screen.
					intent.setClass(MyActionActivity.this, ProductDetailsActivity.class);
					startActivity(intent);
				} else {
					// Any other decoded text shows a dialog whose two buttons both just dismiss
					// it.
					dialog = new MyDialogJoin(this, R.style.login_out_dialog, new View.OnClickListener() {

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
}
