// Stand-in for the RainBow library's RestClient (not served by any registry): OkHttp call off the main thread, callback posted to the main thread
package com.jin.rainbow.net;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;

import com.jin.rainbow.app.RainBow;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class RestClient {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final AtomicInteger PENDING = new AtomicInteger();
    private final RestClientBuilder b;

    RestClient(RestClientBuilder builder) {
        b = builder;
    }

    public static RestClientBuilder builder() {
        return new RestClientBuilder();
    }

    /** Requests whose callback has not run yet. */
    public static int pending() {
        return PENDING.get();
    }

    public void get() {
        HttpUrl.Builder url = HttpUrl.get(url()).newBuilder();
        for (Map.Entry<String, Object> e : b.params.entrySet()) {
            url.addQueryParameter(e.getKey(), String.valueOf(e.getValue()));
        }
        call(new Request.Builder().url(url.build()).build());
    }

    public void post() {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, Object> e : b.params.entrySet()) {
            form.add(e.getKey(), String.valueOf(e.getValue()));
        }
        call(new Request.Builder().url(url()).post(form.build()).build());
    }

    // Relative: API root + url. Absolute and not under the API root: to the stand-in when one is set.
    private String url() {
        String api = RainBow.getApiHost();
        String standIn = System.getProperty("tglove.standin");
        if (!b.url.matches("https?://.*")) {
            return api + b.url;
        }
        if (standIn == null || api != null && b.url.startsWith(api)) {
            return b.url;
        }
        HttpUrl u = HttpUrl.get(b.url);
        return standIn + u.encodedPath().substring(1) + (u.encodedQuery() == null ? "" : "?" + u.encodedQuery());
    }

    private void call(Request request) {
        final Dialog loading = b.loadingContext == null ? null : ProgressDialog.show(b.loadingContext, null, "加载中...");
        PENDING.incrementAndGet();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(0, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    deliver(response.code(), response.code() == 200 ? response.body().string() : response.message());
                } catch (IOException e) {
                    deliver(0, null);
                } finally {
                    response.close();
                }
            }

            private void deliver(final int code, final String text) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (loading != null && loading.isShowing()) {
                                loading.dismiss();
                            }
                            if (code == 200) {
                                if (b.success != null) b.success.onSuccess(text);
                            } else if (code != 0) {
                                if (b.error != null) b.error.onError(code, text);
                            } else if (b.failure != null) {
                                b.failure.onFailure();
                            }
                        } finally {
                            PENDING.decrementAndGet();
                        }
                    }
                });
            }
        });
    }
}
