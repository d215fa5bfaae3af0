/*
 * Shows the detail screen for one wish, whose id comes from the launching intent's extras or, for
 * a view-action link, from the link's query parameters. process sends requests for the wish
 * details, the first sponsor page and, when logged in, the favorite state. The parsed replies come
 * back through the public init, initSponsor, initIsFouces, initFouces, initShareCon and wishEnd
 * methods, which fill the views. The click handlers read the bean stored by init, so they rely on
 * the details having loaded first. Later sponsor pages load on scrolling to the bottom, and the
 * owner gets a settings popup to end the wish, withdraw funds or copy its link.
 */
package com.elbetor.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.library.ActivityManager;
import com.example.library.BaseActivity;
import com.example.library.tools.LogPrinter;
import com.example.library.tools.Tools;
import com.elbetor.app.adapter.SponsorListAdapter;
import com.elbetor.app.bean.SponsorBean;
import com.elbetor.app.bean.WishBean;
import com.elbetor.app.other.MyDialog;
import com.elbetor.app.other.MyListView;
import com.elbetor.app.other.RoundedImageView;
import com.elbetor.app.other.SettingPicPopupWindow;
import com.elbetor.app.other.SharePicPopupWindow;
import com.elbetor.app.other.UserInfo;
import com.elbetor.app.other.WidgetController;
import com.elbetor.app.parser.IsFocusedonParser;
import com.elbetor.app.parser.SponsorListParser;
import com.elbetor.app.parser.WishDetailsParser;
import com.elbetor.app.parser.WishShareParser;
import com.elbetor.app.request.EndWishRequest;
import com.elbetor.app.request.FocusonWishRequest;
import com.elbetor.app.request.IsFocusedonRequest;
import com.elbetor.app.request.NetHeaderHelper;
import com.elbetor.app.request.SponsorListRequest;
import com.elbetor.app.request.WishDetailsRequest;
import com.elbetor.app.request.WishShareRequest;
import com.elbetor.app.tools.ShareTools;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;

/**
 * 愿望详情
 * 
 */
public class WishDetailsActivity extends BaseActivity {
	private ImageView back;
	private LinearLayout wish_details_ds_all, wish_details_ds_xialai_all;
	private ImageView collec;// 收藏按钮
	// 愿望详情
	private ImageView share, setting, image, wish_details_ds_xialai_arrow;// 选项按钮
	private TextView title, price, name;// 标题，价格
	private TextView wish_details_ds_xialai, time, people;
	private TextView userPrice, biaoshi;
	private MyListView listView;
	private ImageView empty;
	private TextView zanzhu, wish_details_ds;
	private RoundedImageView userImage;
	private ProgressBar progressBar;
	private SettingPicPopupWindow settingWindow;
	private SharePicPopupWindow shareWindow;
	/**
	 * Last wish loaded by init; the avatar, sponsor, exchange and settings handlers all read it.
	 */
	private WishBean bean;
	private ScrollView scrollView;
	public String wishId;
	private SponsorListAdapter adapter;
	private ShareTools shareTools;
	private ArrayList<SponsorBean> list;
	/**
	 * pageCur counts how many sponsor replies with items have been handled (0 means the next one
	 * builds the adapter); pageCount is 1 when the last reply had items and 0 when it was empty,
	 * which stops scroll paging.
	 */
	public int pageCur, pageCount;
	private MyDialog myDialog;
	/**
	 * Current favorite state; initFouces flips it on each favorite reply instead of reading it
	 * from the parser.
	 */
	public boolean isFocus;
	/**
	 * Whether the description panel is expanded; toggled by the "下拉查看愿望详情" row.
	 */
	private boolean isOpenDetails;
	/**
	 * Non-empty when the screen was opened with a "from" value; back then goes to HomeActivity
	 * instead of only finishing.
	 */
	private String from;
	/**
	 * Label that init sets on the sponsor button for a completed wish; the click handlers compare
	 * the button text with it to block sponsoring and ending.
	 */
	private final String wishOk = "愿望已完成";
	/**
	 * Cleared when a scroll triggers a next-page request and set again by initSponsor once a later
	 * page is shown.
	 */
	public boolean isRefresh = true;

