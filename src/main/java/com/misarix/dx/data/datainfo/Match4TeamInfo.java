/*
 * Holds one team registration, filled from JSON or from a Parcel: id, enrollment state code and
 * text, name, verify description and member list. The member list is parsed from the "players"
 * array and parcelled with writeList, so each element goes through Match4MemInfo's own Parcelable
 * code.
 */
package com.misarix.dx.data.datainfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.misarix.dx.utils.StrUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Match4TeamInfo implements Parcelable{
	public int groupregisterid ;
	public String enrollstate ="";
	public int enrollstatecode;
	public String groupname = "";
	
	public String verifydesc = "";
	//队员
	public ArrayList<Match4MemInfo> mems = new ArrayList<Match4MemInfo>();
	
	public Match4TeamInfo(){
	}
	
	public Match4TeamInfo(String data) throws JSONException {
		JSONObject obj = new JSONObject(data);
		groupregisterid = obj.optInt("groupregisterid");
		enrollstatecode = obj.optInt("enrollstatecode");
		enrollstate  = StrUtil.optJSONString(obj, "enrollstate");
		groupname = StrUtil.optJSONString(obj, "groupname");
		
		verifydesc = StrUtil.optJSONString(obj, "verifydesc");
		
		// A missing or null "players" key leaves mems empty; each element must be a JSON object or
		// getJSONObject throws.
		if(!obj.isNull("players")){
			JSONArray array = new JSONArray(obj.getString("players"));
			for(int i= 0;i<array.length();i++){
				Match4MemInfo mem = new Match4MemInfo(array.getJSONObject(i).toString());
				mems.add(mem);
			}
		}
		
	}
	
	
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(groupregisterid);
		dest.writeInt(enrollstatecode);
		dest.writeString(enrollstate);
		dest.writeString(groupname);
		dest.writeString(verifydesc);
		dest.writeList(mems);
	}
	public static final Parcelable.Creator<Match4TeamInfo> CREATOR = new Parcelable.Creator<Match4TeamInfo>(){  
	    @Override  
	    public Match4TeamInfo createFromParcel(Parcel source) {  
	    	Match4TeamInfo data = new Match4TeamInfo();  
	    	data.groupregisterid = source.readInt();
	    	data.enrollstatecode = source.readInt();
	    	data.enrollstate = source.readString();
	    	data.groupname = source.readString();
	    	
	    	data.verifydesc = source.readString();
	    	// readArrayList needs a class loader that can find Match4MemInfo to rebuild the
	    	// elements. It replaces the empty list set by the field initializer.
	    	data.mems = source.readArrayList(Match4MemInfo.class.getClassLoader());	
	        return data;  
	    }  
	  
	    @Override  
	    public Match4TeamInfo[] newArray(int size) {  
	        return null;  
	    }  
	};  
}
