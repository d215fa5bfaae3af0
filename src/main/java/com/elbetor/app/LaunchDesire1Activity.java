package com.elbetor.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.library.BaseActivity;

/**
 * First step of making a wish: the user picks its kind. The three gift kinds go on to
 * LaunchDesire2Activity with their wish_type, as the side drawer's entries do; the merchants' kind
 * goes to RecommendActivity, where a wish is made from a promotion.
 */
public class LaunchDesire1Activity extends BaseActivity {
	private ImageView back;
	private RelativeLayout one, two, three, four;

	@Override
	protected int initPageLayoutID() {
		return R.layout.launch_desire_1;
	}

	@Override
	protected void initPageView() {
		back = (ImageView) findViewById(R.id.launch_desire1_back);
		one = (RelativeLayout) findViewById(R.id.launch_desire_1_all);
		two = (RelativeLayout) findViewById(R.id.launch_desire_2_all);
		three = (RelativeLayout) findViewById(R.id.launch_desire_3_all);
		four = (RelativeLayout) findViewById(R.id.launch_desire_4_all);
	}

	@Override
	protected void initPageViewListener() {
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		one.setOnClickListener(new WishTypeListener("0"));
		two.setOnClickListener(new WishTypeListener("1"));
		three.setOnClickListener(new WishTypeListener("2"));
		four.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(LaunchDesire1Activity.this, RecommendActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void process(Bundle savedInstanceState) {
	}

	/**
	 * Opens LaunchDesire2Activity for one wish_type (a String, as that screen reads it).
	 */
	private class WishTypeListener implements View.OnClickListener {
		private final String wishType;

		WishTypeListener(String wishType) {
			this.wishType = wishType;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(LaunchDesire1Activity.this, LaunchDesire2Activity.class);
			intent.putExtra("wish_type", wishType);
			startActivity(intent);
		}
	}
}
