// Stand-in for the RainBow library's RestClientBuilder (not served by any registry)
package com.jin.rainbow.net;

import android.content.Context;

import com.jin.rainbow.net.callback.IError;
import com.jin.rainbow.net.callback.IFailure;
import com.jin.rainbow.net.callback.ISuccess;

import java.util.LinkedHashMap;
import java.util.Map;

public final class RestClientBuilder {

    String url;
    final Map<String, Object> params = new LinkedHashMap<>();
    Context loadingContext;
    ISuccess success;
    IError error;
    IFailure failure;

    RestClientBuilder() {
    }

    public RestClientBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public RestClientBuilder setParams(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public RestClientBuilder setLoadingView(Context context) {
        loadingContext = context;
        return this;
    }

    public RestClientBuilder success(ISuccess success) {
        this.success = success;
        return this;
    }

    public RestClientBuilder error(IError error) {
        this.error = error;
        return this;
    }

    public RestClientBuilder failure(IFailure failure) {
        this.failure = failure;
        return this;
    }

    public RestClient build() {
        return new RestClient(this);
    }
}
