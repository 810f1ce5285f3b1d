// Stand-in for the OkGo HTTP library (com.lzy.okgo), which no registry serves: only the members the
// app calls. Requests go out for real through HttpURLConnection and answer on the main thread.
package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

public class OkGo {

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }
}
