/*
 * Builds a PK ranking from a response: once RetData has parsed it, each element of the "battle"
 * array in infobean becomes one PersonInfo appended to persons.
 */
package com.misarix.dx.data.datareturn;

import com.misarix.dx.data.RetData;
import com.misarix.dx.data.datainfo.PersonInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * pk排行榜
 */
public class PKRankListRet extends RetData {
    public ArrayList<PersonInfo> persons = new ArrayList<>();

    @Override
    public void init(String data) throws JSONException {
        super.init(data);
        if (infobean != null && !infobean.isNull("battle")) {
            JSONArray array = new JSONArray(infobean.getString("battle"));
            for (int i = 0; i < array.length(); i++) {
                // Each element is passed on as its JSON text without being checked as an object;
                // PersonInfo parses the fields.
                PersonInfo info = new PersonInfo(array.get(i).toString());
                persons.add(info);
            }
        }
    }
}
