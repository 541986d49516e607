/*
 * Represents a challenge list reply: a date string plus a list of ChallengeList records, each
 * holding both teams' IDs, names and rankings, a status and several long times. The outer
 * constructor walks the JSON array and passes each element, turned back into a string, to the
 * ChallengeList constructor. For Parcel transport the outer object writes the list with writeList,
 * and CREATOR reads it back through ChallengeList's own CREATOR, so both classes must keep their
 * read and write orders aligned.
 */
package com.misarix.dx.langyalist.data.datainfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.misarix.dx.utils.StrUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyChallengeListInfo implements Parcelable {

    /**
     * Starts as the empty string, so an instance made by the no-arg constructor has a non-null
     * date until a Parcel read replaces it.
     */
    public String date = "";
    public List<ChallengeList> challengeList;

    public MyChallengeListInfo(String str) throws JSONException {
        // The list is created before parsing, so a reply without a challengeList array still
        // yields an empty, non-null list.
        this.challengeList = new ArrayList<ChallengeList>();
        JSONObject jo = new JSONObject(str);
        this.date = StrUtil.optJSONString(jo,"date");
        JSONArray ja = jo.optJSONArray("challengeList");
        // The ja!=null check ends the loop at once when challengeList is missing or is not an
        // array. For example, an array of two objects gives two entries, while an element that is
        // not an object makes getJSONObject throw JSONException.
        for (int i=0;ja!=null && i<ja.length();i++){
            // Each element is turned back into text because ChallengeList has only a String
            // constructor, so the element is parsed a second time there.
            ChallengeList cl = new ChallengeList(ja.getJSONObject(i).toString());
            this.challengeList.add(cl);
        }
    }

    public MyChallengeListInfo() {
    }

    public static final Parcelable.Creator<MyChallengeListInfo> CREATOR = new Parcelable.Creator<MyChallengeListInfo>() {
        public MyChallengeListInfo createFromParcel(Parcel source) {
            MyChallengeListInfo p = new MyChallengeListInfo();
            p.date = source.readString();
            // The app's class loader is needed to find ChallengeList's CREATOR
            p.challengeList = source.readArrayList(ChallengeList.class.getClassLoader());
            return p;
        }

        public MyChallengeListInfo[] newArray(int size) {
            return null;
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.date);
        // writeList stores each element together with its type, and readArrayList in CREATOR
        // relies on that to rebuild the ChallengeList objects.
        dest.writeList(this.challengeList);
    }


    /**
     * One challenge record between a challenging team and a challenged team. It carries a status,
     * list fields and the long times createTime, dealTime, nextStartTime, nextEndTime and
     * currentTime. It is Parcelable for the outer list and is also Serializable.
     */
    public static class ChallengeList implements Parcelable, Serializable {

        public int challengeRecordID;
        public int challengedTeamID;
        public String challengedTeamName;
        public int challengedTeamRanking;
        public int beChallengedTeamID;
        public String beChallengedTeamName;
        public int beChallengedTeamRanking;
        public int challengedStatus;
        public long createTime;
        public long dealTime;
        public int listID;
        public int listStatus;
        public long nextStartTime;
        public long nextEndTime;
        public long currentTime;

        /**
         * Absent keys become 0 through optInt and optLong, so a record without dealTime reads as
         * dealTime 0 rather than failing.
         */
        public ChallengeList(String str) throws JSONException {
            JSONObject jo = new JSONObject(str);
            this.challengeRecordID = jo.optInt("challengeRecordID");
            this.challengedTeamID = jo.optInt("challengedTeamID");
            this.challengedTeamName = StrUtil.optJSONString(jo,"challengedTeamName");
            this.challengedTeamRanking = jo.optInt("challengedTeamRanking");
            this.beChallengedTeamID = jo.optInt("beChallengedTeamID");
            this.beChallengedTeamName = StrUtil.optJSONString(jo,"beChallengedTeamName");
            this.beChallengedTeamRanking = jo.optInt("beChallengedTeamRanking");
            this.challengedStatus = jo.optInt("challengedStatus");
            this.createTime = jo.optLong("createTime");
            this.dealTime = jo.optLong("dealTime");
            this.listID = jo.optInt("listID");
            this.listStatus = jo.optInt("listStatus");
            this.nextStartTime = jo.optLong("nextStartTime");
            this.nextEndTime = jo.optLong("nextEndTime");
            this.currentTime = jo.optLong("currentTime");
        }

        public ChallengeList() {
        }

        public static final Creator<ChallengeList> CREATOR = new Creator<ChallengeList>() {
            public ChallengeList createFromParcel(Parcel source) {
                // Reads the fifteen fields in writeToParcel's order, with the long times at
                // positions 9-10 and 13-15, so inserting a field anywhere shifts everything after
                // it.
                ChallengeList p = new ChallengeList();

                p.challengeRecordID = source.readInt();
                p.challengedTeamID = source.readInt();
                p.challengedTeamName = source.readString();
                p.challengedTeamRanking = source.readInt();
                p.beChallengedTeamID = source.readInt();
                p.beChallengedTeamName = source.readString();
                p.beChallengedTeamRanking = source.readInt();
                p.challengedStatus = source.readInt();
                p.createTime = source.readLong();
                p.dealTime = source.readLong();
                p.listID = source.readInt();
                p.listStatus = source.readInt();
                p.nextStartTime = source.readLong();
                p.nextEndTime = source.readLong();
                p.currentTime = source.readLong();
                return p;
            }

            public ChallengeList[] newArray(int size) {
                return new ChallengeList[0];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.challengeRecordID);
            dest.writeInt(this.challengedTeamID);
            dest.writeString(this.challengedTeamName);
            dest.writeInt(this.challengedTeamRanking);
            dest.writeInt(this.beChallengedTeamID);
            dest.writeString(this.beChallengedTeamName);
            dest.writeInt(this.beChallengedTeamRanking);
            dest.writeInt(this.challengedStatus);
            dest.writeLong(this.createTime);
            dest.writeLong(this.dealTime);
            dest.writeInt(this.listID);
            dest.writeInt(this.listStatus);
            dest.writeLong(this.nextStartTime);
            dest.writeLong(this.nextEndTime);
            dest.writeLong(this.currentTime);
        }
    }
}
