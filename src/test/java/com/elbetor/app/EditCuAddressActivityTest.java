/*
 * Runs the address screens against the test server. The first test adds an address, picking
 * province and city from two lists, then checks it in the list screen and edits it. It then
 * changes phone and delivery time from HaveAddressActivity and checks both the server and the
 * extras passed to RealExchangeActivity. The second test shows that an empty name and a short
 * phone are refused with dialogs.
 */
package com.elbetor.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Job 20: the usual delivery address is added with the province and city lists, listed, and edited
 * (from Mine), and edited again where an exchange asks for it.
 */
public class EditCuAddressActivityTest extends ScreenServerTest {

	@Test
	public void addressIsAddedListedAndEdited() throws Exception {
		String me = login("me");
		Robolectric.buildActivity(WelcomeActivity.class).get().getProSet();
		EditCuAddressActivity add = open(EditCuAddressActivity.class, new Intent());
		type(add, R.id.ec_name, "张三");
		add.findViewById(R.id.ec_address_all).performClick();
		// Choices go by position: province 2 and city 1 give the 广东 and 深圳 seen in the saved
		// address.
		shadowOf((ListView) add.findViewById(R.id.sheng_istview)).performItemClick(2);
		add.findViewById(R.id.ec_address_con_city_all).performClick();
		shadowOf((ListView) add.findViewById(R.id.city_istview)).performItemClick(1);
		type(add, R.id.ec_des_address, "科技路1号");
		type(add, R.id.ec_phone, "13800138000");
		add.findViewById(R.id.ec_i_want).performClick();
		CommonlyUsedAddressAvtivity list = next(add, CommonlyUsedAddressAvtivity.class);
		// The list loads from the server, so the test waits for the text instead of reading it at
		// once.
		waitFor("the address", () -> text(list, R.id.cua_address_con).equals("广东深圳科技路1号"));

		list.findViewById(R.id.cua_edit).performClick();
		EditCuAddressActivity edit = next(list, EditCuAddressActivity.class);
		assertEquals("深圳", text(edit, R.id.ec_address_con_city));
		type(edit, R.id.ec_des_address, "科技路2号");
		edit.findViewById(R.id.ec_i_want).performClick();
		CommonlyUsedAddressAvtivity edited = next(edit, CommonlyUsedAddressAvtivity.class);
		waitFor("the edited address", () -> text(edited, R.id.cua_address_con).equals("广东深圳科技路2号"));

		// Options are separated by |; item 2 of the time dialog below is the third one, 不限.
		HaveAddressActivity have = open(HaveAddressActivity.class, new Intent().putExtra("shippedat_options", "工作日|周末|不限"));
		waitFor("the address", () -> text(have, R.id.ha_phone).equals("13800138000"));
		have.findViewById(R.id.ha_give_friend).performClick();
		EditAddressActivity change = next(have, EditAddressActivity.class);
		assertEquals("科技路2号", text(change, R.id.ea_des_address));
		type(change, R.id.ea_phone, "13900139000");
		change.findViewById(R.id.ea_time_icon_all).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		change.findViewById(R.id.ea_i_want).performClick();
		waitFor("the save", change::isFinishing);
		// Brings the address screen back after the editor has finished, so it can show the saved
		// phone.
		returnTo(have, change);
		waitFor("the new phone", () -> text(have, R.id.ha_phone).equals("13900139000"));
		assertEquals("不限", text(have, R.id.ha_time_icon_con));
		JSONObject saved = call("eopen/address/get", "user_id", me).getJSONObject("data");
		assertEquals("13900139000", saved.getString("mobile"));
		assertEquals("科技路2号", saved.getString("address"));

		have.findViewById(R.id.ha_i_want).performClick();
		Intent use = shadowOf(have).getNextStartedActivity();
		assertEquals(RealExchangeActivity.class.getName(), use.getComponent().getClassName());
		assertEquals("13900139000", use.getStringExtra("phone"));
		assertEquals("不限", use.getStringExtra("time"));
	}

	@Test
	public void emptyNameAndBadPhoneAreRefused() throws Exception {
		String me = login("me");
		// Everything but the name is prefilled; the mobile has ten digits, one short of the eleven
		// accepted in the first test.
		EditCuAddressActivity add = open(EditCuAddressActivity.class, new Intent().putExtra("province", "广东")
				.putExtra("city", "深圳").putExtra("address", "科技路1号").putExtra("mobile", "1380013800"));
		add.findViewById(R.id.ec_i_want).performClick();
		assertEquals("请输入名字", dialogText());
		type(add, R.id.ec_name, "张三");
		add.findViewById(R.id.ec_i_want).performClick();
		assertEquals("请输入正确的手机号", dialogText());
		// After both refusals, the server's address lookup for this user must answer result 3.
		assertEquals(3, call("eopen/address/get", "user_id", me).getInt("result"));
	}
}
