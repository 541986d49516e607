/*
 * Callback that receives a request's result or its ErrorData object.
 */
package com.misarix.dx.http;

public interface IHttpResponse {
    void notify(Object object);
}
