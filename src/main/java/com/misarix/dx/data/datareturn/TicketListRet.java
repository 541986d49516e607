/*
 * Builds the ticket list: after RetData parsing, each object in infobean's "detail" array becomes
 * a TicketInfo appended to tickets, which stays empty when "detail" is missing or null.
 */
package com.misarix.dx.data.datareturn;

import com.misarix.dx.data.RetData;
import com.misarix.dx.data.datainfo.TicketInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class TicketListRet extends RetData {
    public ArrayList<TicketInfo> tickets = new ArrayList<>();

    @Override
    public void init(String data) throws JSONException {
        super.init(data);
        if (infobean != null && !infobean.isNull("detail")) {
            JSONArray array = new JSONArray(infobean.getString("detail"));
            for (int i = 0; i < array.length(); i++) {
                TicketInfo info = new TicketInfo(array.getJSONObject(i).toString());
                tickets.add(info);
            }
        }
    }

}
