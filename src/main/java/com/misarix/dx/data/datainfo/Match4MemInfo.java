/*
 * Holds one enrolled member, parsed from a JSON object string and passed between components as a
 * Parcelable. Match4MDInfo and Match4TeamInfo build lists of it from JSON arrays, and
 * Match4TeamInfo's parcelled member list relies on this class's writeToParcel and CREATOR.
 */
package com.misarix.dx.data.datainfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.misarix.dx.utils.StrUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class Match4MemInfo  implements Parcelable{
	public int enrolluserid ;
	public String username = "";
	public int sex;
	public int groupregisterid;
	public String groupname = "" ;
	public int usertype ;
	
	public Match4MemInfo(){
	}
	/**
	 * Missing int keys give 0; the two strings go through StrUtil.optJSONString.
	 */
	public Match4MemInfo(String data) throws JSONException {
		JSONObject obj = new JSONObject(data);
		enrolluserid = obj.optInt("enrolluserid");
		sex = obj.optInt("sex");
		groupregisterid = obj.optInt("groupregisterid");
		usertype = obj.optInt("usertype");
		username = StrUtil.optJSONString(obj, "username");
		groupname = StrUtil.optJSONString(obj, "groupname");
	}
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(enrolluserid);
		dest.writeInt(sex);
		dest.writeInt(groupregisterid);
		dest.writeInt(usertype);
		dest.writeString(username);
		dest.writeString(groupname);
	}
	public static final Parcelable.Creator<Match4MemInfo> CREATOR = new Parcelable.Creator<Match4MemInfo>(){  
	    @Override  
	    public Match4MemInfo createFromParcel(Parcel source) {  
	    	// Starts from the empty constructor, so any field not read below would keep its
	    	// initializer.
	    	Match4MemInfo data = new Match4MemInfo();  
	    	data.enrolluserid = source.readInt();
	    	data.sex = source.readInt();
	    	data.groupregisterid = source.readInt();
	    	data.usertype = source.readInt();
	    	data.username = source.readString();
	    	data.groupname = source.readString();
	        return data;  
	    }  
	  
	    @Override  
	    public Match4MemInfo[] newArray(int size) {  
	        return null;  
	    }  
	}; 
}
