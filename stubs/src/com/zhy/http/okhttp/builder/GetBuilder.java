// Stand-in for zhy okhttputils (com.zhy.http.okhttp.builder.GetBuilder): a GET request being built.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

public class GetBuilder {
    private String url;

    public GetBuilder url(String url) {
        this.url = url;
        return this;
    }

    public RequestCall build() {
        return new RequestCall("GET", url);
    }
}
