/*
 * Edits a saved address whose values arrive as intent extras and submits it with
 * SaveAddressRequest. Province and city are chosen from two in-page lists over
 * DefaultVariable.pcList. Picking a province builds the city adapter, shows the province and
 * resets the city to its first entry, and the city list has rows only after that. process writes
 * the extras into the views that initPageView assigns, so it needs those views in place first.
 */
package com.elbetor.app;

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
import com.example.library.tools.Tools;
import com.elbetor.app.adapter.ChoiceAddressAdapter;
import com.elbetor.app.bean.AddressBean;
import com.elbetor.app.request.NetHeaderHelper;
import com.elbetor.app.request.SaveAddressRequest;
import com.elbetor.app.tools.DefaultVariable;

import java.util.ArrayList;

public class EditCuAddressActivity extends BaseActivity {
	private RelativeLayout addressSheng;
	private RelativeLayout addressCity;
	public TextView pro,city;
	private ListView shengListView,cityListView;
	private ArrayList<AddressBean> proList,cityList;
	private ImageView back;
	private TextView duihuan;
	public String from;
	public EditText details,name,phone;
	private ChoiceAddressAdapter adapterSheng,adapterCity;

	@Override
	protected int initPageLayoutID() {
		return R.layout.edit_cu_address;
	}
	/**
	 * The extras exactly as received; the views can differ from them once the user edits.
	 */
	public String nameStr;
	public String mobileStr;
	public String provinceStr;
	public String cityStr;
	public String addressStr;
	@Override
	protected void initPageView() {
		back=(ImageView) findViewById(R.id.ec_back);
		duihuan=(TextView) findViewById(R.id.ec_i_want);
		shengListView=(ListView) findViewById(R.id.sheng_istview);
		cityListView=(ListView) findViewById(R.id.city_istview);
		addressSheng=(RelativeLayout) findViewById(R.id.ec_address_all);
		addressCity=(RelativeLayout) findViewById(R.id.ec_address_con_city_all);
		pro=(TextView) findViewById(R.id.ec_address_con_sheng);
		city=(TextView) findViewById(R.id.ec_address_con_city);
		details=(EditText) findViewById(R.id.ec_des_address);
		name=(EditText) findViewById(R.id.ec_name);
		phone=(EditText) findViewById(R.id.ec_phone);
	}

	@Override
	protected void initPageViewListener() {
		shengListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Same province-pick logic as in EditAddressActivity: position indexes pcList, and
				// the city text resets to the new province's first city.
				adapterCity=new ChoiceAddressAdapter(EditCuAddressActivity.this, DefaultVariable.pcList.get(position).cityList );
				proList= DefaultVariable.pcList;
				cityList=DefaultVariable.pcList.get(position).cityList;
				shengListView.setVisibility(View.GONE);
				pro.setText(proList.get(position).name);
				city.setText(cityList.get(0).name);
			}
		});
		cityListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// The clicked position refers to cityList, the list adapterCity was built from.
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
		addressSheng.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Rebuilt over the full pcList on every tap; the city list is hidden so only one
				// list is visible at a time.
				adapterSheng=new ChoiceAddressAdapter(EditCuAddressActivity.this, DefaultVariable.pcList);
				shengListView.setAdapter(adapterSheng);
				shengListView.setVisibility(View.VISIBLE);
				cityListView.setVisibility(View.GONE);
			}
		});
		addressCity.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// adapterCity is null until a province is picked here, so the city list has no
				// rows even when the city text was prefilled from an extra.
				cityListView.setAdapter(adapterCity);
				shengListView.setVisibility(View.GONE);
				cityListView.setVisibility(View.VISIBLE);
			}
		});
		// Checks run in order and the first failure shows its message: name, then province and
		// city against their placeholders, then address, phone, and finally phone format.
		duihuan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String city1 = city.getText().toString().trim();
				String pro1 = pro.getText().toString().trim();
				String details1 = details.getText().toString().trim();
				String name1 = name.getText().toString().trim();
				String phone1 = phone.getText().toString().trim();
				if(name1==null || "".equals(name1)){
					showSimpleAlertDialog("请输入名字");
				}else if(pro1==null || "省份".equals(pro1)){
					showSimpleAlertDialog("请选择省份");
				}else if(city1==null || "城市".equals(city1)){
					showSimpleAlertDialog("请选择城市");
				}else if(details1==null || "".equals(details1)){
					showSimpleAlertDialog("请输入具体地址");
				}else if(phone1==null || "".equals(phone1)){
					showSimpleAlertDialog("请输入手机号");
				}else{
					if(!Tools.isCellPhoneNumber(phone1)){
						showSimpleAlertDialog("请输入正确的手机号");
						return;
					}
					// Passes only the activity; no form values are given as arguments.
					requestNetData(new SaveAddressRequest(NetHeaderHelper.getInstance(), EditCuAddressActivity.this));
				}
			}
		});

	}
	@Override
	protected void process(Bundle savedInstanceState) {
		Intent intent=getIntent();
		if(intent!=null){
			from=intent.getStringExtra("from");
			nameStr=intent.getStringExtra("name");
			mobileStr=intent.getStringExtra("mobile");
			provinceStr=intent.getStringExtra("province");
			cityStr=intent.getStringExtra("city");
			addressStr=intent.getStringExtra("address");
			name.setText(nameStr);
			phone.setText(mobileStr);
			details.setText(addressStr);
			// A missing or empty province or city shows the placeholder, which the submit checks
			// reject until a real choice is made.
			pro.setText(provinceStr==null || "".equals(provinceStr)?"省份":provinceStr);
			city.setText(cityStr==null || "".equals(cityStr)?"城市":cityStr);
		}
	}

}
