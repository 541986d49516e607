/*
 * Parses a reply whose infobean array becomes VenueListInfo entries in venueList, each read for
 * venueName, venueID and venueNameDetail; repeated init calls append to the list.
 */
package com.misarix.dx.langyalist.data.datareturn;

import com.misarix.dx.data.RetData;
import com.misarix.dx.langyalist.data.datainfo.VenueListInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VenueListRet extends RetData {
    public ArrayList<VenueListInfo> venueList = new ArrayList<>();

    @Override
    public void init(String data) throws JSONException {
        super.init(data);
        JSONObject mJSONObject = new JSONObject(data);
        // A missing or null infobean leaves venueList empty; each element is turned back into text
        // and parsed again by VenueListInfo.
        if (!mJSONObject.isNull("infobean")){
            JSONArray mInfos = mJSONObject.getJSONArray("infobean");
            for (int i = 0; i < mInfos.length(); i++) {
                VenueListInfo mVenueListInfo = new VenueListInfo(mInfos.getJSONObject(i).toString());
                venueList.add(mVenueListInfo);
            }
        }
    }
}
