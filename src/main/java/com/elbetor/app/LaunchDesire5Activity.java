/*
 * Lets the user edit the wish description and hands it back to the caller. process pre-fills the
 * box from the incoming "des" extra. The text watcher keeps the remaining-character label at 500
 * minus the trimmed length. Both the back layout and the hardware back key hide the keyboard, put
 * the trimmed text under "des", set result code LaunchDesire2Activity.launch5_1 and finish.
 */
package com.elbetor.app;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.library.BaseActivity;
import com.example.library.tools.Tools;

/**
 * 发布心愿的描述输入页
 * 
 */
public class LaunchDesire5Activity extends BaseActivity {

	// 返回布局
	private RelativeLayout back;

	// 文本输入框
	private EditText con;

	// 剩余字数提醒
	private TextView word;

	@Override
	protected void initPageView() {
		con = (EditText) findViewById(R.id.launch_desire_5_add_image);
		back = (RelativeLayout) findViewById(R.id.launch_desire5_back_all);
		word = (TextView) findViewById(R.id.launch_desire_5_word);

		// Every change to the box, including a setText call, goes through this watcher and
		// refreshes the counter label.
		con.addTextChangedListener(wt);
	}

	@Override
	protected void initPageViewListener() {
		con.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// On focus the hint is moved into the view's tag and cleared, so the box shows no
				// hint while the user types. On blur the hint is read back from that tag, which
				// only a prior focus event has set.
				EditText thisEditText = (EditText) v;
				if (!hasFocus) {
					thisEditText.setHint(thisEditText.getTag().toString());

				} else {
					String hint = thisEditText.getHint().toString();
					thisEditText.setTag(hint);
					thisEditText.setHint("");
				}
			}
		});

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Tools.HideKeyBoard(LaunchDesire5Activity.this);
				// The returned text is trimmed and sent back with result code launch5_1 under "des",
				// the same as the back-key path.
				String mes = con.getText().toString().trim();
				Intent intent = new Intent();
				// 把返回数据存入Intent
				intent.putExtra("des", mes);
				// 设置返回数据
				setResult(LaunchDesire2Activity.launch5_1, intent);
				// 关闭Activity
				finish();
			}
		});

	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.launch_desire_5;
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		Intent intent = this.getIntent();
		if (intent != null) {
			String str = intent.getStringExtra("des");
			// A null or empty extra leaves both the box and the counter at their layout defaults.
			// Here the counter uses the untrimmed length, so a 20-character description shows 480
			// left.
			if (!"".equals(str) && str != null) {
				this.con.setText(str);
				this.word.setText("剩余" + (maxCount - str.length()) + "个字符");
			}
		}
	}

	/**
	 * Limit used only for the label arithmetic; nothing in this class stops input beyond it.
	 */
	private final int maxCount = 500;

	// 内容的监听器
	TextWatcher wt = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Counts the trimmed text rather than s, so leading and trailing spaces are free: "
			// abc " leaves 497. Past 500 characters the label shows a negative number.
			String str = con.getText().toString().trim();
			word.setText("剩余" + (maxCount - str.length()) + "个字符");
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	// 返回键时候调用的
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key returns the text; every other key is passed to the superclass, but
		// false is returned either way.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Tools.HideKeyBoard(LaunchDesire5Activity.this);
			String mes = con.getText().toString().trim();
			Intent intent = new Intent();
			// 把返回数据存入Intent
			intent.putExtra("des", mes);
			// 设置返回数据
			setResult(LaunchDesire2Activity.launch5_1, intent);
			// 关闭Activity
			finish();
		} else {
			super.onKeyDown(keyCode, event);
		}

		return false;

	}
}
