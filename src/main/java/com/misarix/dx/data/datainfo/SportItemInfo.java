/*
 * Describes one bookable item of a venue. The string constructor fills every field from a JSON
 * object. The Parcelable part carries only four of those fields, so an instance rebuilt from a
 * parcel is a reduced copy.
 */
package com.misarix.dx.data.datainfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.misarix.dx.utils.StrUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SportItemInfo implements Parcelable{
	
	public int itemid;						//场地项id
	public int saletype;					//售卖方式id
	public int sporttype;					//运动项目id
	public int venueid;						//所属场馆id
	public int vieworder;					//排序
 	public double mminprice;				//最低价
 	public String business = "";			//营业时间
 	public String desc = "";				//描述说明
 	public String itemname = "";			//场地项名
 	public String remark = "";				//备注
 	public String ticketinfo = "";			//套票说明
 	
 	public SportItemInfo(){
 		
 	}
 	
 	/**
 	 * A missing int key leaves 0 and a missing mminprice leaves NaN, because those are the
 	 * defaults of optInt and optDouble.
 	 */
 	public SportItemInfo(String jsonStr) throws JSONException {
		JSONObject o = new JSONObject(jsonStr);
		itemid = o.optInt("itemid");
		saletype = o.optInt("saletype");
		sporttype = o.optInt("sporttype");
		venueid = o.optInt("venueid");
		vieworder = o.optInt("vieworder");
		mminprice = o.optDouble("mminprice");
		
		business = StrUtil.optJSONString(o, "business");
		desc = StrUtil.optJSONString(o, "desc");
		itemname = StrUtil.optJSONString(o, "itemname");
		remark = StrUtil.optJSONString(o, "remark");
		ticketinfo = StrUtil.optJSONString(o, "ticketinfo");
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes only itemid, venueid, sporttype and itemname, in that order, and createFromParcel
	 * reads them back in the same order; changing one side without the other shifts every value.
	 * All other fields come back as 0, 0.0 or "".
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(itemid);
		dest.writeInt(venueid);
		dest.writeInt(sporttype);
		dest.writeString(itemname);
	}
	
	public static final Parcelable.Creator<SportItemInfo> CREATOR = new Creator<SportItemInfo>() {
        
		@Override
		public SportItemInfo[] newArray(int size) {
			 return new SportItemInfo[size];
        }
 
		@Override
		public SportItemInfo createFromParcel(Parcel source) {
			// Starts from the no-argument constructor, so the fields that are not parcelled keep
			// their declared defaults.
			SportItemInfo data = new SportItemInfo();
			data.itemid = source.readInt();
			data.venueid = source.readInt();
			data.sporttype = source.readInt();
			data.itemname = source.readString();
            return data;
		}
    };
}
