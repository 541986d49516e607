package com.misarix.dx.data.datainfo;

import com.misarix.dx.utils.StrUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @des 订单确认页 消费信息
 * 例如 消费时间
 *
 * @key xxx: xxx
 * @value xxx-xxx
 */
public class KeyValueInfo {
    public String key = "";
    public String value = "";

    /**
     * Both fields come from the "key" and "value" entries of one JSON object.
     */
    public KeyValueInfo(String jsondate) throws JSONException {
        JSONObject json = new JSONObject(jsondate);
        key = StrUtil.optJSONString(json, "key");
        value = StrUtil.optJSONString(json, "value");
    }
}
