// Stand-in for Umeng push (com.umeng.message.UmengRegistrar). No push service registers the
// device, so the registration id is a local token made once per install and kept in the app's
// preferences, so callers that send it always have a value.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class UmengRegistrar {
    private static final String PREFS = "umeng_push_stub";
    private static final String KEY = "registration_id";

    private UmengRegistrar() {
    }

    public static synchronized String getRegistrationId(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = sp.getString(KEY, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(KEY, id).apply();
        }
        return id;
    }
}
