/*
 * Parses the "signup" array into SignupUserInfo objects in array order; the list stays empty when
 * infobean or the key is null.
 */
package com.misarix.dx.data.datareturn;

import com.misarix.dx.data.RetData;
import com.misarix.dx.data.datainfo.SignupUserInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class ActiveSignupUserListRet extends RetData {

    public ArrayList<SignupUserInfo> signupUsers = new ArrayList<>();

    @Override
    public void init(String data) throws JSONException {
        super.init(data);

        if(infobean!=null && !infobean.isNull("signup")){
            JSONArray array = new JSONArray(infobean.getString("signup"));
            for (int i = 0; i < array.length(); i++) {
                // Each element is passed on as its JSON text, so it must be an object or
                // getJSONObject throws.
                SignupUserInfo info = new SignupUserInfo(array.getJSONObject(i).toString());
                signupUsers.add(info);
            }
        }
    }
}
