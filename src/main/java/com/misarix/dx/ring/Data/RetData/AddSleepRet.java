/*
 * Response holder whose init only runs the inherited RetData parse of the reply string; it fills
 * no fields of its own.
 */
package com.misarix.dx.ring.Data.RetData;

import com.misarix.dx.data.RetData;

import org.json.JSONException;

public class AddSleepRet extends RetData {

    public AddSleepRet() {

    }

    @Override
    public void init(String jsonStr) throws JSONException {
        super.init(jsonStr);
        if (infobean != null) {
        }
    }
}