	@Override
	protected void initPageView() {
		biaoshi = (TextView) findViewById(R.id.wish_details_biaoshi);
		time = (TextView) findViewById(R.id.wish_details_title1);
		people = (TextView) findViewById(R.id.wish_details_people);
		scrollView = (ScrollView) findViewById(R.id.wish_details_zanzhu_scrollView);
		wish_details_ds_all = (LinearLayout) findViewById(R.id.wish_details_ds_all);
		wish_details_ds_xialai_all = (LinearLayout) findViewById(R.id.wish_details_ds_xialai_all);
		wish_details_ds_xialai_arrow = (ImageView) findViewById(R.id.wish_details_ds_xialai_arrow);
		wish_details_ds = (TextView) findViewById(R.id.wish_details_ds);
		wish_details_ds_xialai = (TextView) findViewById(R.id.wish_details_ds_xialai);
		setting = (ImageView) findViewById(R.id.wish_details_setting);
		listView = (MyListView) findViewById(R.id.wish_details_user_listview);
		userImage = (RoundedImageView) findViewById(R.id.wish_details_user_image);
		back = (ImageView) findViewById(R.id.wish_details_back);
		share = (ImageView) findViewById(R.id.wish_details_share);
		image = (ImageView) findViewById(R.id.wish_details_image);
		title = (TextView) findViewById(R.id.wish_details_wish_title);
		price = (TextView) findViewById(R.id.wish_details_wish_price);
		name = (TextView) findViewById(R.id.wish_details_user_name);
		userPrice = (TextView) findViewById(R.id.wish_details_user_price);
		progressBar = (ProgressBar) findViewById(R.id.wish_details_pro);
		empty = (ImageView) findViewById(R.id.wish_details_empty);
		zanzhu = (TextView) findViewById(R.id.wish_details_zanzhu);
		collec = (ImageView) findViewById(R.id.wish_details_collec);
	}

