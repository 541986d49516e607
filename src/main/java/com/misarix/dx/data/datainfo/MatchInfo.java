/*
 * Holds one match record, filled either from a JSON object string or from a Parcel. The JSON
 * constructor reads every field except status, while writeToParcel and CREATOR carry only nine
 * fields, so an instance rebuilt from a Parcel keeps the declared defaults for the rest. The two
 * parcel methods must write and read the same fields in the same order.
 */
package com.misarix.dx.data.datainfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.misarix.dx.utils.StrUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MatchInfo implements android.os.Parcelable{

	public int status;
	public String content = "";
	public String detailImg = "";
	public String img = "";
	public String matchaddress = "";
	public String matchname = "";
	public String matchurl = "";
	public int isdel;
	public int isend;
	public int matchid;
	public int publishuserid;
	public int subjectid;
	public int matchsort;
	public int ishot;
	public double latitude;
	public double lontitude;
	public long matchtime;
	public long publishtime;
	public long matchstarttime;
	public long matchendtime;
	public long registerstarttime;
	public long registerendtime;

	public MatchInfo(){
		
	}

	/**
	 * Throws JSONException only when the text is not a JSON object; absent numeric keys fall back
	 * to org.json defaults, 0 for optInt and optLong and NaN for optDouble.
	 */
	public MatchInfo(String json)throws JSONException{
		JSONObject job=new JSONObject(json);
		content=StrUtil.optJSONString(job, "content");
		detailImg=StrUtil.optJSONString(job, "detailimg");
		img=StrUtil.optJSONString(job, "img");
		matchaddress=StrUtil.optJSONString(job, "matchaddress");
		matchname=StrUtil.optJSONString(job, "matchname");
		matchurl=StrUtil.optJSONString(job, "matchurl");
		isdel=job.optInt("isdel");
		isend=job.optInt("isend");
		matchid=job.optInt("matchid");
		publishuserid=job.optInt("publishuserid");
		subjectid=job.optInt("subjectid");
		matchsort=job.optInt("matchsort");
		ishot=job.optInt("ishot");
		latitude=job.optDouble("latitude");
		lontitude=job.optDouble("lontitude");
		matchtime=job.optLong("matchtime");
		publishtime=job.optLong("publishtime");
		matchstarttime=job.optLong("matchstarttime");
		matchendtime=job.optLong("matchendtime");
		registerstarttime=job.optLong("registerstarttime");
		registerendtime=job.optLong("registerendtime");
		
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes status, matchid, ishot, matchname, matchaddress, matchtime, publishtime, img,
	 * detailImg; createFromParcel reads in exactly this order, so a change to one must be mirrored
	 * in the other.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(status);
		dest.writeInt(matchid);
		dest.writeInt(ishot);
		dest.writeString(matchname);
		dest.writeString(matchaddress);
		dest.writeLong(matchtime);
		dest.writeLong(publishtime);
		dest.writeString(img);
		dest.writeString(detailImg);
	}
	
	public static final Parcelable.Creator<MatchInfo> CREATOR = new Parcelable.Creator<MatchInfo>() {

		@Override
		public MatchInfo createFromParcel(Parcel source) {
			// Built with the no-argument constructor, so every field not read below stays at its
			// declared default of 0 or empty string.
			MatchInfo data=new MatchInfo();
			data.status=source.readInt();
			data.matchid=source.readInt();
			data.ishot=source.readInt();
			data.matchname=source.readString();
			data.matchaddress=source.readString();
			data.matchtime=source.readLong();
			data.publishtime=source.readLong();
			data.img=source.readString();
			data.detailImg=source.readString();

			return data;
		}

		@Override
		public MatchInfo[] newArray(int size) {
			return null;
		}
	};
}
