/*
 * Carries the settings for a card-bag history screen: display and target types, card id, and two
 * REQCODE values, one for the first load and one for refresh. It travels as a Parcelable and has
 * no JSON constructor, so callers fill the fields directly before parcelling.
 */
package com.misarix.dx.data.datainfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.misarix.dx.data.REQCODE;

public class CardBagHisotryReqInfo implements Parcelable {
	public int showtype;
	public int targettype;
	public int cardid;
	public REQCODE reqcode;
	public REQCODE reqcode_refresh;
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int arg1) {
		out.writeInt(showtype);
		out.writeInt(targettype);
		out.writeInt(cardid);
		// The REQCODE values go through Java serialization and are cast back on read. Their
		// position after the three ints must stay the same in createFromParcel.
		out.writeSerializable(reqcode);
		out.writeSerializable(reqcode_refresh);
	}

	public static final Creator<CardBagHisotryReqInfo> CREATOR = new Creator<CardBagHisotryReqInfo>() {

		@Override
		public CardBagHisotryReqInfo createFromParcel(Parcel in) {
			CardBagHisotryReqInfo data = new CardBagHisotryReqInfo();
			data.showtype = in.readInt();
			data.targettype = in.readInt();
			data.cardid = in.readInt();
			data.reqcode = (REQCODE) in.readSerializable();
			data.reqcode_refresh = (REQCODE) in.readSerializable();
			return data;
		}

		@Override
		public CardBagHisotryReqInfo[] newArray(int size) {
			return null;
		}
	};

}
