/*
 * A plain holder for one row of the down table, which Logic.save writes with ordernum as the
 * primary key.
 */
package com.syvonia.erge_base_common.bean;

/**
 * The record of a downloaded video: the song key, the file and whether it is shown.
 */
public class DownBean {
	/**
	 * Holds the song key, so a second save for the same key replaces the row.
	 */
	private String ordernum;
	private String filepath;
	private int visible;

	public String getOrdernum() {
		return ordernum;
	}

	public void setOrdernum(String ordernum) {
		this.ordernum = ordernum;
	}

	public String getFilepath() {
		return filepath;
	}

	public void setFilepath(String filepath) {
		this.filepath = filepath;
	}

	public int getVisible() {
		return visible;
	}

	public void setVisible(int visible) {
		this.visible = visible;
	}
}
