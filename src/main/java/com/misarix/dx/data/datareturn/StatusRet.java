/*
 * Carries only the shared RetData result plus an id that is set by the int constructor and never
 * touched by init.
 */
package com.misarix.dx.data.datareturn;

import com.misarix.dx.data.RetData;

import org.json.JSONException;

public class StatusRet extends RetData {
    public int id;

    public StatusRet() {
        super();
    }

    public StatusRet(int id) {
        this();
        this.id = id;
    }

    @Override
    public void init(String data) throws JSONException {
        super.init(data);
    }
}
