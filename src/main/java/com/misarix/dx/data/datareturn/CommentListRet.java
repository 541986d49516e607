/*
 * Turns a response into a list of CommentInfo objects. super.init runs first and fills the
 * inherited infobean. Each object in its "comment" array is then handed, as JSON text, to one
 * CommentInfo.
 */
package com.misarix.dx.data.datareturn;

import com.misarix.dx.data.RetData;
import com.misarix.dx.data.datainfo.CommentInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class CommentListRet extends RetData {
    public ArrayList<CommentInfo> comments = new ArrayList<>();

    @Override
    public void init(String data) throws JSONException {
        super.init(data);
        if (infobean != null) {
            // A missing or JSON-null key leaves comments empty. A non-object element makes
            // getJSONObject throw.
            if (!infobean.isNull("comment")) {
                JSONArray lis = new JSONArray(infobean.getString("comment"));
                for (int i = 0; i < lis.length(); i++) {
                    CommentInfo info = new CommentInfo(lis.getJSONObject(i).toString());
                    this.comments.add(info);
                }
            }
        }
    }
}
