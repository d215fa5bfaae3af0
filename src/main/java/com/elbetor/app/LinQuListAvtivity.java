/*
 * Shows who received a gift and the list of claims for a wish, and lets a logged-in user share it.
 * process reads wish_id and p2p_id from the intent and, only when wish_id is non-empty, creates
 * ShareTools and sends GetLinQuListRequest with this activity. init is the reply callback: it
 * stores the parser, fills the header views and shows either the list or the empty layout. The
 * share button sends users who are not logged in to LoginActivity and otherwise opens
 * SharePicPopupWindow. The popup's item clicks build a share from the stored parser's fields.
 */
package com.elbetor.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.library.BaseActivity;
import com.example.library.tools.Tools;
import com.elbetor.app.adapter.LinQuListAdapter;
import com.elbetor.app.other.RoundedImageView;
import com.elbetor.app.other.SharePicPopupWindow;
import com.elbetor.app.other.UserInfo;
import com.elbetor.app.parser.LinQuListParser;
import com.elbetor.app.request.GetLinQuListRequest;
import com.elbetor.app.request.NetHeaderHelper;
import com.elbetor.app.tools.ShareTools;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 领取列表
 * 
 */
public class LinQuListAvtivity extends BaseActivity {

	// 活动数据为空
	public RelativeLayout empty;

	// 活动图标
	public RoundedImageView promIcon;

	// 礼物大图
	public ImageView bigImage;

	// 头像
	public RoundedImageView head;

	// 收礼人的姓名
	public TextView name;

	// 转赠标题
	public TextView title;

	// 转赠时间
	public TextView time;

	// 礼物的价格
	public TextView price;

	// 礼物份数
	public TextView count;

	// 返回
	private ImageView back;

	// 背后的listview
	public ListView listView;

	// 分享
	private ImageView share;

	/**
	 * Read from the launching intent in process. When it is null or empty, process sends no list
	 * request and creates no ShareTools.
	 */
	public String wish_id;

	public String p2p_id;

	/**
	 * Created only when the reply carries a non-empty list; it stays null while the empty layout
	 * is shown.
	 */
	public LinQuListAdapter adapter;

	private SharePicPopupWindow shareWindow;

	/**
	 * Created in process just before the request is sent, so it exists whenever a reply has set
	 * parser.
	 */
	private ShareTools shareTools;

	/**
	 * Set only by init with a non-null reply; the share handler returns early while it is still
	 * null.
	 */
	private LinQuListParser parser;

	@Override
	protected void initPageView() {
		this.empty = (RelativeLayout) this.findViewById(R.id.lql_empty);
		this.bigImage = (ImageView) this.findViewById(R.id.lql_prom_big_img);
		this.promIcon = (RoundedImageView) this.findViewById(R.id.lql_prom_icon);
		this.head = (RoundedImageView) this.findViewById(R.id.lql_jieshou_head);
		this.name = (TextView) this.findViewById(R.id.lql_jieshou_name);
		this.title = (TextView) this.findViewById(R.id.lql_product_title);
		this.time = (TextView) this.findViewById(R.id.lql_jieshou_time);
		this.price = (TextView) this.findViewById(R.id.lql_prom_price);
		this.count = (TextView) this.findViewById(R.id.lql_product_count);
		this.back = (ImageView) this.findViewById(R.id.lql_back);
		this.listView = (ListView) this.findViewById(R.id.lql_listview);
		this.share = (ImageView) this.findViewById(R.id.lql_share);
	}

