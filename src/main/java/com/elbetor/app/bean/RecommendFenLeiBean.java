/*
 * Selectable title item with two boolean flags.
 */
package com.elbetor.app.bean;

/**
 * 心愿分类bean
 */
public class RecommendFenLeiBean {
	

	public String title;  //标题

	public boolean isSelect = false;  //默认为未选中的状态
	/**
	 * Has no initializer, so like isSelect it starts false.
	 */
	public boolean isColor;
}
