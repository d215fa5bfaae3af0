/*
 * Fills a withdrawal form from a WishBean and hands the checked fields to the next screen. process
 * reads the bean, derives the withdrawable amount, and shows the first channel and its fee. The
 * channel dialog rewrites the where text and refreshes the fee, and the next button validates the
 * fields and forwards them. The bean, amount and where text are shared state that getFee reads, so
 * where must be set before the fee is first shown.
 */
package com.elbetor.app;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.library.BaseActivity;
import com.example.library.tools.Tools;
import com.elbetor.app.bean.WishBean;

/**
 * Withdrawal form for the wish in the "wishBean" extra: where the money goes, the account, the
 * holder's name and phone. The checked values go on to QuKuanOkAvtivity, which sends them.
 */
public class QuKuanAvtivity extends BaseActivity {
	/** 可选的取款渠道，名称与QuKuanOkAvtivity.getId一致 */
	private static final String[] WHERES = { "支付宝", "招商银行", "中信银行", "交通银行", "深圳发展银行",
			"农业银行", "浦东发展银行", "建设银行", "工商银行" };
	
	private ImageView back, img;
	private TextView title, des, jinge, where, shouxu, next;
	private RelativeLayout select;
	private EditText acc, name, phone;
	/**
	 * Null when the wishBean extra is absent; amount then stays 0 and the next button refuses to
	 * go on.
	 */
	private WishBean bean;
	/** 可取金额：已筹金额减去已取金额 */
	private double amount;

	@Override
	protected int initPageLayoutID() {
		return R.layout.qukuan;
	}

	@Override
	protected void initPageView() {
		back = (ImageView) findViewById(R.id.qukuan_back);
		img = (ImageView) findViewById(R.id.qukuan_image);
		title = (TextView) findViewById(R.id.qukuan_image_title);
		des = (TextView) findViewById(R.id.cn_image_name);
		jinge = (TextView) findViewById(R.id.qukuan_image_fenshu_count);
		select = (RelativeLayout) findViewById(R.id.qukan_select);
		where = (TextView) findViewById(R.id.qukuan_where);
		acc = (EditText) findViewById(R.id.qukuan_e_p);
		name = (EditText) findViewById(R.id.qukuan_e_n);
		phone = (EditText) findViewById(R.id.qukuan_e_pp);
		shouxu = (TextView) findViewById(R.id.qukuan_aa);
		next = (TextView) findViewById(R.id.qukuan_title_pay_now);
	}

	@Override
	protected void initPageViewListener() {
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		select.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(QuKuanAvtivity.this)
				.setTitle("请选择")
				.setItems(WHERES, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						where.setText(WHERES[which]);
						shouxu.setText(getFee());
					}
				}).show();
			}
		});
		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in this order and stop at the first failure.
				String accStr = acc.getText().toString().trim();
				String nameStr = name.getText().toString().trim();
				String phoneStr = phone.getText().toString().trim();
				// Covers both a missing bean and a wish with nothing left, since amount stays 0
				// without a bean.
				if (bean == null || amount <= 0) {
					showSimpleAlertDialog("该愿望没有可取的金额");
				} else if ("".equals(accStr)) {
					showSimpleAlertDialog("请输入账号");
				} else if ("".equals(nameStr)) {
					showSimpleAlertDialog("请输入名字");
				} else if ("".equals(phoneStr)) {
					showSimpleAlertDialog("请输入手机号");
				} else if (!Tools.isCellPhoneNumber(phoneStr)) {
					showSimpleAlertDialog("请输入正确的手机号");
				} else {
					Intent intent = new Intent();
					intent.setClass(QuKuanAvtivity.this, QuKuanOkAvtivity.class);
					intent.putExtra("bean", bean);
					intent.putExtra("name", nameStr);
					intent.putExtra("where", where.getText().toString().trim());
					intent.putExtra("acc", accStr);
					intent.putExtra("phone", phoneStr);
					intent.putExtra("jinge", Tools.getValue(amount, 2));
					// The fee is taken again from the channel shown now, so it matches what the
					// user sees.
					intent.putExtra("shouxu", getFee());
					startActivity(intent);
					// Closes the form so it is not left behind the next screen.
					finish();
				}
			}
		});
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		bean = (WishBean) getIntent().getSerializableExtra("wishBean");
		where.setText(WHERES[0]);
		if (bean != null) {
			// For example, 100 raised and 30 withdrawn leaves 70; more withdrawn than raised gives
			// a negative amount, which the display and the fee clamp to 0.
			amount = bean.current_amount - bean.withdraw_amount;
			inflateImage(bean.gift_pic, img, R.drawable.ss);
			title.setText(bean.title);
			des.setText(bean.nick_name);
		}
		jinge.setText(Tools.getValue(Math.max(amount, 0), 2));
		shouxu.setText(getFee());
	}

	/**
	 * The fee for the amount at the chosen channel's rate: Alipay's rate for 支付宝, the bank rate
	 * for a bank. A rate the server left out counts as 0.
	 */
	private String getFee() {
		double rate = 0;
		if (bean != null) {
			// Only an exact match with the first entry uses the Alipay rate, and every other entry
			// uses the bank rate; for example, 70 at a rate of 0.01 gives 0.7 before
			// Tools.getValue.
			rate = WHERES[0].equals(where.getText().toString()) ? bean.alipay_feerate : bean.bank_feerate;
		}
		if (Double.isNaN(rate)) {
			rate = 0;
		}
		return Tools.getValue(Math.max(amount, 0) * rate, 2);
	}
}
