/*
 * Checks that request maps encrypt to text that only the app's DES key decodes, and that the
 * library helpers format amounts, phone numbers and list times as the app shows them.
 */
package com.elbetor.app.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.example.library.tools.Tools.formatToString;
import static com.example.library.tools.Tools.getValue;
import static com.example.library.tools.Tools.isCellPhoneNumber;

import com.elbetor.app.other.DES;

import org.json.JSONObject;
import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class ToolsTest {

	/**
	 * The "data" field that most requests send: the map as JSON, DES-encrypted with the app's key,
	 * so the server reads back the same fields, and a wrong key reads nothing.
	 */
	@Test
	public void desMapDecodesWithTheKeyOnly() throws Exception {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("user_id", "T:12345");
		// Chinese text, an ampersand and quotes check that JSON escaping survives the encryption
		// round trip.
		map.put("title", "生日礼物 & \"惊喜\"");
		map.put("price", "25");
		// An empty value must come back as an empty string, not be dropped.
		map.put("longitude", "");

		String data = Tools.getDesMap(map);
		// The cleartext user id must not show in the encrypted field.
		assertFalse(data.contains("12345"));

		JSONObject decoded = new JSONObject(DES.decrypt_by_ecb(data, Tools.DES_KEY));
		assertEquals(map.size(), decoded.length());
		for (String key : map.keySet()) {
			assertEquals(map.get(key), decoded.getString(key));
		}

		try {
			// A wrong key may throw on padding or return garbage; either way the id must not
			// appear.
			String other = DES.decrypt_by_ecb(data, "otherkey");
			assertFalse(other.contains("12345"));
		} catch (Exception refused) {
			// a bad padding: refused
		}
	}

	/**
	 * The library helpers that prices, phone checks and list times rest on.
	 */
	@Test
	public void amountsPhonesAndTimes() {
		assertEquals("37.50", getValue(37.5, 2));
		// Expects the third decimal to round half up.
		assertEquals("2.35", getValue(2.345, 2));
		// Parsing the result back checks it has no thousands separators.
		assertEquals("1234567.89", getValue(1234567.891, 2));
		assertEquals(1234567.89, Double.parseDouble(getValue(1234567.891, 2)), 0);

		assertTrue(isCellPhoneNumber("13812345678"));
		// Surrounding spaces are trimmed before the check.
		assertTrue(isCellPhoneNumber(" 19912345678 "));
		// A second digit of 2 is rejected.
		assertFalse(isCellPhoneNumber("12812345678"));
		assertFalse(isCellPhoneNumber("1381234567"));
		assertFalse(isCellPhoneNumber("138123456789"));
		assertFalse(isCellPhoneNumber("1381234567a"));
		assertFalse(isCellPhoneNumber(null));

		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		// A time older than the relative ranges comes back as its date alone.
		assertEquals("2015-03-04", formatToString("2015-03-04 10:20:30"));
		// The extra second keeps the age past five whole minutes once the formatted string drops
		// milliseconds.
		assertEquals("5分钟前", formatToString(format.format(new Date(System.currentTimeMillis() - 5 * 60000L - 1000))));
		assertEquals("3小时前", formatToString(format.format(new Date(System.currentTimeMillis() - 3 * 3600000L - 1000))));
		// Text that is not a timestamp comes back unchanged.
		assertEquals("昨天", formatToString("昨天"));
		assertEquals("", formatToString(null));
	}
}
