/*
 * Holds one selectable option: its position, a numeric key, the display text and the text handed
 * back on click. It can be passed between Android components as a Parcelable. The constructors
 * that take no clickRetValue copy value into it, so the two strings match unless the four-argument
 * String form is used.
 */
package com.misarix.dx.data.datainfo;

import android.os.Parcel;
import android.os.Parcelable;

public class SelInfo implements Parcelable{
	public int index;
	public int key;
	public String value = "";
	public String clickRetValue = "";
	public int img;
	
	public SelInfo(){
		
	}
	
	public SelInfo(int index, int key, String value){
		this.index = index;
		this.key = key;
		this.value = value;
		this.clickRetValue = value;
	}
	
	public SelInfo(int index, int key, String value, String clickRetValue){
		this.index = index;
		this.key = key;
		this.value = value;
		this.clickRetValue = clickRetValue;
	}

	public SelInfo(int index, int key, String value, int img){
		this.index = index;
		this.key = key;
		this.value = value;
		this.clickRetValue = value;
		this.img = img;
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes index, key, value and clickRetValue in that order, and createFromParcel must read
	 * them back in the same order. img is not written, so a copy rebuilt from a parcel has img 0.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(index);
		dest.writeInt(key);
		dest.writeString(value);
		dest.writeString(clickRetValue);
	}
	
	public static final Parcelable.Creator<SelInfo> CREATOR = new Creator<SelInfo>() {
        
		@Override
		public SelInfo[] newArray(int size) {
			 return new SelInfo[size];
        }
 
		@Override
		public SelInfo createFromParcel(Parcel source) {
			SelInfo data = new SelInfo();
			data.index = source.readInt();
			data.key = source.readInt();
			data.value =source.readString();
			data.clickRetValue =source.readString();
            return data;
		}
    };
}
