// Stand-in for the repackaged "okhttputils" helper: the callback type a request reports to. The
// body is parsed on the network thread; onResponse/onError run on the main thread.
package com.suny.libs.net.callback;

import okhttp3.Response;

public abstract class Callback<T> {

    public abstract T parseNetworkResponse(Response response) throws Exception;

    public abstract void onError(Exception e);

    public abstract void onResponse(T response);
}
