/*
 * Search hit: underscore-prefixed metadata and _score wrapping one WishSearchSubBean.
 */
package com.elbetor.app.bean;

public class WishSearchResultBean {
	
	public String _index;

	public String _id;

	public String _type;

	public WishSearchSubBean bean;

	public double _score;

}
