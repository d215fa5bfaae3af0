/*
 * Edits the wish title and returns it to LaunchDesire2Activity as the "title" extra under result
 * code launch4_1, from either the back row or the back key, each hiding the keyboard first. A
 * label shows how many of maxCount characters remain, updated by the text watcher and once more
 * when a title is passed in. The field's hint is saved in its tag and cleared while focused, then
 * restored on blur.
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

public class LaunchDesire4Activity extends BaseActivity{
	/**
	 * Used only for the remaining-count label, which shows 15 minus the trimmed length: a
	 * 9-character title leaves 6.
	 */
	private final int maxCount = 15; 
	private EditText con;
	private TextView word;
	private RelativeLayout back;
	@Override
	protected void initPageView() {
		word = (TextView)findViewById(R.id.launch_desire_4_word);
		con = (EditText)findViewById(R.id.launch_desire_4_add_image);
		back = (RelativeLayout)findViewById(R.id.launch_desire4_back_all);
		// Attached before process runs, so the setText there also fires the watcher.
		con.addTextChangedListener(wt);
	}

	TextWatcher wt = new TextWatcher(){  
	      
        @Override  
        public void onTextChanged(CharSequence s, int start, int before,  
                int count) {  
            // Counts the trimmed text, so leading and trailing spaces do not lower the remaining
            // count.
            String str =con.getText().toString().trim();
            word.setText("剩余"+(maxCount-str.length())+"个字符");
        }  
          
        @Override  
        public void beforeTextChanged(CharSequence s, int start, int count,  
                int after) {  
              
        }  
          
        @Override  
        public void afterTextChanged(Editable s) {  
              
        }
	}; 
	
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
				Tools.HideKeyBoard(LaunchDesire4Activity.this);
				String mes = con.getText().toString().trim();
				Intent intent = new Intent();
				intent.putExtra("title", mes);
				// An empty title is still returned, and the caller then restores its title
				// placeholder.
				setResult(LaunchDesire2Activity.launch4_1,intent);
				finish();
			}
		});
	
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Tools.HideKeyBoard(LaunchDesire4Activity.this);
			String mes = con.getText().toString().trim();
			Intent intent = new Intent();
			intent.putExtra("title", mes);
			setResult(LaunchDesire2Activity.launch4_1,intent);
			finish();
		} else {
			super.onKeyDown(keyCode, event);
		}
		return false;
	}
	@Override
	protected int initPageLayoutID() {
		return R.layout.launch_desire_4;
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		Intent intent = getIntent();
		if(intent!=null){
			String str = intent.getStringExtra("title");
			// The caller leaves this extra out while its title is still the placeholder, so on a
			// first visit the field stays empty and the label keeps its layout text.
			if(!"".equals(str) && str!=null){
				con.setText(str);
				word.setText("剩余"+(maxCount-str.length())+"个字符");
			}
		}
	}
	
}
