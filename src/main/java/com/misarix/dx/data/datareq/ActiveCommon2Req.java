/*
 * Builds a request whose parameters describe a comment on an object: its id, comment type, text,
 * anonymity flag and an images string.
 */
package com.misarix.dx.data.datareq;

import com.misarix.dx.data.ReqData;

public class ActiveCommon2Req extends ReqData {
    public ActiveCommon2Req(int objectid,int commenttype,String content,int isanonymous,String images) {
        super(true);
        addParam("objectid", objectid);
        addParam("commenttype", commenttype);
        addParam("content", content);
        addParam("isanonymous", isanonymous);
        addParam("images", images);
    }
}
