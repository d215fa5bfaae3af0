/*
 * Confirmation dialog whose constructor casts the given Context to BaseActivity, so passing any
 * other Context throws ClassCastException. The constructor only stores the theme, listeners and
 * title. The views are looked up in onCreate, which binds the stored ok listener to the confirm
 * view and puts the title into dialog_title.
 */
package com.example.library.tools;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.library.BaseActivity;
import com.example.library.R;

/**
 *确认对话框
 */
public class MyDialogJoin extends Dialog{
	private TextView ok;
	private TextView cannel;
	private String title;
	private BaseActivity context;
	private View.OnClickListener okListener;
	private View.OnClickListener cannelListener;
	private TextView dialog_title;
	public MyDialogJoin(Context context, int theme,View.OnClickListener okLis,View.OnClickListener cannelLis,String title) {
		super(context,theme);
		this.context=(BaseActivity)context;
		this.okListener=okLis;
		this.cannelListener=cannelLis;
		this.title=title;
	}
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must run before the findViewById calls below, otherwise they return null and the
		// setOnClickListener and setText calls fail.
		setContentView(R.layout.login_out_library);
		//确认按钮
		ok=(TextView) findViewById(R.id.login_out_dialog_ok);
		dialog_title=(TextView) findViewById(R.id.dialog_title);
		//为按钮绑定监听器
		ok.setOnClickListener(okListener);
		// A null title leaves the TextView empty; setText accepts null.
		dialog_title.setText(title);
		
	}

	
}
