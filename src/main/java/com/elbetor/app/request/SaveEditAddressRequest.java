/*
 * Saves the address typed into EditAddressActivity for the current user, with the same endpoint
 * and keys as SaveAddressRequest but different field names and a different fixed postcode. On
 * result 0 the next step depends on AddressInfo.isHaveAddress: if true, it returns result code 24
 * to the caller; otherwise it starts HaveAddressActivity. In both cases the editing screen
 * finishes, and failures show the server message.
 */
package com.elbetor.app.request;

import android.app.Activity;
import android.content.Intent;

import com.example.library.net.ConnectNetHelper;
import com.example.library.net.HeaderInterface;
import com.elbetor.app.EditAddressActivity;
import com.elbetor.app.HaveAddressActivity;
import com.elbetor.app.other.AddressInfo;
import com.elbetor.app.other.UserInfo;
import com.elbetor.app.parser.GetAddressParser;
import com.elbetor.app.tools.DefaultVariable;
import com.elbetor.app.tools.Tools;

import java.util.HashMap;

public class SaveEditAddressRequest extends ConnectNetHelper{

	
	private EditAddressActivity con;
	private GetAddressParser parser;
	
	public SaveEditAddressRequest(HeaderInterface headerInterface, Activity con) {
		super(headerInterface, con);
		this.con = (EditAddressActivity) con;
	}

	@Override
	public String initServerUrl() {
		return DefaultVariable.URL + "eopen/address/save";
	}

	@Override
	public HashMap<String, String> initParameter() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("user_id", UserInfo.getUserId(con));
		map.put("province", con.pro.getText().toString().trim());
		map.put("city", con.city.getText().toString().trim());
		map.put("address", con.ea_des_address.getText().toString().trim());
		// A fixed postcode, not taken from user input.
		map.put("postcode", "123456");
		map.put("receiver", con.ea_name.getText().toString().trim());
		map.put("mobile", con.ea_phone.getText().toString().trim());
		
		HashMap<String, String> mapDes = new HashMap<String, String>();
		mapDes.put("data", Tools.getDesMap(map));
		return mapDes;
	}

	@Override
	public void requestSuccess(Object o) {
		
		if (parser.result == 0) {
			// The branch is chosen here, after the server reported success, from
			// AddressInfo.isHaveAddress for this context.
			if(AddressInfo.isHaveAddress(con)){
				Intent intent = new Intent();
				// The Intent carries no extras, so a caller that started this screen for a result
				// receives only code 24.
				con.setResult(24, intent);
			}else{
				Intent intent = new Intent();
				intent.setClass(con, HaveAddressActivity.class);
				con.startActivity(intent);
			}
			// finish runs on both branches, so after a successful save the edit screen never stays
			// open.
			con.finish();
		}
		else {
			con.showSimpleAlertDialog(parser.message);
		}
	}

	@Override
	public Object initParser() {
		if(parser == null){
			parser = new GetAddressParser();
		}
		return parser;
	}

}
