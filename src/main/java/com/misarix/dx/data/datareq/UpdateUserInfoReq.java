/*
 * Builds a partial user profile update: each field is added only when it carries a value, so the
 * request holds just the fields being sent.
 */
package com.misarix.dx.data.datareq;

import com.misarix.dx.data.ReqData;
import com.misarix.dx.utils.StrUtil;

public class UpdateUserInfoReq extends ReqData {
    public UpdateUserInfoReq(String img, String username, String signature, int citycode, int areacode,String address,String birthday,int sex,int isment) {
        super(true);

        // String fields are sent only when StrUtil.isEmpty reports them non-empty; pass null to
        // omit one.
        if (!StrUtil.isEmpty(img))
            addParam("img", img);

        if (!StrUtil.isEmpty(username))
            addParam("username", username);

        if (!StrUtil.isEmpty(signature))
            addParam("signature", signature);

        if (!StrUtil.isEmpty(address))
            addParam("address", address);

        if (!StrUtil.isEmpty(birthday))
            addParam("birthday", birthday);

        // Int fields use a negative value as the omit marker: 0 is a real value and is sent, so
        // sex = 0 goes out while sex = -1 does not.
        if (citycode >=0)
            addParam("citycode", citycode);

        if (areacode >= 0)
            addParam("areacode", areacode);


        if (sex >= 0)
            addParam("sex",sex);

        if (isment >= 0)
            addParam("isment",isment);
    }
}
