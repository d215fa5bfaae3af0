/*
 * Edits the wish's target amount and returns it to LaunchDesire2Activity as the "mb" extra under
 * result code launch3_1. Both the back row and the back key refuse to leave while the amount is
 * above 50000. Otherwise they return the trimmed text, possibly empty, which the caller turns back
 * into its placeholder. The hint is cleared while the field has focus and restored from the view's
 * tag when focus leaves.
 */
package com.elbetor.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.example.library.BaseActivity;
import com.example.library.tools.Tools;

public class LaunchDesire3Activity extends BaseActivity{
	private EditText con;
	private RelativeLayout back;
	@Override
	protected void initPageView() {
		con = (EditText)findViewById(R.id.launch_desire_3_add_image);
		back = (RelativeLayout)findViewById(R.id.launch_desire3_back_all);
	}

	@Override
	protected void initPageViewListener() {
		con.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				EditText thisEditText = (EditText) v;
				// 失去焦点时恢复保存的提示语
				if (!hasFocus)
				{
					// The tag was written when focus arrived, so losing focus restores the hint
					// saved then: hint saved to the tag, cleared to "" while typing, put back on
					// blur.
					thisEditText.setHint(thisEditText.getTag().toString());
				}
				// 获得焦点时保存提示语并清空
				else
				{
					String hint = thisEditText.getHint().toString();
					thisEditText.setTag(hint);
					thisEditText.setHint("");
				}
			}
		});
		
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				String str = con.getText().toString().trim();
				if(!"".equals(str) && Integer.parseInt(str)>50000){
					showSimpleAlertDialog("目标最高不超过50000元");
				}else{
					Tools.HideKeyBoard(LaunchDesire3Activity.this);
					String mes = con.getText().toString().trim();
					Intent intent = new Intent();
					intent.putExtra("mb", mes);
					setResult(LaunchDesire2Activity.launch3_1,intent);
					finish();
				}
			}
		});
	
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key returns the text the same way as the back button, with the same limit.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			String mes = con.getText().toString().trim();
			if(!"".equals(mes) && Integer.parseInt(mes)>50000){
				showSimpleAlertDialog("目标最高不超过50000元");
				return false;
			}
			Tools.HideKeyBoard(LaunchDesire3Activity.this);
			Intent intent = new Intent();
			intent.putExtra("mb", mes);
			setResult(LaunchDesire2Activity.launch3_1,intent);
			finish();
		} else {
			super.onKeyDown(keyCode, event);
		}
		return false;
	}
	@Override
	protected int initPageLayoutID() {
		return R.layout.launch_desire_3;
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		Intent intent = getIntent();
		if(intent!=null){
			// The caller passes the amount without its ￥, or no extra while unset, in which case
			// the field keeps its hint.
			String str = intent.getStringExtra("price");
			if(!"".equals(str) && str!=null){
				con.setText(str);
			}
		}
	}
	
}
