/*
 * Holds one membership card. The JSON constructor fills all fields from a JSON object string
 * except targettype. It is passed between components as a Parcelable, where all fifteen fields are
 * written and read back in one fixed order.
 */
package com.misarix.dx.data.datainfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.misarix.dx.utils.StrUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CardBagInfo implements Parcelable {
	/**
	 * Not read by the JSON constructor, so it is 0 unless the caller sets it. It is still
	 * parcelled, so a value the caller sets survives the trip.
	 */
	public int targettype;
	public int cardtype;
	public int clubcardid;
	public int isget;
	public String cardname = "";
	public String logoimg = "";
	public String bgcolor = "";
	public String cardtypename = "";
	public String venuename = "";
	public String sporttypename = "";
	public String cardqr = "";
	public String description = "";
	public String showname = "";
	public String cardno = "";
	public String tel = "";

	/**
	 * Used by createFromParcel and by callers that fill fields themselves.
	 */
	public CardBagInfo() {
	}

	/**
	 * Missing int keys give 0 through optInt. String fields come from StrUtil.optJSONString.
	 */
	public CardBagInfo(String json) throws JSONException {
		JSONObject mjson = new JSONObject(json);
		cardtype = mjson.optInt("cardtype");
		clubcardid = mjson.optInt("clubcardid");
		isget = mjson.optInt("isget");
		cardname = StrUtil.optJSONString(mjson, "cardname");
		logoimg = StrUtil.optJSONString(mjson, "logoimg");
		bgcolor = StrUtil.optJSONString(mjson, "bgcolor");
		cardtypename = StrUtil.optJSONString(mjson, "cardtypename");
		venuename = StrUtil.optJSONString(mjson, "venuename");
		sporttypename = StrUtil.optJSONString(mjson, "sporttypename");
		cardqr = StrUtil.optJSONString(mjson, "cardqr");
		description = StrUtil.optJSONString(mjson, "description");
		showname = StrUtil.optJSONString(mjson, "showname");
		cardno = StrUtil.optJSONString(mjson, "cardno");
		tel = StrUtil.optJSONString(mjson, "tel");
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Order here must match createFromParcel field for field. Inserting a field in only one place
	 * shifts every later value.
	 */
	@Override
	public void writeToParcel(Parcel out, int arg1) {
		out.writeInt(targettype);
		out.writeInt(cardtype);
		out.writeInt(clubcardid);
		out.writeInt(isget);
		out.writeString(cardname);
		out.writeString(logoimg);
		out.writeString(bgcolor);
		out.writeString(cardtypename);
		out.writeString(venuename);
		out.writeString(sporttypename);
		out.writeString(cardqr);
		out.writeString(description);
		out.writeString(showname);
		out.writeString(cardno);
		out.writeString(tel);
	}

	public static final Creator<CardBagInfo> CREATOR = new Creator<CardBagInfo>() {

		@Override
		public CardBagInfo createFromParcel(Parcel in) {
			// Reads in the exact order writeToParcel wrote: four ints, then eleven strings.
			CardBagInfo data = new CardBagInfo();
			data.targettype = in.readInt();
			data.cardtype = in.readInt();
			data.clubcardid = in.readInt();
			data.isget = in.readInt();
			data.cardname = in.readString();
			data.logoimg = in.readString();
			data.bgcolor = in.readString();
			data.cardtypename = in.readString();
			data.venuename = in.readString();
			data.sporttypename = in.readString();
			data.cardqr = in.readString();
			data.description = in.readString();
			data.showname = in.readString();
			data.cardno = in.readString();
			data.tel = in.readString();
			return data;
		}

		@Override
		public CardBagInfo[] newArray(int size) {
			return null;
		}
	};

}
