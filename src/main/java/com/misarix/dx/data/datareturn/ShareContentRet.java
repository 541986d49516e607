/*
 * Reads a title, content text, an image and a link as four strings taken directly from infobean
 * after RetData parsing. Each starts as "" so they are non-null before init or when infobean is
 * null.
 */
package com.misarix.dx.data.datareturn;

import com.misarix.dx.data.RetData;
import com.misarix.dx.utils.StrUtil;

import org.json.JSONException;

/**
 * 返回分享内容icon
 */
public class ShareContentRet extends RetData {
    public String title, content, img, url;

    public ShareContentRet() {
        title = "";
        content = "";
        img = "";
        url = "";
    }

    @Override
    public void init(String data) throws JSONException {
        super.init(data);
        if (infobean != null) {
            title = StrUtil.optJSONString(infobean, "title");
            content = StrUtil.optJSONString(infobean, "content");
            img = StrUtil.optJSONString(infobean, "img");
            url = StrUtil.optJSONString(infobean, "url");
        }
    }
}
