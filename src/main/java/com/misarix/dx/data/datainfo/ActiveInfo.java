/*
 * Holds one activity. It is built from a JSON object string, which also derives status by
 * comparing currenttime with activitytime. It is passed between Android components as a
 * Parcelable. writeToParcel and CREATOR must keep the same field order. distance, activitytype,
 * viewcount, commendcount, activitystatusname, signupstatus and signupstatusname are not
 * parcelled, so after a round trip they hold their defaults again.
 */
package com.misarix.dx.data.datainfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.misarix.dx.utils.StrUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ActiveInfo implements Parcelable {
	/**
	 * Derived, not read from JSON: 0 while currenttime is before activitytime, 1 when they are
	 * equal, -1 after.
	 */
	public int status;
	public int activityid;
	public String activityname = "";
	public long activitytime;
	public String address = "";
	public String content = "";
	public long starttime;
	public long endtime;
	public int maxuser;
	public int signup;
	public String img = "";
	public String tel = "";
	public String username = "";

	public long currenttime;
	public String distance = "";
	public int activitytype;
	public String openurl = "";
	public int viewcount;
	public int commendcount;
	public int activitystatus;
	public String activitystatusname = "";
	public int signupstatus;
	public String signupstatusname = "";
	public double price;
	public String refunddesc = "";

	// 附加信息
	public int signnum = 1;
	/**
	 * The sign* fields are never read from JSON. They keep their defaults until set, and are
	 * carried through the parcel.
	 */
	public String signusername = "";
	public String signremark = "";
	public int signtransactionid;
	public String signtel = "";

	public ActiveInfo() {}

	public ActiveInfo(String json) throws JSONException {
		JSONObject mjson = new JSONObject(json);
		activityid = mjson.optInt("activityid");
		activityname = StrUtil.optJSONString(mjson, "activityname");
		activitytime = mjson.optLong("activitytime");
		address = StrUtil.optJSONString(mjson, "address");
		content = StrUtil.optJSONString(mjson, "content");
		starttime = mjson.optLong("starttime");
		endtime = mjson.optLong("endtime");
		maxuser = mjson.optInt("maxuser");
		signup = mjson.optInt("signup");
		img = StrUtil.optJSONString(mjson, "img");
		tel = StrUtil.optJSONString(mjson, "tel");
		username = StrUtil.optJSONString(mjson, "username");
		currenttime = mjson.optLong("currenttime");
		distance = StrUtil.optJSONString(mjson, "distance");
		activitytype = mjson.optInt("activitytype");
		openurl = StrUtil.optJSONString(mjson, "openurl");
		viewcount = mjson.optInt("viewcount");
		commendcount = mjson.optInt("commendcount");
		activitystatus = mjson.optInt("activitystatus");
		activitystatusname = StrUtil.optJSONString(mjson, "activitystatusname");
		signupstatus = mjson.optInt("signupstatus");
		signupstatusname = StrUtil.optJSONString(mjson, "signupstatusname");
		price = mjson.optDouble("price");
		refunddesc = StrUtil.optJSONString(mjson, "refunddesc");
		// Example: currenttime 1000 and activitytime 2000 give status 0. When both keys are
		// missing, both are 0 and status becomes 1.
		if (currenttime < activitytime) {
			status = 0;
		}
		else if (currenttime == activitytime) {
			status = 1;
		}
		else if (currenttime > activitytime) {
			status = -1;
		}
		// Keeps signnum at least 1; a value of 0 or below becomes 1.
		signnum = signnum >= 1 ? signnum : 1;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes a subset of the fields in a fixed order. Adding, removing or reordering a write here
	 * without the same change in createFromParcel makes every later read take the wrong value.
	 */
	@Override
	public void writeToParcel(Parcel out, int arg1) {
		out.writeInt(status);
		out.writeInt(activityid);
		out.writeString(activityname);
		out.writeLong(activitytime);
		out.writeString(address);
		out.writeString(content);
		out.writeLong(starttime);
		out.writeLong(endtime);
		out.writeInt(maxuser);
		out.writeInt(signup);
		out.writeString(img);
		out.writeString(tel);
		out.writeString(username);
		out.writeLong(currenttime);
		out.writeString(openurl);
		out.writeInt(activitystatus);
		out.writeDouble(price);
		out.writeString(refunddesc);
		out.writeInt(signnum);
		out.writeString(signusername);
		out.writeString(signremark);
		out.writeInt(signtransactionid);
		out.writeString(signtel);
	}

	public static final Creator<ActiveInfo> CREATOR = new Creator<ActiveInfo>() {

		// Starts from the no-argument constructor, so fields that were not parcelled keep their ""
		// or 0 defaults.
		@Override
		public ActiveInfo createFromParcel(Parcel in) {
			ActiveInfo data = new ActiveInfo();
			data.status = in.readInt();
			data.activityid = in.readInt();
			data.activityname = in.readString();
			data.activitytime = in.readLong();
			data.address = in.readString();
			data.content = in.readString();
			data.starttime = in.readLong();
			data.endtime = in.readLong();
			data.maxuser = in.readInt();
			data.signup = in.readInt();
			data.img = in.readString();
			data.tel = in.readString();
			data.username = in.readString();
			data.currenttime = in.readLong();
			data.openurl = in.readString();
			data.activitystatus = in.readInt();
			data.price = in.readDouble();
			data.refunddesc = in.readString();
			data.signnum = in.readInt();
			data.signusername = in.readString();
			data.signremark = in.readString();
			data.signtransactionid = in.readInt();
			data.signtel = in.readString();
			return data;
		}

		@Override
		public ActiveInfo[] newArray(int size) {
			return null;
		}
	};

}
