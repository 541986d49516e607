/*
 * Parcelable holder of a card-bag request's display type and venue id, filled directly by callers.
 * The write and read order (showtype, then venueid) must stay the same.
 */
package com.misarix.dx.data.datainfo;

import android.os.Parcel;
import android.os.Parcelable;

public class CardBagReqInfo implements Parcelable {

	public int showtype;
	public int venueid;

	public CardBagReqInfo() {

	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int arg1) {
		out.writeInt(showtype);
		out.writeInt(venueid);
	}

	public static final Creator<CardBagReqInfo> CREATOR = new Creator<CardBagReqInfo>() {

		@Override
		public CardBagReqInfo createFromParcel(Parcel in) {
			CardBagReqInfo data = new CardBagReqInfo();
			data.showtype = in.readInt();
			data.venueid = in.readInt();
			return data;
		}

		@Override
		public CardBagReqInfo[] newArray(int size) {
			return null;
		}
	};
}
