// Stand-in for OkGo's StringCallback (com.lzy.okgo): the body as text; onError does nothing unless
// overridden.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Response;

public abstract class StringCallback implements Callback<String> {

    @Override
    public void onError(Response<String> response) {
    }
}
