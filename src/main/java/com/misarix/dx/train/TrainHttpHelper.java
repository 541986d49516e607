/*
 * Supplies the train API base address to the shared OkHttp helper through a single instance.
 */
package com.misarix.dx.train;

import com.misarix.dx.other.okhttps.OkHttpActionHelper;

public class TrainHttpHelper extends OkHttpActionHelper {
    static TrainHttpHelper instance;

    public static TrainHttpHelper getInstance(){
        // The instance is created on the first call and reused after that.
        if (instance==null)
        {
            instance=new TrainHttpHelper();
        }
        return instance;
    }

    @Override
    public String getDomainAddress() {
        return "http://trainapi.example/";
    }
}
