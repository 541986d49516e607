/*
 * Takes a single "name" string straight from infobean after RetData parsing; name stays "" when
 * infobean is null.
 */
package com.misarix.dx.data.datareturn;

import com.misarix.dx.data.RetData;
import com.misarix.dx.utils.StrUtil;

import org.json.JSONException;

/**
 * 获取运动场馆名称
 */
public class RefundInfoRet extends RetData {
    public String name;

    public RefundInfoRet() {
        name = "";
    }

    @Override
    public void init(String data) throws JSONException {
        super.init(data);
        if (infobean != null) {
            name = StrUtil.optJSONString(infobean, "name");
        }
    }

}
