/*
 * Reads the venue name, venue id and image from a scan-code response into string fields.
 */
package com.misarix.dx.data.datareturn;

import com.misarix.dx.data.RetData;
import com.misarix.dx.utils.StrUtil;

import org.json.JSONException;

/**
 * 扫码信息返回

 */

public class CodeInfoRet extends RetData {

    public String venuename = "";
    /**
     * venueid is kept as a string, unlike the int venue ids sent in requests such as SportItemReq.
     */
    public String venueid = "";
    public String img = "";

    /**
     * Formats all three fields with quotes, so the parsed result can be printed.
     */
    @Override
    public String toString() {
        return "CodeInfoRet{" +
                "venuename='" + venuename + '\'' +
                ", venueid='" + venueid + '\'' +
                ", img='" + img + '\'' +
                '}';
    }

    @Override
    public void init(String data) throws JSONException {
        super.init(data);

        if (infobean != null) {

            venuename = StrUtil.optJSONString(infobean,"venuename");
            venueid = StrUtil.optJSONString(infobean,"venueid");
            img = StrUtil.optJSONString(infobean,"img");
        }
    }
}
