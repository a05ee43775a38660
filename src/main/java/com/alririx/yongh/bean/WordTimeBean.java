/*
 * Serializable service time slot for a shop: week name and number, and begin and end times as
 * strings.
 */
package com.alririx.yongh.bean;

import java.io.Serializable;

public class WordTimeBean implements Serializable {


	public int timeId;
	public int shopId;
	public String week;
	public int weekNo;
	public String beginTime;
	public String endTime;
	public String createTime;
}
