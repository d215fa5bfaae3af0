/*
 * Converts a notification response into a list of PushBean from data.list. For each element it
 * copies the notification's id, type, status, timestamps, title and content, along with the ids
 * and display data of a first and a second actor.
 */
package com.elbetor.app.parser;

import com.elbetor.app.bean.PushBean;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetPushParser extends BaseParser{

	public ArrayList<PushBean> list;
	
	@Override
	public Object parse(String jsonStr) {
		super.parse(jsonStr);
		if(data!=null){
			JSONObject ob=data.optJSONObject("data");
			if(ob!=null){
				JSONArray array=ob.optJSONArray("list");
				// A missing or empty list leaves the field null, as in GetFriendsParser;
				// DuiHuanRecodeParser instead keeps an empty list.
				if(array!=null&&array.length()!=0){
					list=new ArrayList<PushBean>();
					for(int i=0;i<array.length();i++){
						PushBean pb=new PushBean();
						JSONObject pushOb = array.optJSONObject(i);
						pb.id=pushOb.optInt("id");
						pb.actor_picture=pushOb.optString("actor_picture");
						pb.actor_nickname=pushOb.optString("actor_nickname");
						pb.user_id=pushOb.optString("user_id");
						pb.open_id=pushOb.optString("open_id");
						pb.user_type=pushOb.optString("user_type");
						pb.title=pushOb.optString("title");
						pb.wish_id=pushOb.optString("wish_id");
						pb.content=pushOb.optString("content");
						pb.ntype=pushOb.optInt("ntype");
						pb.status=pushOb.optInt("status");
						pb.created_at=pushOb.optString("created_at");
						pb.read_at=pushOb.optString("read_at");
						// Fields ending in 2 describe the second actor and are read the same way;
						// they read "" when the server omits them.
						pb.actor_picture2=pushOb.optString("actor_picture2");
						pb.actor_nickname2=pushOb.optString("actor_nickname2");
						pb.user_id2=pushOb.optString("user_id2");
						pb.open_id2=pushOb.optString("open_id2");
						pb.user_type2=pushOb.optString("user_type2");
						pb.source_id=pushOb.optString("source_id");
						list.add(pb);
					}
					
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
