/*
 * Pairs a name with a boxed distance, which can be null.
 */
package com.alririx.yongh.bean;

public class DistanceBean {


	public String name;
	public Float distance;

}
