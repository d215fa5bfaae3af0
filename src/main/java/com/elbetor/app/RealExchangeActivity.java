/*
 * Shows the result of redeeming a gift in one of two layouts: a voucher-code layout when a ticket
 * list is present, and a physical-delivery layout with an address section when it is not. The data
 * comes either as a WishOkBean and ticket list in the launching intent, or, when a wish_id or
 * p2p_id is passed, from an ExchangeResultRequest whose parsed result exchangeSuccess renders. The
 * address section is filled from stored AddressInfo, from the address screens' results under
 * request code 23, or from a new intent. The ticket shown comes from list or from the picker's
 * result under code 122. A bean.exchange_id of zero marks an item not yet redeemed, and that value
 * decides whether address editing and the logistics screen are open.
 */
package com.elbetor.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.library.BaseActivity;
import com.example.library.tools.MyDialogJoin;
import com.example.library.tools.Tools;
import com.elbetor.app.bean.TicketsBean;
import com.elbetor.app.bean.WishOkBean;
import com.elbetor.app.other.AddressInfo;
import com.elbetor.app.other.MyDialog;
import com.elbetor.app.parser.ExchangeResultParser;
import com.elbetor.app.parser.IsFocusedonParser;
import com.elbetor.app.request.ExchangeResultRequest;
import com.elbetor.app.request.NetHeaderHelper;
import com.elbetor.app.request.WishExchangeShiWuRequest;
import com.elbetor.app.request.zsWishExchangeShiWuRequest;

import java.util.ArrayList;

/**
 * 兑换页面2种：一种是非实物、一种是实物
 * 
 * 兑换成功（此页面：获取一个券： 2种 实物（地址显示） 非实物（点进查看）） 
 * 
 */
public class RealExchangeActivity extends BaseActivity {

	/**
	 * Read from the intent in process, then overwritten with the server's bean.wish_id in
	 * exchangeSuccess; a non-empty value makes process and the follow dialog load from the server.
	 */
	public String wish_id;
	private String from;
	/**
	 * Null until it is read from the intent or set by exchangeSuccess; every click listener except
	 * back dereferences it.
	 */
	public WishOkBean bean;
	/**
	 * Tickets for the gift; null or empty selects the delivery layout, otherwise the first ticket
	 * is shown.
	 */
	public ArrayList<TicketsBean> list;

	private ImageView back;
	private ImageView bigImage;
	private TextView con;
	private ImageView icon;
	private TextView price;
	private TextView title;
	private TextView real_exchange_title;
	private TextView fenshu;
	private TextView real_exchange_prom_down_ww;

	private RelativeLayout addressTip;
	private RelativeLayout addressDetailLayout;
	private TextView addressAddressDetails;

	private TextView phoneAddressDetails;
	private TextView nameAddressDetails;
	/**
	 * Address and send time chosen on the address screens, copied from result or new-intent
	 * extras; sendTime is only stored here.
	 */
	public String name;
	public String phone;
	public String addressDetails;
	public String addressDetailsPro;
	public String addressDetailsCity;
	public String sendTime;

	private RelativeLayout real_exchange_quan_all;
	private TextView real_exchange_quan_t;
	private TextView real_exchange_quan_word;
	private TextView real_exchange_quan_tip;

	private TextView ok;
	private TextView wuliu;
	private TextView login_out_dialog_ok;
	private TextView peisong;
	private TextView yuyue;
	private MyDialog dialog;
	private TextView real_exchange_prom_addresss_con;
	/**
	 * When non-empty, the confirm dialog sends zsWishExchangeShiWuRequest instead of
	 * WishExchangeShiWuRequest, and the logistics screen receives it.
	 */
	public String p2p_id;

