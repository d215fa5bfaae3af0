/*
 * Shows an exchanged item's delivery progress as four steps, each with a step image and a status
 * line. process reads the serialized WishOkBean under "bean" and the string "p2p_id" from the
 * launching intent, and builds and sends a WuLiuRequest only when a bean arrived. init takes a
 * parsed WuLiuParser and, from its dl_status, marks the reached step and fills the status lines
 * with timestamps. Both the back listener and init use the views that initPageView looks up.
 */
package com.elbetor.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.library.BaseActivity;
import com.elbetor.app.bean.WishOkBean;
import com.elbetor.app.parser.WuLiuParser;
import com.elbetor.app.request.NetHeaderHelper;
import com.elbetor.app.request.WuLiuRequest;

public class WuLiuAvtivity extends BaseActivity {

	/**
	 * Step images and status lines pair up by number, so wl_type_n and word n together show step
	 * n.
	 */
	private ImageView back, wl_type_1, wl_type_2, wl_type_3, wl_type_4;
	private TextView word1, word2, word3, word4;
	public WishOkBean bean;
	public String p2p_id;

	@Override
	protected void initPageView() {
		back = (ImageView) findViewById(R.id.wl_back);
		wl_type_1 = (ImageView) findViewById(R.id.wl_type_1);
		wl_type_2 = (ImageView) findViewById(R.id.wl_type_2);
		wl_type_3 = (ImageView) findViewById(R.id.wl_type_3);
		wl_type_4 = (ImageView) findViewById(R.id.wl_type_4);
		word1 = (TextView) findViewById(R.id.wl_title_image_w_1);
		word2 = (TextView) findViewById(R.id.wl_title_image_w_2);
		word3 = (TextView) findViewById(R.id.wl_title_image_w_3);
		word4 = (TextView) findViewById(R.id.wl_title_image_w_4);
	}

	@Override
	protected void initPageViewListener() {
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.wuliu;
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		Intent intent = getIntent();
		if (intent != null) {
			// getSerializableExtra returns null when the extra is missing, and a null bean means
			// no request is sent and the page keeps its layout defaults.
			bean = (WishOkBean) intent.getSerializableExtra("bean");
			p2p_id = intent.getStringExtra("p2p_id");
			if (bean != null) {
				requestNetData(new WuLiuRequest(NetHeaderHelper.getInstance(), this));
			}
		}
	}

	public void init(WuLiuParser parser) {
		if (parser != null) {
			switch (parser.dl_status) {
			case 0:
				wl_type_1.setBackgroundResource(R.drawable.step1b);
				word1.setText("你的商品已兑换成功，正在出库中\n" + parser.ordered_at);
				word1.setTextColor(0xffe95a41);
				word1.setVisibility(View.VISIBLE);
				word2.setVisibility(View.GONE);
				word3.setVisibility(View.GONE);
				word4.setVisibility(View.GONE);
				break;
			case 1:
				wl_type_2.setBackgroundResource(R.drawable.step2b);
				word1.setText("你的商品已兑换成功，正在出库中\n" + parser.ordered_at);
				word2.setText("你的商品已出库，正在安排配送\n" + parser.confirmed_at);
				word2.setTextColor(0xffe95a41);
				word1.setVisibility(View.VISIBLE);
				word2.setVisibility(View.VISIBLE);
				word3.setVisibility(View.GONE);
				word4.setVisibility(View.GONE);
				break;
			case 2:
				wl_type_3.setBackgroundResource(R.drawable.step3b);
				word1.setText("你的商品已兑换成功，正在出库中\n" + parser.ordered_at);
				word2.setText("你的商品已出库，正在安排配送\n" + parser.confirmed_at);
				word3.setText("商品配送中，请准备收货\n" + parser.shipped_at);
				word3.setTextColor(0xffe95a41);
				word1.setVisibility(View.VISIBLE);
				word2.setVisibility(View.VISIBLE);
				word3.setVisibility(View.VISIBLE);
				word4.setVisibility(View.GONE);
				break;
			case 3:
				wl_type_4.setBackgroundResource(R.drawable.step4b);
				word1.setText("你的商品已兑换成功，正在出库中\n" + parser.ordered_at);
				word2.setText("你的商品已出库，正在安排配送\n" + parser.confirmed_at);
				word3.setText("商品配送中，请准备收货\n" + parser.shipped_at);
				word4.setText("你的商品已成功签收\n" + parser.received_at);
				word4.setTextColor(0xffe95a41);
				word1.setVisibility(View.VISIBLE);
				word2.setVisibility(View.VISIBLE);
				word3.setVisibility(View.VISIBLE);
				word4.setVisibility(View.VISIBLE);
				break;
			}
		}
	}

}
