// Stand-in for OkGo's PostRequest (com.lzy.okgo): the parameters go out as a url-encoded form.
package com.lzy.okgo.request;

public class PostRequest<T> extends Request<T, PostRequest<T>> {

    public PostRequest(String url) {
        super(url, "POST");
    }
}
