/*
 * Reads the wallet balance as a string from infobean's "balance" key after RetData parsing; it
 * stays "" when infobean is null.
 */
package com.misarix.dx.data.datareturn;

import com.misarix.dx.data.RetData;
import com.misarix.dx.utils.StrUtil;

import org.json.JSONException;

public class WalletInfoRet extends RetData {
    public String balance;

    public WalletInfoRet() {
        balance = "";
    }

    @Override
    public void init(String data) throws JSONException {
        super.init(data);
        if (infobean != null) {
            balance = StrUtil.optJSONString(infobean, "balance");
        }
    }

}
