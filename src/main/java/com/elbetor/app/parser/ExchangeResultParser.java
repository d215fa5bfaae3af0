/*
 * Parses the result of an exchange into three parts held as public fields: a WishOkBean with the
 * gift, merchant and wish details, a list of TicketsBean from the "tickets" array, and the
 * delivery address fields from "address_info". All three come from the single "data" object under
 * the base response, and when it is missing none of them is set. The tickets list and the address
 * fields are filled independently, so either can be absent while the bean is present.
 */
package com.elbetor.app.parser;

import com.elbetor.app.bean.TicketsBean;
import com.elbetor.app.bean.WishOkBean;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExchangeResultParser extends BaseParser {

	public WishOkBean bean;
	public ArrayList<TicketsBean> list;
	
	public String mobile;
	public String province;
	public String city;
	public String address;
	public String receiver;
	public String user_shippedat;
	public String user_memo;

	@Override
	public Object parse(String jsonStr) {
		super.parse(jsonStr);
		if (data != null) {
			JSONObject object = data.optJSONObject("data");
			if (object != null) {
				bean = new WishOkBean();
				bean.user_id=object.optString("user_id");
				bean.user_nickname=object.optString("user_nickname");
				bean.user_pic=object.optString("user_pic");
				bean.gift_pic=object.optString("gift_pic");
				bean.gift_count=object.optInt("gift_count");
				bean.gift_price=object.optString("gift_price");
				bean.gift_name=object.optString("gift_name");
				bean.merchant_logo=object.optString("merchant_logo");
				bean.province_options=object.optString("province_options");
				bean.exchange_type=object.optString("exchange_type");
				bean.booking_required=object.optString("booking_required");
				bean.use_desc=object.optString("use_desc");
				bean.wish_desc=object.optString("wish_desc");
				bean.title=object.optString("title");
				bean.merchant_name=object.optString("merchant_name");
				bean.wish_id=object.optString("wish_id");
				bean.shippedat_options=object.optString("shippedat_options");
				bean.commodity_desc=object.optString("commodity_desc");
				bean.exchange_id=object.optInt("exchange_id");
				bean.prom_id=object.optInt("prom_id");
				
				JSONArray array=object.optJSONArray("tickets");
				if(array!=null){
					// A tickets array that is present but empty still gives an empty list; without
					// the key, list stays null.
					list=new ArrayList<TicketsBean>();
					for(int i=0;i<array.length();i++){
						// Inside the loop this local named bean is a TicketsBean and hides the
						// WishOkBean field of the same name; the field already holds its values
						// and is not touched here.
						TicketsBean bean=new TicketsBean();
						JSONObject ob=array.optJSONObject(i);
						bean.ticket_password=ob.optString("ticket_password");
						bean.started_at=ob.optString("started_at");
						bean.ended_at=ob.optString("ended_at");
						bean.ticket_id=ob.optInt("ticket_id");
						bean.ticket_user=ob.optString("ticket_user");
						list.add(bean);
					}
				}
				
				// The address fields stay null when "address_info" is absent.
				JSONObject addressOb=object.optJSONObject("address_info");
				if(addressOb!=null){
					mobile=addressOb.optString("mobile");
					province=addressOb.optString("province");
					city=addressOb.optString("city");
					address=addressOb.optString("address");
					receiver=addressOb.optString("receiver");
					user_shippedat=addressOb.optString("user_shippedat");
					user_memo=addressOb.optString("user_memo");
				}
				
			}
		}
		return null;
	}

	@Override
	public Object parse(File file) {
		return null;
	}

}
