package com.elbetor.app.other;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elbetor.app.R;

/**
 * A question with an OK and a cancel button; each button runs its listener, which dismisses the
 * dialog when it should close.
 */
public class MyDialog extends Dialog {
	private View.OnClickListener okListener;
	private View.OnClickListener cancelListener;
	private String title;

	public MyDialog(Context context, int theme, View.OnClickListener okLis, View.OnClickListener cancelLis, String title) {
		super(context, theme);
		this.okListener = okLis;
		this.cancelListener = cancelLis;
		this.title = title;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_dialog);
		((TextView) findViewById(R.id.dialog_title)).setText(title);
		findViewById(R.id.login_out_dialog_ok).setOnClickListener(okListener);
		findViewById(R.id.login_out_dialog_cannel).setOnClickListener(cancelListener);
	}
}
