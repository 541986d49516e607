/*
 * Describes a second-level sport item parsed from a JSON object string. It can be parcelled, but
 * only its id and name travel through the parcel.
 */
package com.misarix.dx.data.datainfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.misarix.dx.utils.StrUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SportProInfo implements Parcelable{
	
	public int sporttype;							//二级运动项目id
	public int vieworder;							//排序
	public int parentid;							//运动项目父id
	
	/**
	 * Kept as the raw string from the children key; nothing in this class parses it.
	 */
	public String children = "";					//管理员都看哪些项
	public String img = "";							//项目图片
	public String sportname = "";					//项目名称
	/**
	 * Not set from JSON and not parcelled, so it starts false in every new or unparcelled instance
	 * until a caller changes it.
	 */
	public boolean isChecked = false;				//是否选中
	
	public SportProInfo(){
		
	}
	
	public SportProInfo(String jsonStr) throws JSONException {
		JSONObject jb = new JSONObject(jsonStr);

		parentid = jb.optInt("parentid");
		sporttype = jb.optInt("sporttype");
		vieworder = jb.optInt("vieworder");
		
		children = StrUtil.optJSONString(jb, "children");
		img = StrUtil.optJSONString(jb, "img");
		sportname = StrUtil.optJSONString(jb, "sportname");
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes sporttype then sportname, and createFromParcel reads them in that same order.
	 * vieworder, parentid, img, children and isChecked come back as 0, "" or false.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(sporttype);
		dest.writeString(sportname);
	}
	
	public static final Parcelable.Creator<SportProInfo> CREATOR = new Creator<SportProInfo>() {
        
		@Override
		public SportProInfo[] newArray(int size) {
			 return new SportProInfo[size];
        }
 
		@Override
		public SportProInfo createFromParcel(Parcel source) {
			SportProInfo data = new SportProInfo();
			data.sporttype = source.readInt();
			data.sportname = source.readString();
            return data;
		}
    };
}
