/*
 * Lets the user fill in a delivery address and a delivery time, then either submit it through a
 * network request or hand it back to the calling screen. Province and city are picked from two
 * in-page lists backed by the shared DefaultVariable.pcList. Choosing a province builds the city
 * adapter and resets the city text, and only after that does the city list have rows. The
 * delivery-time dialog offers the choices that process splits out of the shippedat_options extra.
 * The chosen time is stored through Tools.setSendTime, so Tools.sendTime prefills it on the next
 * visit.
 */
package com.elbetor.app;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.library.BaseActivity;
import com.elbetor.app.adapter.ChoiceAddressAdapter;
import com.elbetor.app.bean.AddressBean;
import com.elbetor.app.other.AddressInfo;
import com.elbetor.app.request.NetHeaderHelper;
import com.elbetor.app.request.SaveEditAddressRequest;
import com.elbetor.app.tools.DefaultVariable;
import com.elbetor.app.tools.Tools;

import java.util.ArrayList;

public class EditAddressActivity extends BaseActivity {
	public RelativeLayout ea_time_icon_all;
	public EditText ea_name,ea_des_address,ea_phone;
	private RelativeLayout cityAll,proAll;
	public TextView pro,city;
	private ImageView back;
	public TextView ea_time_icon_con;
	/**
	 * Delivery-time choices; assigned only in process from a non-empty shippedat_options extra,
	 * and null otherwise.
	 */
	private String[]time;
	public String shippedat_options;
	private TextView duihuan,zhuansong;
	private ListView cityListView,shengListView;
	/**
	 * Province list and the city list of the most recently picked province; both stay null until a
	 * province row is clicked.
	 */
	private ArrayList<AddressBean>proList,cityList;
	/**
	 * adapterCity is rebuilt on every province pick, and both city-list handlers install it.
	 */
	private ChoiceAddressAdapter adapterSheng,adapterCity;

	@Override
	protected int initPageLayoutID() {
		return R.layout.edit_address;
	}

	@Override
	protected void initPageView() {
		ea_time_icon_all=(RelativeLayout) findViewById(R.id.ea_time_icon_all);
		ea_name=(EditText) findViewById(R.id.ea_name);
		ea_des_address=(EditText) findViewById(R.id.ea_des_address);
		ea_phone=(EditText) findViewById(R.id.ea_phone);
		pro=(TextView) findViewById(R.id.ea_address_con);
		city=(TextView) findViewById(R.id.ea_address_con_city);
		proAll=(RelativeLayout) findViewById(R.id.ea_address_all);
		cityAll=(RelativeLayout) findViewById(R.id.ea_address_con_city_all);
		back=(ImageView) findViewById(R.id.ea_back);
		duihuan=(TextView) findViewById(R.id.ea_i_want);
		zhuansong=(TextView) findViewById(R.id.ea_give_friend);
		ea_time_icon_con=(TextView) findViewById(R.id.ea_time_icon_con);
		shengListView=(ListView) findViewById(R.id.ea_sheng_istview);
		cityListView=(ListView) findViewById(R.id.ea_city_istview);
	}

