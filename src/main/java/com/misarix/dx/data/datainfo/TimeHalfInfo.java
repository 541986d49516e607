/*
 * Pairs a price with a checked flag that starts false and is changed only by callers.
 */
package com.misarix.dx.data.datainfo;

public class TimeHalfInfo {
	
	public double price;
	public boolean isCheck = false;
	
	public TimeHalfInfo(double price){
		this.price = price;
	}
}
