/*
 * Shows the TicketsBean entries passed in the list extra and returns the one the user taps to the
 * calling screen. process builds the adapter, and the click handler reads the same list field, so
 * taps index the list that is on screen.
 */
package com.elbetor.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.example.library.BaseActivity;
import com.elbetor.app.adapter.ExchangeListAdapter;
import com.elbetor.app.bean.TicketsBean;

import java.util.ArrayList;

public class ExchangeListAvtivity extends BaseActivity {
	public ArrayList<TicketsBean>list;
	private ImageView back;
	private ListView listView;
	private ExchangeListAdapter adapter;
	@Override
	protected int initPageLayoutID() {
		return R.layout.exchange_list;
	}

	@Override
	protected void initPageView() {
		back=(ImageView) findViewById(R.id.exchange_list_back);
		listView=(ListView) findViewById(R.id.exchange_list_istview);
	}

	@Override
	protected void initPageViewListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// The chosen ticket goes back to RealExchangeActivity (request and result 122)
				Intent intent=new Intent();
				// position indexes list directly because the adapter is built over that same list.
				intent.putExtra("bean", list.get(position));
				setResult(122, intent);
				finish();
			}
		});
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Back finishes without calling setResult, so the caller receives no chosen
				// ticket.
				finish();
			}
		});
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		Intent intent=getIntent();
		if(intent!=null){
			list=(ArrayList<TicketsBean>) intent.getSerializableExtra("list");
			// When the extra is absent, no adapter is set and the list stays empty.
			if(list!=null){
				adapter=new ExchangeListAdapter(ExchangeListAvtivity.this, list);
				listView.setAdapter(adapter);
			}
		}
	}

}
