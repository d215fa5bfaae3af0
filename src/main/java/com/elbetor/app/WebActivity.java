/*
 * Shows a web page full screen. process loads the "url" string extra from the launching intent
 * into the WebView found in initPageView, and the back image closes the activity. Loading happens
 * only when an intent is present, and the extra is passed on without any check.
 */
package com.elbetor.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.ImageView;

import com.example.library.BaseActivity;

public class WebActivity extends BaseActivity
{
	private ImageView back;
	private WebView web_all;
	@Override
	protected void initPageView()
	{
		back = (ImageView)this.findViewById(R.id.web_back);
		web_all= (WebView)this.findViewById(R.id.web_all);
	}

	@Override
	protected void initPageViewListener()
	{
		back.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
	}

	@Override
	protected int initPageLayoutID()
	{
		return R.layout.web_dis;
	}

	@Override
	protected void process(Bundle savedInstanceState)
	{
		Intent intent = getIntent();
		if(intent != null)
		{
			String url = intent.getStringExtra("url");
			web_all.loadUrl(url);
		}
	}

}
