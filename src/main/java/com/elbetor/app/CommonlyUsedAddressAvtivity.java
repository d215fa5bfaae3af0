/*
 * Shows the user's saved delivery address and lets them open an editor for it. process and
 * onRestart each send a GetAddressRequest with this activity as its GetAddressInterface. init
 * takes the parsed reply, fills the three text views and copies every field into AddressInfo. The
 * last parser received is kept so the edit button can hand its values to EditCuAddressActivity as
 * extras.
 */
package com.elbetor.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.library.BaseActivity;
import com.elbetor.app.myinterface.GetAddressInterface;
import com.elbetor.app.other.AddressInfo;
import com.elbetor.app.parser.GetAddressParser;
import com.elbetor.app.request.GetAddressRequest;
import com.elbetor.app.request.NetHeaderHelper;

public class CommonlyUsedAddressAvtivity extends BaseActivity implements GetAddressInterface{

	private ImageView back;
	private ImageView edit;
	private TextView name;
	private TextView address;
	private TextView phone;
	
	private GetAddressParser parser;
	@Override
	protected void initPageView() {
		back = (ImageView) findViewById(R.id.cua_back);
		edit = (ImageView) findViewById(R.id.cua_edit);
		name = (TextView) findViewById(R.id.cua_name);
		address = (TextView) findViewById(R.id.cua_address_con);
		phone = (TextView) findViewById(R.id.cua_phone);
	}

	@Override
	protected void initPageViewListener() {
		edit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(CommonlyUsedAddressAvtivity.this, EditCuAddressActivity.class);
				// parser stays null until init first gets a non-null reply, and in that case the
				// editor opens with no extras.
				if(parser != null){
					intent.putExtra("name", parser.receiver_name);
					intent.putExtra("mobile", parser.mobile);
					intent.putExtra("province", parser.province);
					intent.putExtra("city", parser.city);
					intent.putExtra("address", parser.address);
				}
				startActivity(intent);
			}
		});
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.commonly_used_address;
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		requestNetData(new GetAddressRequest(NetHeaderHelper.getInstance(), this));
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		// Fetches again on each return to this activity, such as after EditCuAddressActivity
		// closes, so the shown address is reloaded.
		requestNetData(new GetAddressRequest(NetHeaderHelper.getInstance(), this));
	}

	@Override
	public void init(GetAddressParser parser) {
		if(parser != null){
			this.parser = parser;
			name.setText(parser.receiver_name);
			// The three parts are joined with no separator, so province "A", city "B" and address
			// "C" show as "ABC".
			address.setText(parser.province+parser.city+parser.address);
			phone.setText(parser.mobile);
			
			AddressInfo.setCity(this, parser.city);
			AddressInfo.setPro(this, parser.province);
			AddressInfo.setPhone(this, parser.mobile);
			AddressInfo.setName(this, parser.receiver_name);
			AddressInfo.setDetails(this, parser.address);
		}
	}
	
	
}