	@Override
	protected void initPageViewListener() {
		// Opens the owner's profile from the loaded bean; tapping before init has run would read a
		// null bean.
		userImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(WishDetailsActivity.this,
						FriendDetailsAvtivity.class);
				intent.putExtra("imgUrl", bean.user_pic);
				intent.putExtra("userId", bean.user_id);
				intent.putExtra("name", bean.nick_name);
				startActivity(intent);
			}
		});
		scrollView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// On finger release, the scroll is at the bottom when the child's measured height
				// is no more than scrollY plus the visible height. For example, a 2000px child
				// with scrollY 1200 and a height of 800 gives 2000 <= 2000, so the next sponsor
				// page is requested. This happens only while the previous page had items
				// (pageCount != 0).
				if (event.getAction() == MotionEvent.ACTION_UP) {
					View view = ((ScrollView) v).getChildAt(0);
					if (view.getMeasuredHeight() <= v.getScrollY()
							+ v.getHeight() && pageCount != 0) {
						isRefresh = false;
						requestNetData(new SponsorListRequest(NetHeaderHelper
								.getInstance(), WishDetailsActivity.this));
					}
				}
				// Returning false lets the ScrollView still handle the touch and scroll normally.
				return false;
			}
		});
		wish_details_ds_xialai_all.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				isOpenDetails = !isOpenDetails;
				if (isOpenDetails) {
					wish_details_ds_xialai_arrow
							.setBackgroundResource(R.drawable.wish_16);
					wish_details_ds_all.setVisibility(View.VISIBLE);
					wish_details_ds_xialai.setText("收起愿望详情");
				} else {
					wish_details_ds_xialai_arrow
							.setBackgroundResource(R.drawable.address_03);
					wish_details_ds_all.setVisibility(View.GONE);
					wish_details_ds_xialai.setText("下拉查看愿望详情");
				}
			}
		});
		setting.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				settingWindow = new SettingPicPopupWindow(WishDetailsActivity.this,
						settingItemsOnClick);
				settingWindow.showAtLocation(setting, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		});
		// Guests go to login; a logged-in user sends a favorite request, and its reply comes back
		// to initFouces.
		collec.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (!UserInfo.isLogin(WishDetailsActivity.this)) {
					Intent intent = new Intent();
					intent.setClass(WishDetailsActivity.this,
							LoginActivity.class);
					startActivity(intent);
				} else
					requestNetData(new FocusonWishRequest(NetHeaderHelper
							.getInstance(), WishDetailsActivity.this));
			}
		});
		zanzhu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (!UserInfo.isLogin(WishDetailsActivity.this)) {
					Intent intent = new Intent();
					intent.setClass(WishDetailsActivity.this,
							LoginActivity.class);
					startActivity(intent);
				} else {
					// The action depends on the button text that init set: the completed and ended
					// labels do nothing, "兑换" (shown only to the owner of a completed wish with a
					// prom_id) starts an exchange, and any other label opens the sponsor screen.
					if (!wishOk
							.equals(zanzhu.getText().toString().trim())
							&& !"愿望已终止"
									.equals(zanzhu.getText().toString().trim()))
						if ("兑换".equals(zanzhu.getText().toString().trim())) {
							// exchange_type "0" (virtual) opens WishOKActivity for a result with
							// code 23, which onActivityResult uses to reload; other types open
							// RealExchangeActivity with no result expected.
							if ("0".equals(bean.exchange_type)) {// 虚拟
								Intent intent = new Intent();
								intent.setClass(WishDetailsActivity.this,
										WishOKActivity.class);
								intent.putExtra("wish_id", bean.wish_id + "");
								startActivityForResult(intent, 23);
							} else {
								Intent intent = new Intent();
								intent.setClass(WishDetailsActivity.this,
										RealExchangeActivity.class);
								intent.putExtra("wish_id", bean.wish_id + "");
								startActivity(intent);
							}
						} else {
							Intent intent = new Intent();
							intent.setClass(WishDetailsActivity.this,
									SponsorActivity.class);
							intent.putExtra("wishBean", bean);
							// Request code 23 is paired with result code 23 in onActivityResult,
							// which reloads the details and resets sponsor paging after a
							// sponsorship.
							startActivityForResult(intent, 23);
						}
				}
			}
		});
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Same navigation as the hardware back key in onKeyDown; keep the two in step.
				if (from != null && !"".equals(from)) {
					Intent intent = new Intent();
					intent.setClass(WishDetailsActivity.this, HomeActivity.class);
					startActivity(intent);
					finish();
				} else
					finish();
			}
		});
		share.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				if (!UserInfo.isLogin(WishDetailsActivity.this)) {
					Intent intent = new Intent();
					intent.setClass(WishDetailsActivity.this,
							LoginActivity.class);
					startActivity(intent);
				} else {
					shareWindow = new SharePicPopupWindow(
							WishDetailsActivity.this, shareItemsOnClick,
							"分享到");
					shareWindow.showAtLocation(share, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				}
			}
		});
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.wish_details;
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		// Query parameters of an ACTION_VIEW link replace the extras, so a link sets both wishId
		// and from, and may set them to null.
		Intent intent = this.getIntent();
		if (intent != null) {
			wishId = intent.getStringExtra("wish_id");
			from = intent.getStringExtra("from");
			String action = intent.getAction();
			if (Intent.ACTION_VIEW.equals(action)) {
				Uri uri = intent.getData();
				if (uri != null) {
					wishId = uri.getQueryParameter("wish_id");
					from = uri.getQueryParameter("from");
				}
			}
			// Requests go out only for a non-empty id, and shareTools is created only here, so the
			// share handlers and the non-23 branch of onActivityResult need this branch to have
			// run.
			if (wishId != null && !"".equals(wishId)) {
				requestNetData(new WishDetailsRequest(NetHeaderHelper
						.getInstance(), this));
				requestNetData(new SponsorListRequest(NetHeaderHelper
						.getInstance(), this));
				if (UserInfo.isLogin(this))
					requestNetData(new IsFocusedonRequest(NetHeaderHelper
							.getInstance(), this));
				shareTools = new ShareTools(this);
			}
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The returned manager is not used.
		ActivityManager.getActivityManager();
		// Back goes to HomeActivity only when a "from" value was given; the method returns false
		// for every key, including back.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (from != null && !"".equals(from)) {
				Intent intent = new Intent();
				intent.setClass(WishDetailsActivity.this, HomeActivity.class);
				startActivity(intent);
				finish();
			} else
				finish();
		}
		return false;
	}

	/**
	 * 初始化愿望详情
	 */
	@SuppressLint("NewApi")
	public void init(WishDetailsParser parser) {
		// status 0 shows "马上赞助" (sponsor now), 1 the completed label, and any other value the
		// ended label. The owner of a completed wish with prom_id > 0 instead sees "兑换", which
		// changes what the button does.
		if (parser != null && parser.bean != null) {
			bean = parser.bean;
			if (parser.bean.status == 0) // 0正常，1完成，其他终止
				zanzhu.setText("马上赞助");
			else if (parser.bean.status == 1) {
				zanzhu.setBackgroundColor(0xFFCD4053);
				zanzhu.setText(wishOk);
			} else {
				zanzhu.setBackgroundColor(0xFF29A979);
				zanzhu.setText("愿望已终止");
			}
			wish_details_ds.setText(bean.description);
			// The settings button is shown only when the logged-in user id equals the wish owner's
			// id.
			if (!UserInfo.getUserId(this).equals(parser.bean.user_id))
				setting.setVisibility(View.GONE);
			else {
				setting.setVisibility(View.VISIBLE);
				if (parser.bean.status == 1) {
					if (parser.bean.prom_id > 0) {
						zanzhu.setBackgroundColor(0xFF4882BF);
						zanzhu.setText("兑换");
					} else {
						zanzhu.setBackgroundColor(0xFFCD4053);
						zanzhu.setText(wishOk);
					}
				}
			}
			inflateImageSj(parser.bean.user_pic, userImage,
					R.drawable.head);
			inflateImage(parser.bean.gift_pic, image,
					R.drawable.fga);
			time.setText(parser.bean.created_at);
			people.setText(parser.bean.user_give_count + "");
			title.setText(parser.bean.title);
			name.setText(parser.bean.nick_name);
			userPrice.setText("￥" + parser.bean.current_amount);
			price.setText("￥" + parser.bean.target_amount);
			LogPrinter
					.debugError(String.valueOf(parser.bean.current_amount));
			LogPrinter
					.debugError(String.valueOf((int) parser.bean.current_amount));
			// Amounts are scaled by 100 so cents survive the int cast: a target of 50.5 gives max
			// 5050, and a current amount of 12.34 gives progress 1234.
			progressBar.setMax((int) (parser.bean.target_amount * 100));
			progressBar.setProgress((int) (parser.bean.current_amount * 100));
			progressBar.setEnabled(false);

			// The label shows the current amount after full-width characters are turned into
			// half-width ones.
			biaoshi.setText("￥" + ToDBC(parser.bean.current_amount + ""));
			// The label's x offset is the bar's left edge plus the filled fraction of its width.
			// With left 20, width 500 and 1234/5050 filled, this gives 20 + 0.2443 × 500 ≈ 142. It
			// uses the bar's size from its last layout pass.
			float offset = progressBar.getLeft()
					+ (float) progressBar.getProgress() / progressBar.getMax()
					* progressBar.getWidth();
			WidgetController.setLayout(biaoshi, (int) offset,
					dip2px(this, 4));
		}

	}

	/**
	 * Converts dp to px, rounding to the nearest pixel: 4 dp at density 2.75 is 11.0 + 0.5, which
	 * truncates to 11.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Inverse of dip2px with the same round-half-up: 11 px at density 2.75 gives 4.
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	/***
	 * 初始化赞助列表
	 */
	public void initSponsor(SponsorListParser parser) {
		// Each reply's items are added to the shared list. An empty reply sets pageCount to 0,
		// which stops scroll paging, and a non-empty one sets it to 1. The empty image shows only
		// when the list has no items at all.
		if (parser != null) {
			if (list == null)
				list = new ArrayList<SponsorBean>();
			if (parser.list == null || parser.list.size() == 0) {
				pageCount = 0;
			} else {
				list.addAll(parser.list);
				pageCount = 1;
			}
			if (list.size() == 0) {
				empty.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			} else {
				// The first handled page (pageCur 0) creates the adapter, or reuses the existing
				// one, and resizes the list to fit inside the ScrollView. Later pages only refresh
				// it and set isRefresh again. For example, 10 items then an empty page leaves 10
				// rows, pageCount 0 and pageCur 2.
				if (pageCur == 0) {
					empty.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
					if (adapter == null) {
						adapter = new SponsorListAdapter(this, list);
						listView.setAdapter(adapter);
						Tools.setListViewHeightBasedOnChildren(listView);
					} else {
						adapter.notifyDataSetChanged();
						Tools.setListViewHeightBasedOnChildren(listView);
					}
				} else {
					// Returning here skips the pageCur increment while there is no adapter.
					if (adapter == null)
						return;
					adapter.notifyDataSetChanged();
					Tools.setListViewHeightBasedOnChildren(listView);
					isRefresh = true;
				}
				pageCur++;
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the favorite state and details each time the screen resumes while logged in,
		// for example after logging in from one of the login redirects.
		if (UserInfo.isLogin(this)) {
			requestNetData(new IsFocusedonRequest(NetHeaderHelper.getInstance(),
					this));
			// 刷新赞助
			requestNetData(new WishDetailsRequest(
					NetHeaderHelper.getInstance(), this));
		}
	}

	/**
	 * 初始化收藏状态
	 * 
	 * @param parser
	 */
	public void initIsFouces(IsFocusedonParser parser) {
		if (parser != null) {
			// Any isFocues value other than 0 counts as favorited.
			if (parser.isFocues == 0) {
				collec.setBackgroundResource(R.drawable.sc_07);
				isFocus = false;
			} else {
				collec.setBackgroundResource(R.drawable.cs2_07);
				isFocus = true;
			}
		}
	}

	/**
	 * 初始化收藏及取消收藏
	 * 
	 * @param parser
	 */
	public void initFouces(IsFocusedonParser parser) {
		if (parser != null) {
			// The state is flipped locally on any non-null reply, so it assumes the request
			// toggled the server state.
			isFocus = !isFocus;
			if (!isFocus) {
				collec.setBackgroundResource(R.drawable.sc_07);
				Toast.makeText(this, "已取消收藏", Toast.LENGTH_SHORT).show();
			} else {
				collec.setBackgroundResource(R.drawable.cs2_07);
				Toast.makeText(this, "收藏成功", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * 初始化分享及 短信、邮箱等
	 * 
	 * @param parser
	 */
	public void initShareCon(WishShareParser parser, String type) {
		if (parser != null) {
			// type matches the typeMy code chosen in shareItemsOnClick: X, T, TZ, WC and W go
			// through ShareTools to the matching SHARE_MEDIA target; M and E open the system SMS
			// and email composers; "other" uses the ShareTools email target. Unknown codes do
			// nothing.
			if ("X".equals(type)) {
				shareTools.addSina(parser.desc, parser.img_url);
				shareTools.performShare(SHARE_MEDIA.SINA);
			} else if ("T".equals(type)) {
				shareTools.addQQInfo(parser.title, parser.desc, parser.img_url,
						parser.link);
				shareTools.performShare(SHARE_MEDIA.QQ);
			} else if ("TZ".equals(type)) {
				shareTools.addQZoneInfo(parser.title, parser.desc,
						parser.img_url, parser.link);
				shareTools.performShare(SHARE_MEDIA.QZONE);
			} else if ("WC".equals(type)) {
				shareTools.addWxCircInfo(parser.title, parser.desc,
						parser.img_url, parser.link);
				shareTools.performShare(SHARE_MEDIA.WEIXIN_CIRCLE);
			} else if ("M".equals(type)) {
				// 发短信
				Uri smsToUri = Uri.parse("smsto:");
				Intent mIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
				mIntent.putExtra("sms_body", parser.desc);
				startActivity(mIntent);
			} else if ("E".equals(type)) {
				Intent data = new Intent(Intent.ACTION_SENDTO);
				data.setData(Uri.parse("mailto:"));
				data.putExtra(Intent.EXTRA_SUBJECT, parser.title);
				data.putExtra(Intent.EXTRA_TEXT, parser.desc);
				startActivity(data);
			} else if ("W".equals(type)) {
				shareTools.addWxInfo(parser.title, parser.desc,
						parser.img_url, parser.link);
				shareTools.performShare(SHARE_MEDIA.WEIXIN);
			} else if ("other".equals(type)) {
				shareTools.addEmail(parser.title, parser.desc,
						parser.img_url);
				shareTools.performShare(SHARE_MEDIA.EMAIL);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 23/23 means the sponsor or virtual-exchange screen finished. Clearing list, adapter and
		// both counters makes the next initSponsor reply rebuild the sponsor list from scratch
		// instead of appending to it.
		if (requestCode == 23 && resultCode == 23) {
			requestNetData(new WishDetailsRequest(NetHeaderHelper
					.getInstance(), this));
			list = null;
			adapter = null;
			pageCount = 0;
			pageCur = 0;
			requestNetData(new SponsorListRequest(NetHeaderHelper
					.getInstance(), this));
		} else {
			// Any other result is passed to the share library's SSO handler for that request code,
			// so login-based share flows can finish.
			UMSsoHandler ssoHandler = shareTools.mController.getConfig()
					.getSsoHandler(requestCode);
			if (ssoHandler != null) {
				ssoHandler.authorizeCallBack(requestCode, resultCode, data);
			}
		}
	}

	/**
	 * 设置弹框项
	 */
	private OnClickListener settingItemsOnClick = new OnClickListener() {
		public void onClick(View v) {
			// Settings popup items: end the wish, withdraw funds, copy the wish link. The popup is
			// dismissed before the selected item is handled.
			settingWindow.dismiss();
			switch (v.getId()) {
			case R.id.setting_sina_icon:
				// Wishes with prom_id > 0 can be neither ended nor withdrawn. The completed-label
				// check below catches finished wishes, whose button otherwise shows that label.
				if (bean.prom_id > 0) {
					showSimpleAlertDialog("该愿望无法终止");
				} else {
					if (wishOk
							.equals(zanzhu.getText().toString().trim())) {
						showSimpleAlertDialog("愿望已成功，无法终止愿望");
						return;
					}
					// 终止愿望
					myDialog = new MyDialog(WishDetailsActivity.this,
							R.style.login_out_dialog, new OnClickListener() {
								@Override
								public void onClick(View v) {
									requestNetData(new EndWishRequest(
											NetHeaderHelper.getInstance(),
											WishDetailsActivity.this));
									myDialog.dismiss();
								}

							}, new OnClickListener() {
								@Override
								public void onClick(View v) {
									myDialog.dismiss();
								}
							}, "确定终止这个愿望吗？");
					myDialog.show();
				}
				break;
			case R.id.setting_qqkj_icon:// 取款
				if (bean.prom_id > 0) {
					showSimpleAlertDialog("该愿望无法取款");
				} else {
					Intent intent = new Intent();
					intent.setClass(WishDetailsActivity.this,
							QuKuanAvtivity.class);
					intent.putExtra("wishBean", bean);
					startActivity(intent);
				}
				break;
			case R.id.setting_email_icon:// 复制链接
				copy("http://www.gift-portal.example/wish/show/id/" + wishId,
						WishDetailsActivity.this);
				break;
			default:
				break;
			}
		}

	};

	/**
	 * 分享框按键监听
	 */
	private OnClickListener shareItemsOnClick = new OnClickListener() {
		public void onClick(View v) {
			// type is sent with the share request and typeMy is passed along with it. QQ and QZone
			// both send "T", and WeChat friends and Moments both send "W", so only typeMy tells
			// them apart. An unmatched id leaves type empty and sends nothing.
			String type = "", typeMy = "";
			shareWindow.dismiss();
			switch (v.getId()) {
			case R.id.share_sms:
				// 短信
				type = "M";
				typeMy = "M";
				break;
			case R.id.share_qq:
				// QQ好友
				type = "T";
				typeMy = "T";
				// When no QQ client is installed, the handler shows a notice and returns before
				// any request is sent.
				if (!shareTools.qqSsoHandler.isClientInstalled()) {
					Toast.makeText(WishDetailsActivity.this, "未安装QQ客户端",
							Toast.LENGTH_SHORT).show();
					return;
				}
				break;
			case R.id.share_qqkj:
				// QQ空间
				type = "T";
				typeMy = "TZ";
				break;
			case R.id.share_sina:
				// 新浪微博
				type = "X";
				typeMy = "X";
				break;
			case R.id.share_wx:
				// 微信好友
				type = "W";
				typeMy = "W";
				break;
			case R.id.share_wx_pyq:
				// 微信朋友圈
				type = "W";
				typeMy = "WC";
				break;
			case R.id.share_email:
				// 邮箱
				type = "E";
				typeMy = "E";
				break;
			case R.id.share_copy:
				// 复制
				type = "M";
				typeMy = "other";
				break;
			default:
				break;
			}
			if (!"".equals(type))
				requestNetData(new WishShareRequest(NetHeaderHelper
						.getInstance(), WishDetailsActivity.this, type,typeMy));
		}
	};

	/**
	 * 愿望已终止
	 */
	public void wishEnd() {
		// Same appearance and label that init gives a wish with an ended status.
		zanzhu.setBackgroundColor(0xFF29A979);
		zanzhu.setText("愿望已终止");
	}

	/** 复制内容到剪切板 */
	@SuppressWarnings("deprecation")
	public static void copy(String content, Context context) {
		// Uses the older text-only clipboard API; the content is trimmed before it is stored.
		ClipboardManager cmb = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		cmb.setText(content.trim());
	}

	/** 转全角的方法 */
	public static String ToSBC(String input) {
		// 半角转全角：
		char[] c = input.toCharArray();
		// Turns ASCII into its full-width form: a space (32) becomes 12288, and every other char
		// below 127 moves up by 65248, so 'A' (65) becomes 65313.
		for (int i = 0; i < c.length; i++) {
			if (c[i] == 32) {
				c[i] = (char) 12288;
				continue;
			}
			if (c[i] < 127)
				c[i] = (char) (c[i] + 65248);
		}
		return new String(c);
	}

	public static String ToDBC(String input) {
		// 全角转半角：
		char[] c = input.toCharArray();
		// Reverses ToSBC for full-width chars between 65281 and 65374, shifting each down by
		// 65248. The full-width space becomes 32, and all other chars stay as they are.
		for (int i = 0; i < c.length; i++) {
			if (c[i] == 12288) // 全角空格为12288，半角空格为32
			{
				c[i] = (char) 32;
				continue;
			}
			if (c[i] > 65280 && c[i] < 65375)
				c[i] = (char) (c[i] - 65248);
		}
		return new String(c);
	}
}
