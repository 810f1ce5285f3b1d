// Stand-in for OkGo's GetRequest (com.lzy.okgo): the parameters go into the query string.
package com.lzy.okgo.request;

public class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url, "GET");
    }
}
