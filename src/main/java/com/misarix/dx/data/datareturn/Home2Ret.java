/*
 * Parses a home-page response into recommended venues and coaches, banner ads, one pop-up ad and
 * ad blocks. After super.init sets infobean, each key is handled by its own guarded block, so any
 * subset of them may be absent. Each array becomes one info object per element, while "pop"
 * becomes a single ADInfo.
 */
package com.misarix.dx.data.datareturn;

import com.misarix.dx.data.RetData;
import com.misarix.dx.data.datainfo.ADInfo;
import com.misarix.dx.data.datainfo.HomeADBlockInfo;
import com.misarix.dx.data.datainfo.RecommendInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class Home2Ret extends RetData {
    /**
     * Venues and coaches both use RecommendInfo here, unlike HomeRet, which uses GymnasiumInfo and
     * CoachInfo.
     */
    public ArrayList<RecommendInfo> gymnasiums = new ArrayList<>();
    public ArrayList<RecommendInfo> coachs = new ArrayList<>();
    public ArrayList<ADInfo> ads = new ArrayList<>();
    /**
     * Defaults to an empty ADInfo so the field is non-null when "pop" is missing.
     */
    public ADInfo ad2Info = new ADInfo();
    public ArrayList<HomeADBlockInfo> blocks = new ArrayList<>();

    @Override
    public void init(String data) throws JSONException {
        super.init(data);
        if (infobean != null) {
            if (!infobean.isNull("venue")) {
                JSONArray lis = new JSONArray(infobean.getString("venue"));
                for (int i = 0; i < lis.length(); i++) {
                    RecommendInfo info = new RecommendInfo(lis.getJSONObject(i).toString());
                    this.gymnasiums.add(info);
                }
            }

            if (!infobean.isNull("coach")) {
                JSONArray lis = new JSONArray(infobean.getString("coach"));
                for (int i = 0; i < lis.length(); i++) {
                    RecommendInfo info = new RecommendInfo(lis.getJSONObject(i).toString());
                    this.coachs.add(info);
                }
            }

            if (!infobean.isNull("imgs")) {
                JSONArray lis = new JSONArray(infobean.getString("imgs"));
                for (int i = 0; i < lis.length(); i++) {
                    ADInfo info = new ADInfo(lis.getJSONObject(i).toString());
                    this.ads.add(info);
                }
            }

            // The "pop" value is read as one object's text, not as an array.
            if (!infobean.isNull("pop")) {
                ad2Info = new ADInfo(infobean.getString("pop"));
            }

            if (!infobean.isNull("block")) {
                JSONArray lis = new JSONArray(infobean.getString("block"));
                for (int i = 0; i < lis.length(); i++) {
                    HomeADBlockInfo info = new HomeADBlockInfo(lis.getJSONObject(i).toString());
                    this.blocks.add(info);
                }
            }
        }
    }
}
