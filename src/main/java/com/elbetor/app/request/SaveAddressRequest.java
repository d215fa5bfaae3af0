/*
 * Saves a new address for the current user from the fields of EditCuAddressActivity, packed by
 * Tools.getDesMap into one data field. On result 0 it opens CommonlyUsedAddressAvtivity and
 * finishes the editing screen; otherwise it shows the server message and stays.
 * SaveEditAddressRequest posts to the same endpoint with the same keys from a different screen.
 */
package com.elbetor.app.request;

import android.app.Activity;
import android.content.Intent;

import com.example.library.net.ConnectNetHelper;
import com.example.library.net.HeaderInterface;
import com.elbetor.app.CommonlyUsedAddressAvtivity;
import com.elbetor.app.EditCuAddressActivity;
import com.elbetor.app.other.UserInfo;
import com.elbetor.app.parser.GetAddressParser;
import com.elbetor.app.tools.DefaultVariable;
import com.elbetor.app.tools.Tools;

import java.util.HashMap;

public class SaveAddressRequest extends ConnectNetHelper{

	
	private EditCuAddressActivity con;
	private GetAddressParser parser;
	
	public SaveAddressRequest(HeaderInterface headerInterface, Activity con) {
		super(headerInterface, con);
		// con must be an EditCuAddressActivity, since its text fields are read directly in
		// initParameter.
		this.con = (EditCuAddressActivity) con;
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
		map.put("address", con.details.getText().toString().trim());
		// The postcode is not read from any field; this request always sends the same fixed value.
		map.put("postcode", "123");
		map.put("receiver", con.name.getText().toString().trim());
		// Every field is only trimmed, so empty input reaches the server as empty strings.
		map.put("mobile", con.phone.getText().toString().trim());
		
		HashMap<String, String> mapDes = new HashMap<String, String>();
		mapDes.put("data", Tools.getDesMap(map));
		return mapDes;
	}

	@Override
	public void requestSuccess(Object o) {
		
		if (parser.result == 0) {
			Intent intent = new Intent();
			intent.setClass(con, CommonlyUsedAddressAvtivity.class);
			// Calling finish after startActivity removes the editing screen, so Back from the
			// address list does not return to it.
			con.startActivity(intent);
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
