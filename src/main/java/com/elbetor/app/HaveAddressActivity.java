/*
 * Shows the user's saved delivery address, fetched from the server, with a delivery time that
 * Tools.sendTime fills in. The "exchange" button passes the address parts and contact fields to
 * RealExchangeActivity, and the "give friend" button opens EditAddressActivity for a result. init
 * receives the parsed address, fills the views and stores each part in AddressInfo.
 * onActivityResult either takes the edited address from the editor or fetches the address again.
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
import com.elbetor.app.tools.Tools;

/**
 * 我的地址页面
 *
 * Shows the user's delivery address and either continues to exchange or opens the address
 * editor.
 */
public class HaveAddressActivity extends  BaseActivity  implements GetAddressInterface{

	private ImageView back;
	private TextView address;
	private TextView name;
	private TextView phone;
	private TextView time;
	private TextView duihuan;
	private TextView zhuansong;
	
	@Override
	protected void initPageView() {
		name = (TextView) findViewById(R.id.ha_name);
		address = (TextView) findViewById(R.id.ha_address_con);
		phone = (TextView) findViewById(R.id.ha_phone);
		time = (TextView) findViewById(R.id.ha_time_icon_con);
		back = (ImageView) findViewById(R.id.ha_back);
		duihuan = (TextView) findViewById(R.id.ha_i_want);
		zhuansong = (TextView) findViewById(R.id.ha_give_friend);
	}

	@Override
	protected void initPageViewListener() {
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		duihuan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Values are read back from the views, so text set by init or by an editor result
				// is what gets checked.
				String address1 = address.getText().toString().trim();
				String name1 = name.getText().toString().trim();
				String phone1 = phone.getText().toString().trim();
				String time1 = time.getText().toString().trim();
				// All four trimmed fields must be non-empty; one blank field blocks navigation and
				// shows an alert.
				if("".equals(address1)
						||"".equals(name1)
						||"".equals(phone1)
						||"".equals(time1)){
					showSimpleAlertDialog("还有未填项");
					return;
				}
				Intent intent = new Intent();
				intent.setClass(HaveAddressActivity.this, RealExchangeActivity.class);
				// The address parts come from the pro, city and details fields set by init or by
				// the editor result, not from the combined text in the address view; they are null
				// until one of those has run.
				intent.putExtra("details", details);
				intent.putExtra("pro", pro);
				intent.putExtra("city", city);
				intent.putExtra("name", name1);
				intent.putExtra("phone", phone1);
				intent.putExtra("time", time1);
				startActivity(intent);
				finish();
			}
		});
		
		zhuansong.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(HaveAddressActivity.this, EditAddressActivity.class);
				intent.putExtra("shippedat_options", shippedat_options);
				// The editor's reply is handled in onActivityResult only when it also returns
				// result code 23.
				startActivityForResult(intent, 23);
			}
		});
		
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.have_address;
	}
	/**
	 * Taken from the launching intent in process and only forwarded to the editor; it is null when
	 * the extra is missing.
	 */
	public String shippedat_options;
	@Override
	protected void process(Bundle savedInstanceState) {
		Intent intent = getIntent();
		if(intent != null){
			shippedat_options = intent.getStringExtra("shippedat_options");
		}
		// The time is filled before the address request, so it is present even if no address ever
		// arrives.
		time.setText(Tools.sendTime(this));
		requestNetData(new GetAddressRequest(NetHeaderHelper.getInstance(), this));
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}
	private String pro;
	private String city;
	private String details;
	@Override
	public void init(GetAddressParser parser) {
		if(parser != null){
			pro = parser.province;
			city = parser.city;
			details = parser.address;
			name.setText(parser.receiver_name);
			// The parts are joined with no separator, for example "A" + "B" + "C" gives "ABC".
			address.setText(parser.province+parser.city+parser.address);
			phone.setText(parser.mobile);
			// Only this server path writes to AddressInfo; an address returned by the editor
			// updates the views alone.
			AddressInfo.setCity(this, parser.city);
			AddressInfo.setPro(this, parser.province);
			AddressInfo.setPhone(this, parser.mobile);
			AddressInfo.setName(this, parser.receiver_name);
			AddressInfo.setDetails(this, parser.address);
		}
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The time is recomputed for any result that carries data, whatever its request or result
		// code.
		if(data != null){
			time.setText(Tools.sendTime(this));
		}
		if(requestCode == 23 && resultCode == 23){
			if(data != null){
				pro = data.getStringExtra("pro");
				city = data.getStringExtra("city");
				details = data.getStringExtra("details");
				name.setText(data.getStringExtra("name"));
				address.setText(pro+city+details);
				phone.setText(data.getStringExtra("phone"));
			}
		}else{
			requestNetData(new GetAddressRequest(NetHeaderHelper.getInstance(), this));
		}
	}
}
