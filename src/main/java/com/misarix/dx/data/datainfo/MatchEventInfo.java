/*
 * Holds one event's home and guest names and scores plus a list of per-game detail rows, parsed
 * from JSON and carried through Parcels. The nested SportMatchResultDetails holds one row and has
 * its own JSON constructor and Parcelable code. The outer class parses each array element into one
 * and parcels the whole list with writeList. Its string fields have no initializer, so an object
 * made with the empty constructor holds null strings and a null list until filled.
 */
package com.misarix.dx.data.datainfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.misarix.dx.utils.StrUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MatchEventInfo implements Parcelable {
    public String eventname;
    public String hometeamname;
    public String guestteamname;
    public int hometeamscore;
    public int guestteamscore;
    /**
     * Set to a new list by the JSON constructor and to the result of readArrayList in CREATOR; the
     * no-argument constructor leaves it null.
     */
    public List<SportMatchResultDetails> sportMatchResultDetailsesList;
	public int isOpen;
    public MatchEventInfo(){
    }

    /**
     * Implements Parcelable, which the outer list parcelling uses, and also Serializable, so a row
     * can go through Java serialization.
     */
    public static class SportMatchResultDetails implements Parcelable,Serializable {
        public int hometeamscore;
        public int guestteamscore;
        public String homeusername;
        public String guestusername;
        public SportMatchResultDetails(){

        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeInt(hometeamscore);
            parcel.writeInt(guestteamscore);
            parcel.writeString(homeusername);
            parcel.writeString(guestusername);
        }
        public static final Creator<SportMatchResultDetails> CREATOR = new Creator<SportMatchResultDetails>() {
            @Override
            public SportMatchResultDetails createFromParcel(Parcel parcel) {
                SportMatchResultDetails sportMatchResultDetails = new SportMatchResultDetails();
                sportMatchResultDetails.hometeamscore = parcel.readInt();
                sportMatchResultDetails.guestteamscore = parcel.readInt();
                sportMatchResultDetails.homeusername = parcel.readString();
                sportMatchResultDetails.guestusername = parcel.readString();
                return sportMatchResultDetails;
            }

            @Override
            public SportMatchResultDetails[] newArray(int i) {
                return new SportMatchResultDetails[0];
            }
        };

        /**
         * Each row pairs a home user name and score with a guest user name and score; missing
         * scores read as 0.
         */
        public SportMatchResultDetails(String data) throws JSONException {
            JSONObject obj = new JSONObject(data);
            hometeamscore = obj.optInt("hometeamscore");
            homeusername  = StrUtil.optJSONString(obj, "homeusername");
            guestteamscore = obj.optInt("guestteamscore");
            guestusername = StrUtil.optJSONString(obj,"guestusername");
        }
    }

    /**
     * The list is created before parsing, so it is non-null even when the detail array is absent.
     */
    public MatchEventInfo(String data) throws JSONException {
        sportMatchResultDetailsesList = new ArrayList<SportMatchResultDetails>();
        JSONObject obj = new JSONObject(data);
        hometeamscore = obj.optInt("hometeamscore");
        hometeamname  = StrUtil.optJSONString(obj, "hometeamname");
        guestteamscore= obj.optInt("guestteamscore");
        guestteamname = StrUtil.optJSONString(obj,"guestteamname");
        eventname     = StrUtil.optJSONString(obj, "eventname");
        // optJSONArray returns null when the key is missing or its value is not a JSON array. A
        // string holding array text is therefore skipped here, unlike the getString-and-reparse
        // approach in Match4SKInfo. The key is all lower case, while Match4SKInfo reads camel-case
        // "sportMatchResultDetails".
        JSONArray array = obj.optJSONArray("sportmatchresultdetails");
        if (array != null) {
            for(int i = 0;i<array.length();i++){
                SportMatchResultDetails info = new SportMatchResultDetails(array.getJSONObject(i).toString());
                sportMatchResultDetailsesList.add(info);
            }
        }

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(hometeamscore);
        parcel.writeString(hometeamname);
        parcel.writeInt(guestteamscore);
        parcel.writeString(guestteamname);
        parcel.writeString(eventname);
        parcel.writeList(sportMatchResultDetailsesList);
    }
    public static final Creator<MatchEventInfo> CREATOR = new Creator<MatchEventInfo>() {
        @Override
        public MatchEventInfo createFromParcel(Parcel parcel) {
            MatchEventInfo matchEventInfo = new MatchEventInfo();
            matchEventInfo.hometeamscore = parcel.readInt();
            matchEventInfo.hometeamname = parcel.readString();
            matchEventInfo.guestteamscore = parcel.readInt();
            matchEventInfo.guestteamname = parcel.readString();
            matchEventInfo.eventname = parcel.readString();
            // The class loader of SportMatchResultDetails lets the Parcel find that class's
            // CREATOR for each element; the untyped ArrayList returned is assigned to the typed
            // list.
            matchEventInfo.sportMatchResultDetailsesList = parcel.readArrayList(SportMatchResultDetails.class.getClassLoader());
            return matchEventInfo;
        }

        @Override
        public MatchEventInfo[] newArray(int i) {
            return null;
        }
    };




}
