/*
 * Carries one match's details from a JSON response to Android components. The String constructor
 * fills sixteen fields from a flat JSON object, and writeToParcel with CREATOR moves the same
 * sixteen through a Parcel. The times are longs read with optLong, so a missing key becomes 0. A
 * Parcel holds values by position with no keys, so the write and read sequences must match field
 * for field.
 */
package com.misarix.dx.data.datainfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.misarix.dx.utils.StrUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class Match4Info implements Parcelable{
	
	
	public int matchid;
	public int matchnowtype;
	public String matchcontact = "";
	public long matchendtime;
	public long registerendtime;
	public long matchstarttime;
	public String matchcontactnumber = "";
	public long registerstarttime;
	public String matchnowstatename = "";
	public String matchname = "";
	public String imgurl = "";
	public String content = "";
	
	public String  groupcontactnumber ="";
	public int   matchgroupid ;
	public String   matchgroupname ="";
	public long  drawstarttime;//抽签时间

	/**
	 * Used by CREATOR, which then assigns every field from the parcel.
	 */
	public Match4Info() {

	}

	/**
	 * Throws JSONException if data is not JSON object text. Absent numeric keys read as 0, so a
	 * matchid of 0 looks the same as a missing id.
	 */
	public Match4Info(String data) throws JSONException {
		JSONObject obj = new JSONObject(data);
		matchid = obj.optInt("matchid");
		matchnowtype = obj.optInt("matchnowtype");
		matchcontact = StrUtil.optJSONString(obj, "matchcontact");
		matchendtime = obj.optLong("matchendtime");
		registerendtime = obj.optLong("registerendtime");
		matchstarttime = obj.optLong("matchstarttime");
		matchcontactnumber = StrUtil.optJSONString(obj, "matchcontactnumber");
		registerstarttime = obj.optLong("registerstarttime");
		matchnowstatename = StrUtil.optJSONString(obj, "matchnowstatename");
		matchname = StrUtil.optJSONString(obj, "matchname");
		imgurl = StrUtil.optJSONString(obj, "imgurl");
		content = StrUtil.optJSONString(obj, "content");
		
		// The group fields come from the same flat object as the match fields, not from a nested
		// group object.
		groupcontactnumber = StrUtil.optJSONString(obj, "groupcontactnumber");
		matchgroupid = obj.optInt("matchgroupid");
		matchgroupname = StrUtil.optJSONString(obj, "matchgroupname");
		drawstarttime = obj.optLong("drawstarttime");
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(matchid);
		dest.writeInt(matchnowtype);
		dest.writeString(matchcontact);
		dest.writeLong(matchendtime);
		dest.writeLong(registerendtime);
		dest.writeLong(matchstarttime);
		dest.writeString(matchcontactnumber);
		dest.writeLong(registerstarttime);
		dest.writeString(matchnowstatename);
		dest.writeString(matchname);
		dest.writeString(imgurl);
		dest.writeString(content);	
		
		// Any field added here must be read at the same position in createFromParcel; otherwise
		// every later read shifts and picks up the wrong value.
		dest.writeString(groupcontactnumber);
		dest.writeInt(matchgroupid);
		dest.writeString(matchgroupname);
		dest.writeLong(drawstarttime);
		
	}
	public static final Parcelable.Creator<Match4Info> CREATOR = new Parcelable.Creator<Match4Info>(){  
	    @Override  
	    public Match4Info createFromParcel(Parcel source) {  
	    	// Reads mirror writeToParcel one for one: int, int, string, three longs, string, long,
	    	// five strings, int, string, long.
	    	Match4Info data = new Match4Info();  
	    	data.matchid = source.readInt();
	    	data.matchnowtype = source.readInt();
	    	data.matchcontact = source.readString();
	    	data.matchendtime = source.readLong();
	    	data.registerendtime = source.readLong();
	    	data.matchstarttime = source.readLong();
	    	data.matchcontactnumber = source.readString();
	    	data.registerstarttime = source.readLong();
	    	data.matchnowstatename = source.readString();
	    	data.matchname = source.readString();
	    	data.imgurl = source.readString();
	    	data.content = source.readString();
	    	
	    	data.groupcontactnumber = source.readString();
	    	data.matchgroupid = source.readInt();
	    	data.matchgroupname = source.readString();
	    	data.drawstarttime = source.readLong();
	    	
	        return data;  
	    }  
	  
	    @Override  
	    public Match4Info[] newArray(int size) {  
	        return null;  
	    }  
	};  
}