	@Override
	protected void initPageView() {
		// Binds every view field that the listeners and the rendering methods use later.
		yuyue = (TextView) findViewById(R.id.real_exchange_prom_no_yuyue_con);
		peisong = (TextView) findViewById(R.id.real_exchange_prom_peisong_con);
		real_exchange_prom_addresss_con = (TextView) findViewById(R.id.real_exchange_prom_addresss_con);
		real_exchange_prom_down_ww = (TextView) findViewById(R.id.real_exchange_prom_down_ww);
		real_exchange_title = (TextView) findViewById(R.id.real_exchange_title);
		login_out_dialog_ok = (TextView) findViewById(R.id.login_out_dialog_ok_ag);
		real_exchange_quan_word = (TextView) findViewById(R.id.real_exchange_quan_word);
		real_exchange_quan_t = (TextView) findViewById(R.id.real_exchange_quan_t);
		real_exchange_quan_tip = (TextView) findViewById(R.id.real_exchange_quan_tip);
		real_exchange_quan_all = (RelativeLayout) findViewById(R.id.real_exchange_quan_all);
		addressAddressDetails = (TextView) findViewById(R.id.real_exchange_address_details_address);
		nameAddressDetails = (TextView) findViewById(R.id.real_exchange_address_details_name);
		phoneAddressDetails = (TextView) findViewById(R.id.real_exchange_address_details_phone);
		addressTip = (RelativeLayout) findViewById(R.id.real_exchange_address_all);
		addressDetailLayout = (RelativeLayout) findViewById(R.id.real_exchange_address_details);
		fenshu = (TextView) findViewById(R.id.real_exchange_product_count);
		title = (TextView) findViewById(R.id.real_exchange_product_title);
		back = (ImageView) findViewById(R.id.real_exchange_back);
		con = (TextView) findViewById(R.id.real_exchange_prom_con);
		ok = (TextView) findViewById(R.id.real_exchange_ok);
		wuliu = (TextView) findViewById(R.id.real_exchange_enter);
		price = (TextView) findViewById(R.id.real_exchange_prom_price);
		bigImage = (ImageView) findViewById(R.id.real_exchange_prom_big_img);
		icon = (ImageView) findViewById(R.id.real_exchange_prom_icon);
	}

