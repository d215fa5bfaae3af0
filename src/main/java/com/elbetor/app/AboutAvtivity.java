/*
 * Shows a static about page from the about layout; its only behavior is the back image closing the
 * activity, and process does nothing.
 */
package com.elbetor.app;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.example.library.BaseActivity;

/**
 * 关于许个愿
 *
 */
public class AboutAvtivity extends BaseActivity{

	private ImageView back;
	@Override
	protected void initPageView() {
		back = (ImageView) findViewById(R.id.about_back);
	}

	@Override
	protected void initPageViewListener() {
		// back must already be bound by initPageView, or this call fails.
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.about;
	}

	@Override
	protected void process(Bundle savedInstanceState) {

	}

}
