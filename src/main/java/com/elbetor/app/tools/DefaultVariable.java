package com.elbetor.app.tools;

import com.elbetor.app.bean.AddressBean;

import java.util.ArrayList;

/**
 * Values shared by the whole app.
 */
public class DefaultVariable {
	/**
	 * The server's base address, ending with "/"; requests append their path. It is a setting:
	 * the system property "elbetor.url", else the server on this machine.
	 */
	public static String URL = System.getProperty("elbetor.url", "http://localhost:8088/");

	/**
	 * WeChat's API address, ending with "/", where a sign-in code is traded for a token. It is a
	 * setting: the system property "elbetor.wx.url", else WeChat's own host.
	 */
	public static String WX_URL = System.getProperty("elbetor.wx.url", "https://api.weixin.qq.com/");

	/**
	 * Provinces with their cities, read from db_pc.db when the app starts.
	 */
	public static ArrayList<AddressBean> pcList;
}