	@Override
	protected void initPageViewListener() {
		ea_time_icon_all.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens a single-choice dialog over time with item 0 preselected. Picking an entry
				// shows it, persists it via Tools.setSendTime and closes the dialog, while Cancel
				// leaves the current time unchanged.
				new AlertDialog.Builder(EditAddressActivity.this).setTitle("请选择").
				setIcon(android.R.drawable.ic_dialog_info)
				.setSingleChoiceItems(time, 0, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int which) {
						ea_time_icon_con.setText(time[which]);
						Tools.setSendTime(EditAddressActivity.this, time[which]);
						dialog.dismiss();
					}
				}).setNegativeButton("取消", null).
				show();
			}
		});
		shengListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// position indexes DefaultVariable.pcList directly because proAll gives the
				// province list an adapter over that same list; clicking row 2, for example, makes
				// pcList.get(2).cityList the new city source.
				adapterCity=new ChoiceAddressAdapter(EditAddressActivity.this, DefaultVariable.pcList.get(position).cityList);
				proList= DefaultVariable.pcList;
				cityList=DefaultVariable.pcList.get(position).cityList;
				shengListView.setVisibility(View.GONE);
				pro.setText(proList.get(position).name);
				// The city text falls back to the first city of the new province, so a city
				// belonging to the previous province never stays shown.
				city.setText(cityList.get(0).name);
			}
		});
		cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// cityList is the list adapterCity was built from, so the clicked position matches
				// a row in it.
				cityListView.setAdapter(adapterCity);
				cityListView.setVisibility(View.GONE);
				city.setText(cityList.get(position).name);
			}
		});
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// Submits the address to the server once the checks pass; the first failing check shows
		// its message and nothing else runs.
		duihuan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String cityStr = city.getText().toString().trim();
				String proStr = pro.getText().toString().trim();
				String desAddress = ea_des_address.getText().toString().trim();
				String nameStr = ea_name.getText().toString().trim();
				String phoneStr = ea_phone.getText().toString().trim();
				String sendtime = ea_time_icon_con.getText().toString().trim();
				if(nameStr==null || "".equals(nameStr)){
					showSimpleAlertDialog("请输入收货人姓名");
				}else if(proStr==null || "省份".equals(proStr)){
					showSimpleAlertDialog("请选择收货人所在省份");
				}else if(cityStr==null || "城市".equals(cityStr)){
					showSimpleAlertDialog("请选择收货人所在城市");
				}else if(desAddress==null || "".equals(desAddress)){
					showSimpleAlertDialog("请输入收货人具体地址");
				}else if(phoneStr==null || "".equals(phoneStr)){
					showSimpleAlertDialog("输入收货人电话");
				}else if(sendtime==null || "".equals(sendtime)){
					showSimpleAlertDialog("请输入配送时间");
				}else{
					//判断手机号是否有效
					if(!com.example.library.tools.Tools.isCellPhoneNumber(phoneStr)){
						showSimpleAlertDialog("请输入正确的手机号");
						return;
					}
					// The request receives the activity itself; none of the checked strings are
					// passed as arguments.
					requestNetData(new SaveEditAddressRequest(NetHeaderHelper.getInstance(), EditAddressActivity.this) );
				}
			}
		});
		// Returns the address to the caller instead of submitting it. The checks match the submit
		// button's, except that the phone number's format is not tested here.
		zhuansong.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String cityStr = city.getText().toString().trim();
				String proStr = pro.getText().toString().trim();
				String desAddress = ea_des_address.getText().toString().trim();
				String nameStr = ea_name.getText().toString().trim();
				String phoneStr = ea_phone.getText().toString().trim();
				String sendtime = ea_time_icon_con.getText().toString().trim();
				if(nameStr==null || "".equals(nameStr)){
					showSimpleAlertDialog("请输入收货人姓名");
				}else if(proStr==null || "省份".equals(proStr)){
					showSimpleAlertDialog("请选择收货人所在省份");
				}else if(cityStr==null || "城市".equals(cityStr)){
					showSimpleAlertDialog("请选择收货人所在城市");
				}else if(desAddress==null || "".equals(desAddress)){
					showSimpleAlertDialog("请输入收货人具体地址");
				}else if(phoneStr==null || "".equals(phoneStr)){
					showSimpleAlertDialog("输入收货人电话");
				}else if(sendtime==null || "".equals(sendtime)){
					showSimpleAlertDialog("请输入配送时间");
				}else{
					// The caller must match result code 23 and read these six extras.
					Intent intent=new Intent();
					intent.putExtra("time", sendtime);
					intent.putExtra("city", cityStr);
					intent.putExtra("pro", proStr);
					intent.putExtra("details", desAddress);
					intent.putExtra("name", nameStr);
					intent.putExtra("phone", phoneStr);
					setResult(23, intent);
					finish();
				}
			}
		});
		proAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new adapter over the full pcList is built on every tap, and the city list is
				// hidden so only one list shows at a time.
				adapterSheng=new ChoiceAddressAdapter(EditAddressActivity.this, DefaultVariable.pcList);
				shengListView.setAdapter(adapterSheng);
				shengListView.setVisibility(View.VISIBLE);
				cityListView.setVisibility(View.GONE);
			}
		});
		cityAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Until a province has been picked on this screen adapterCity is null, so the city
				// list has no rows to choose from.
				cityListView.setAdapter(adapterCity);
				shengListView.setVisibility(View.GONE);
				cityListView.setVisibility(View.VISIBLE);
			}
		});
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		Intent intent=getIntent();
		if(intent!=null){
			shippedat_options=intent.getStringExtra("shippedat_options");
		}
		// The extra is split on a literal '|' (escaped because split takes a regex), so 'a|b|c'
		// gives three choices. An absent or empty extra leaves time unassigned.
		if(shippedat_options==null || "".equals(shippedat_options)){
		}else{
			time=shippedat_options.split("\\|");
		}
		// Fields start from the values AddressInfo has stored, not from the intent extras. An empty
		// province or city shows the placeholder text, which the submit checks reject.
		ea_name.setText(AddressInfo.getName(EditAddressActivity.this));
		ea_des_address.setText(AddressInfo.getDetails(this));
		ea_phone.setText(AddressInfo.getPhone(this));
		String proStr = AddressInfo.getPro(this), cityStr = AddressInfo.getCity(this);
		pro.setText(proStr==null || "".equals(proStr)?"省份":proStr);
		city.setText(cityStr==null || "".equals(cityStr)?"城市":cityStr);
		// The time text comes from the value Tools.setSendTime last stored, not from the options
		// list.
		ea_time_icon_con.setText(Tools.sendTime(this));
	}

}
