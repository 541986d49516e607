/*
 * Lazily created shared OkHttpActionHelper whose getDomainAddress override returns the match API
 * base address.
 */
package com.misarix.dx.match;

import com.misarix.dx.other.okhttps.OkHttpActionHelper;

public class MatchHttpHelper extends OkHttpActionHelper {
    static MatchHttpHelper matchHttpHelper;

    public static MatchHttpHelper getInstance() {
        // Built on the first call, then reused.
        if (matchHttpHelper == null) {
            matchHttpHelper = new MatchHttpHelper();
        }
        return matchHttpHelper;
    }

    @Override
    public String getDomainAddress() {
        return "https://matchapi.app.example/";
    }
}
