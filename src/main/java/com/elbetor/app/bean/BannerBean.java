/*
 * Banner record holding an id, banner_url, pic_url and promotion_id as public fields.
 */
package com.elbetor.app.bean;

public class BannerBean {
	
	public int id;
	
	public String banner_url;
	
	public String pic_url;
	
	public String promotion_id;

}