	@Override
	protected void initPageViewListener() {

		// 分享的
		share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 未登陆
				if (!UserInfo.isLogin(LinQuListAvtivity.this)) {
					// 跳转到登陆界面
					Intent intent = new Intent();
					intent.setClass(LinQuListAvtivity.this, LoginActivity.class);
					startActivity(intent);
				} else {
					// A new popup is built on every tap, and the field keeps the latest one so
					// shareItemsOnClick can dismiss it.
					shareWindow = new SharePicPopupWindow(
							LinQuListAvtivity.this, shareItemsOnClick, "分享到");
					shareWindow.showAtLocation(share, Gravity.BOTTOM
							| Gravity.CENTER_HORIZONTAL, 0, 0);
				}
			}
		});

		// 返回键
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.lin_qu_list;
	}

	@Override
	protected void process(Bundle savedInstanceState) {

		Intent intent = this.getIntent();
		if (intent != null) {
			this.wish_id = intent.getStringExtra("wish_id");
			this.p2p_id = intent.getStringExtra("p2p_id");
			if (wish_id != null && !"".equals(wish_id)) {
				// ShareTools is built here, ahead of the request, because every share item that
				// uses it runs only after parser is set.
				shareTools = new ShareTools(LinQuListAvtivity.this);
				requestNetData(new GetLinQuListRequest(NetHeaderHelper
						.getInstance(), this));
			}
		}

	}

	/**
	 * 网络请求回调
	 * 
	 * @param parser
	 */
	public void init(LinQuListParser parser) {
		// A null reply leaves every view as inflated and parser unchanged.
		if (parser != null) {

			this.parser = parser;
			// 设置下各种数据
			inflateImageSj(parser.user_pic, this.head, R.drawable.big_head);
			inflateImage(parser.gift_pic, this.bigImage, R.drawable.duih);
			inflateImageSj(parser.merchant_logo, this.promIcon,
					R.drawable.prom_logo);

			this.name.setText(parser.user_nickname);
			this.time.setText(parser.created_at);

			this.price.setText("￥" + parser.gift_price);
			this.title.setText(parser.gift_name);
			this.count.setText(parser.gift_count + "份");
			// 如果空，显示空布局，否则显示listview的
			if (parser.list == null || parser.list.size() == 0) {
				this.listView.setVisibility(View.GONE);
				this.empty.setVisibility(View.VISIBLE);
			} else {
				// Each reply builds a new adapter over the reply's list instead of updating an old
				// one.
				adapter = new LinQuListAdapter(LinQuListAvtivity.this,
						parser.list);
				this.listView.setAdapter(adapter);
				Tools.setListViewHeightBasedOnChildren(listView);
				this.listView.setVisibility(View.VISIBLE);
				this.empty.setVisibility(View.GONE);
			}

		}
	}

	// 为弹出窗口实现监听类
	private View.OnClickListener shareItemsOnClick = new View.OnClickListener() {
		public void onClick(View v) {
			// The popup is dismissed before dispatch for every item, including unknown ids. Before
			// the list reply (or without a wish id) there is nothing to share.
			shareWindow.dismiss();
			if (parser == null) {
				return;
			}
			// Items are chosen by view id. Every platform share reuses the same titleShare, desc,
			// img_url and link from the stored reply.
			switch (v.getId()) {
			case R.id.share_qq:
				// QQ is the only target whose client is checked first; if it is missing, a toast
				// is shown and nothing is shared.
				if (!shareTools.qqSsoHandler.isClientInstalled()) {
					Toast.makeText(LinQuListAvtivity.this, "未安装QQ客户端", Toast.LENGTH_SHORT)
							.show();
				} else {
					shareTools.addQQInfo(parser.titleShare, parser.desc,
							parser.img_url, parser.link);
					shareTools.performShare(SHARE_MEDIA.QQ);
				}
				break;
			case R.id.share_qqkj:
				shareTools.addQZoneInfo(parser.titleShare, parser.desc,
						parser.img_url, parser.link);
				shareTools.performShare(SHARE_MEDIA.QZONE);
				break;
			case R.id.share_wx:
				shareTools.addWxInfo(parser.titleShare, parser.desc,
						parser.img_url, parser.link);
				shareTools.performShare(SHARE_MEDIA.WEIXIN);
				break;
			case R.id.share_wx_pyq:
				shareTools.addWxCircInfo(parser.titleShare, parser.desc,
						parser.img_url, parser.link);
				shareTools.performShare(SHARE_MEDIA.WEIXIN_CIRCLE);
				break;
			case R.id.share_sina:
				// The Sina share takes only the description and the image, with no title or link.
				shareTools.addSina(parser.desc, parser.img_url);
				shareTools.performShare(SHARE_MEDIA.SINA);
				break;
			case R.id.share_sms:
				// The "smsto:" URI has no number, so the messaging app opens with the body filled
				// in and the user picks the recipient.
				Uri smsToUri = Uri.parse("smsto:");
				Intent mIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
				mIntent.putExtra("sms_body", parser.desc);
				startActivity(mIntent);
				break;
			case R.id.share_email:
				// The mailto URI has no address; only the subject and body are filled in from the
				// reply.
				Intent data = new Intent(Intent.ACTION_SENDTO);
				data.setData(Uri.parse("mailto:"));
				data.putExtra(Intent.EXTRA_SUBJECT, parser.titleShare);
				data.putExtra(Intent.EXTRA_TEXT, parser.desc);
				startActivity(data);
				break;
			// The copy item goes through ShareTools as an EMAIL share with title, description and
			// image. The mail item above builds its own mailto intent instead.
			case R.id.share_copy:
				shareTools.addEmail(parser.titleShare, parser.desc,
						parser.img_url);
				shareTools.performShare(SHARE_MEDIA.EMAIL);
				break;
			default:
				break;
			}
		}

	};

}