	@Override
	protected void initPageViewListener() {
		// Button of the voucher layout: opens PromDetailsActivity with bean.prom_id turned into a
		// string as merchant_id, then closes this screen.
		login_out_dialog_ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(RealExchangeActivity.this, PromDetailsActivity.class);
				intent.putExtra("merchant_id", bean.prom_id + "");
				startActivity(intent);
				finish();
			}
		});
		real_exchange_quan_all.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The picker opens only when there are two or more tickets; with one ticket the
				// tap does nothing, and the choice comes back under code 122.
				if (list.size() > 1) {
					Intent intent = new Intent();
					intent.setClass(RealExchangeActivity.this,
							ExchangeListAvtivity.class);
					intent.putExtra("list", list);
					startActivityForResult(intent, 122);
				}
			}
		});
		addressDetailLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The filled address can be changed only while the item is unredeemed; once
				// exchange_id is non-zero, taps are ignored.
				if (bean.exchange_id == 0) {
					Intent intent = new Intent();
					// Goes to the list of saved addresses if one is stored, else straight to the
					// editor; either result returns under code 23.
					if (AddressInfo.isHaveAddress(RealExchangeActivity.this)) {
						intent.setClass(RealExchangeActivity.this,
								HaveAddressActivity.class);
					} else {
						intent.setClass(RealExchangeActivity.this,
								EditAddressActivity.class);
					}
					intent.putExtra("shippedat_options", bean.shippedat_options);
					RealExchangeActivity.this.startActivityForResult(intent, 23);
				}

			}
		});
		// Shown while no address is set, so unlike the detail layout it opens the chooser without
		// checking exchange_id.
		addressTip.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent();
				if (AddressInfo.isHaveAddress(RealExchangeActivity.this)) {
					intent.setClass(RealExchangeActivity.this,
							HaveAddressActivity.class);
				} else {
					intent.setClass(RealExchangeActivity.this,
							EditAddressActivity.class);
				}
				intent.putExtra("shippedat_options", bean.shippedat_options);
				RealExchangeActivity.this.startActivityForResult(intent, 23);

			}
		});
		wuliu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The logistics screen needs a redemption to exist; with exchange_id 0 only an
				// alert is shown.
				if (bean.exchange_id != 0) {
					Intent intent = new Intent();
					intent.setClass(RealExchangeActivity.this,
							WuLiuAvtivity.class);
					intent.putExtra("p2p_id", p2p_id);
					intent.putExtra("bean", bean);
					startActivity(intent);
				} else {
					showSimpleAlertDialog("您还未完成兑换，无法查看物流信息");
				}

			}
		});

		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		ok.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// A visible address prompt means no address has been chosen yet, so confirming
				// asks for one first and opens HaveAddressActivity directly rather than choosing
				// between the two address screens.
				if (addressTip.getVisibility() == View.VISIBLE) {
					dialog = new MyDialog(RealExchangeActivity.this,
							R.style.login_out_dialog, new OnClickListener() {

								@Override
								public void onClick(View v) {
									Intent intent = new Intent();
									intent.setClass(RealExchangeActivity.this,
											HaveAddressActivity.class);
									intent.putExtra("shippedat_options", bean.shippedat_options);
									startActivityForResult(intent, 23);
									dialog.dismiss();
								}
							}, new OnClickListener() {

								@Override
								public void onClick(View v) {
									dialog.dismiss();
								}
							}, "请输入配送地址");
					dialog.show();
				} else {
					// Only exchange_type "2" (delivery) gets a confirmation dialog; for "0" or any
					// other type the tap does nothing.
					if (!"0".equals(bean.exchange_type)) {
						if ("2".equals(bean.exchange_type)) {
							dialog = new MyDialog(RealExchangeActivity.this,
									R.style.login_out_dialog, new OnClickListener() {

										@Override
										public void onClick(View v) {
											// An empty or null p2p_id picks the plain request; any
											// other value picks the zs variant.
											if (p2p_id == null || "".equals(p2p_id)) {
												requestNetData(new WishExchangeShiWuRequest(
														NetHeaderHelper.getInstance(),
														RealExchangeActivity.this));
											} else {
												requestNetData(new zsWishExchangeShiWuRequest(
														NetHeaderHelper.getInstance(),
														RealExchangeActivity.this));
											}
											dialog.dismiss();
										}
									}, new OnClickListener() {

										@Override
										public void onClick(View v) {
											dialog.dismiss();
										}
									}, "兑换后就不能再送给朋友了");
							dialog.show();
						}
					}
				}
			}
		});
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.real_exchange;
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		// Decides between building the page from intent extras and loading it from the server.
		Intent intent = getIntent();
		if (intent != null) {
			wish_id = intent.getStringExtra("wish_id");
			from = intent.getStringExtra("from");
			p2p_id = intent.getStringExtra("p2p_id");
			// The bean is read from the intent only when both ids are null or empty; if that bean
			// is null, nothing is rendered.
			if ((wish_id == null || "".equals(wish_id))
					&& (p2p_id == null || "".equals(p2p_id))) {
				bean = (WishOkBean) intent.getSerializableExtra("bean");
				if (bean != null) {
					list = (ArrayList<TicketsBean>) intent
							.getSerializableExtra("list");
					// No tickets means delivery: the prompt, confirm and logistics buttons are
					// shown. With three tickets, for example, the first ticket's expiry and
					// password are shown along with the tip that more exist.
					if (list == null || list.size() == 0) {
						addressTip.setVisibility(View.VISIBLE);
						addressDetailLayout.setVisibility(View.GONE);
						real_exchange_quan_all.setVisibility(View.GONE);
						ok.setVisibility(View.VISIBLE);
						login_out_dialog_ok.setVisibility(View.GONE);
						wuliu.setVisibility(View.VISIBLE);
						real_exchange_title.setText("实物兑换");
					} else {
						real_exchange_quan_t.setText("有效期 "
								+ list.get(0).ended_at);
						real_exchange_quan_word
								.setText(list.get(0).ticket_password);
						real_exchange_quan_all.setVisibility(View.VISIBLE);
						addressTip.setVisibility(View.GONE);
						addressDetailLayout.setVisibility(View.GONE);
						real_exchange_quan_tip.setVisibility(View.GONE);
						if (list.size() > 1) {
							real_exchange_quan_tip.setVisibility(View.VISIBLE);
						}
						ok.setVisibility(View.GONE);
						login_out_dialog_ok.setVisibility(View.VISIBLE);
						wuliu.setVisibility(View.GONE);
						real_exchange_title.setText("兑换码");
					}
					// commodity_desc is parsed as HTML markup, not shown as plain text.
					con.setText(Html.fromHtml(bean.commodity_desc));
					inflateImage(bean.gift_pic, bigImage, R.drawable.duih);
					// The merchant logo passes through the Custom callback so that it is drawn
					// with rounded corners.
					inflateImage(bean.merchant_logo, icon,
							R.drawable.prom_logo, new Custom() {
								@Override
								public Bitmap perform(Bitmap bitmap) {
									return Tools.getRoundedCornerBitmap(bitmap);
								}
							});
					price.setText("￥" + bean.gift_price);
					title.setText(bean.gift_name);
					fenshu.setText(bean.gift_count + "份");
					real_exchange_prom_down_ww.setText(bean.use_desc);
					real_exchange_prom_addresss_con
							.setText(bean.province_options);
					// Maps exchange_type to a delivery label: "0" is in-store, "2" is shipped, and
					// any other value, null included, counts as virtual.
					if ("0".equals(bean.exchange_type)) {
						peisong.setText("店内兑换");
					} else if ("2".equals(bean.exchange_type)) {
						peisong.setText("实物配送");
					} else {
						peisong.setText("虚拟产品");
					}
					// Only the exact string "Y" means booking is required; null or any other value
					// shows that none is needed.
					yuyue.setText("Y".equals(bean.booking_required) ? "需要预约"
							: "无需预约");
				}
			} else {
				// a wish or gift id was passed: load the exchange result from the server
				requestNetData(new ExchangeResultRequest(
						NetHeaderHelper.getInstance(), this));
				// Confirm stays hidden while loading; of the server cases, only an unredeemed
				// result without tickets shows it again.
				ok.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (bean != null && (list == null || list.size() == 0)
				&& wish_id != null && !"".equals(wish_id)) {
		}
	}

	/**
	 * Fills the address section from the stored address, showing only the detail line and not
	 * province and city, and switches to the prompt when none is stored.
	 */
	public void initDetails() {
		if (AddressInfo.isHaveAddress(RealExchangeActivity.this)) {
			name = AddressInfo.getName(RealExchangeActivity.this);
			phone = AddressInfo.getPhone(RealExchangeActivity.this);
			addressDetails = AddressInfo.getDetails(RealExchangeActivity.this);
			addressDetailsPro = AddressInfo.getPro(RealExchangeActivity.this);
			addressDetailsCity = AddressInfo.getCity(RealExchangeActivity.this);
			nameAddressDetails.setText(name);
			phoneAddressDetails.setText(phone);
			addressAddressDetails.setText(addressDetails);
			addressTip.setVisibility(View.GONE);
			addressDetailLayout.setVisibility(View.VISIBLE);
		} else {
			addressTip.setVisibility(View.VISIBLE);
			addressDetailLayout.setVisibility(View.GONE);
		}
	}


	/**
	 * 立即关注
	 */
	private MyDialogJoin join;

	/**
	 * A null parser does nothing; otherwise the app's own Tools clears the stored send time, and
	 * the follow dialog shows parser.message.
	 */
	public void init(IsFocusedonParser parser) {
		if (parser != null) {
			// Qualified name because the imported Tools is the library class of the same simple
			// name.
			com.elbetor.app.tools.Tools.clearSendTime(this);
			join = new MyDialogJoin(this, R.style.login_out_dialog,
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							// Reloads the result only when one of the ids is set, because the
							// bean-from-intent path has no id to query.
							if ((wish_id != null && !"".equals(wish_id))
									|| (p2p_id != null && !"".equals(p2p_id))) {
								requestNetData(new ExchangeResultRequest(
										NetHeaderHelper.getInstance(),
										RealExchangeActivity.this));
							}
							join.dismiss();
						}
					}, new OnClickListener() {

						@Override
						public void onClick(View v) {

						}
					}, parser.message);
			join.show();
		}
	}

	/**
	 * Address extras are applied only in the delivery layout, that is, when there are no tickets;
	 * for a voucher layout the new intent is ignored.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent != null) {
			if (list == null || list.size() == 0) {
				name = intent.getStringExtra("name");
				phone = intent.getStringExtra("phone");
				addressDetails = intent.getStringExtra("details");
				addressDetailsPro = intent.getStringExtra("pro");
				addressDetailsCity = intent.getStringExtra("city");
				sendTime = intent.getStringExtra("time");
				nameAddressDetails.setText(name);
				// Province, city and details are joined without separators, and a missing extra is
				// concatenated as the text null.
				addressAddressDetails.setText(addressDetailsPro
						+ addressDetailsCity + addressDetails);
				phoneAddressDetails.setText(phone);
				addressTip.setVisibility(View.GONE);
				addressDetailLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both the request and the result code must be 23, so a cancelled or differently coded
		// result leaves the shown address unchanged.
		if (requestCode == 23 && resultCode == 23 && data != null) {
			name = data.getStringExtra("name");
			phone = data.getStringExtra("phone");
			addressDetails = data.getStringExtra("details");
			addressDetailsPro = data.getStringExtra("pro");
			addressDetailsCity = data.getStringExtra("city");
			sendTime = data.getStringExtra("time");
			nameAddressDetails.setText(name);
			addressAddressDetails.setText(addressDetailsPro + addressDetailsCity
					+ addressDetails);
			phoneAddressDetails.setText(phone);
			addressTip.setVisibility(View.GONE);
			addressDetailLayout.setVisibility(View.VISIBLE);
		} else if (requestCode == 122 && resultCode == 122 && data != null) {
			// This local bean shadows the field; only the displayed ticket changes, and list
			// itself is not reordered.
			TicketsBean bean = (TicketsBean) data
					.getSerializableExtra("bean");
			if (bean != null) {
				real_exchange_quan_t.setText("有效期 " + bean.ended_at);
				real_exchange_quan_word.setText(bean.ticket_password);
			}

		}
	}

	/**
	 * Renders a server result; a null parser leaves the page as it is.
	 */
	public void exchangeSuccess(ExchangeResultParser parser) {
		if (parser != null) {
			// Replacing bean and wish_id here means later listeners and the follow dialog act on
			// the server's data.
			bean = parser.bean;
			wish_id = bean.wish_id;
			// exchange_id 0 means not yet redeemed and reuses the layout choice made for intent
			// data; any other value means already redeemed.
			switch (bean.exchange_id) {
			// 无兑换信息 要先领取
			case 0:
				// In the unredeemed case, tickets come only from parser.list, and an empty list
				// gives the delivery layout with confirm shown.
				list = parser.list;
				if (list == null || list.size() == 0) {
					addressTip.setVisibility(View.VISIBLE);
					addressDetailLayout.setVisibility(View.GONE);
					real_exchange_quan_all.setVisibility(View.GONE);
					ok.setVisibility(View.VISIBLE);
					login_out_dialog_ok.setVisibility(View.GONE);
					wuliu.setVisibility(View.VISIBLE);
					real_exchange_title.setText("实物兑换");
				} else {
					real_exchange_quan_t.setText("有效期 "
							+ list.get(0).ended_at);
					real_exchange_quan_word.setText(list.get(0).ticket_password);
					real_exchange_quan_all.setVisibility(View.VISIBLE);
					addressTip.setVisibility(View.GONE);
					addressDetailLayout.setVisibility(View.GONE);
					real_exchange_quan_tip.setVisibility(View.GONE);
					if (list.size() > 1) {
						real_exchange_quan_tip.setVisibility(View.VISIBLE);
					}
					ok.setVisibility(View.GONE);
					login_out_dialog_ok.setVisibility(View.VISIBLE);
					wuliu.setVisibility(View.GONE);
					real_exchange_title.setText("兑换码");

				}
				con.setText(Html.fromHtml(bean.commodity_desc));
				inflateImage(bean.gift_pic, bigImage, R.drawable.duih);
				inflateImage(bean.merchant_logo, icon, R.drawable.prom_logo,
						new Custom() {
							@Override
							public Bitmap perform(Bitmap bitmap) {
								return Tools.getRoundedCornerBitmap(bitmap);
							}
						});
				price.setText("￥" + bean.gift_price);
				title.setText(bean.gift_name);
				fenshu.setText(bean.gift_count + "份");
				real_exchange_prom_down_ww.setText(bean.use_desc);
				real_exchange_prom_addresss_con
						.setText(bean.province_options);
				if ("0".equals(bean.exchange_type)) {
					peisong.setText("店内兑换");
				} else if ("2".equals(bean.exchange_type)) {
					peisong.setText("实物配送");
				} else {
					peisong.setText("虚拟产品");
				}
				yuyue.setText("Y".equals(bean.booking_required) ? "需要预约" : "无需预约");
				break;
			default:
				// A redeemed in-store exchange shows its voucher code; every other redeemed type
				// shows the receiver, phone and address recorded by the server.
				if ("0".equals(bean.exchange_type)) {
					list = parser.list;
					real_exchange_quan_t.setText("有效期 "
							+ list.get(0).ended_at);
					real_exchange_quan_word.setText(list.get(0).ticket_password);
					real_exchange_quan_all.setVisibility(View.VISIBLE);
					addressTip.setVisibility(View.GONE);
					real_exchange_quan_tip.setVisibility(View.GONE);
					if (list.size() > 1) {
						real_exchange_quan_tip.setVisibility(View.VISIBLE);
					}
					login_out_dialog_ok.setVisibility(View.VISIBLE);
					addressDetailLayout.setVisibility(View.GONE);
					wuliu.setVisibility(View.GONE);
					real_exchange_title.setText("兑换码");
				} else {
					// The address is joined as province, city and address with no separators, the
					// same order the address screens use.
					nameAddressDetails.setText(parser.receiver);
					phoneAddressDetails.setText(parser.mobile);
					addressAddressDetails.setText(parser.province
							+ parser.city + parser.address);
					real_exchange_quan_all.setVisibility(View.GONE);
					ok.setVisibility(View.VISIBLE);
					login_out_dialog_ok.setVisibility(View.GONE);
					wuliu.setVisibility(View.VISIBLE);
					addressTip.setVisibility(View.GONE);
					addressDetailLayout.setVisibility(View.VISIBLE);
					real_exchange_title.setText("实物兑换");
				}
				// Runs after both branches, so confirm is hidden for every redeemed result, even
				// though the delivery branch showed it just above.
				ok.setVisibility(View.GONE);
				con.setText(Html.fromHtml(bean.commodity_desc));
				inflateImage(bean.gift_pic, bigImage, R.drawable.duih);
				inflateImage(bean.merchant_logo, icon, R.drawable.prom_logo,
						new Custom() {
							@Override
							public Bitmap perform(Bitmap bitmap) {
								return Tools.getRoundedCornerBitmap(bitmap);
							}
						});
				price.setText("￥" + bean.gift_price);
				title.setText(bean.gift_name);
				fenshu.setText(bean.gift_count + "份");
				real_exchange_prom_addresss_con
						.setText(bean.province_options);
				// parser.bean is the same object that bean was set to at the top, so this mapping
				// matches the one used for intent data.
				if ("0".equals(parser.bean.exchange_type)) {
					peisong.setText("店内兑换");
				} else if ("2".equals(parser.bean.exchange_type)) {
					peisong.setText("实物配送");
				} else {
					peisong.setText("虚拟产品");
				}
				yuyue.setText("Y".equals(parser.bean.booking_required) ? "需要预约"
						: "无需预约");
				real_exchange_prom_down_ww.setText(bean.use_desc);
				break;
			}
		}
	}
}
