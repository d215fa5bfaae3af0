/*
 * Region entry with an id and a name, nesting child entries in cityList.
 */
package com.elbetor.app.bean;

import java.util.ArrayList;

public class AddressBean {
	
	public int id;
	
	public String name;
	
	public ArrayList<AddressBean> cityList;

}
