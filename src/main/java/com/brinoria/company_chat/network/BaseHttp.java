package com.brinoria.company_chat.network;

import android.os.Handler;
import android.os.Looper;

import com.brinoria.company_chat.event.CloseLoadingEvent;
import com.brinoria.company_chat.event.api.BaseResponseEvent;
import com.facebook.stetho.okhttp.StethoInterceptor;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * One request to the app server: a form-encoded POST of the params to url. The reply body is put
 * into a new event of the given class (its message field) and posted on EventBus on the main
 * thread, so subscribers may touch views from a plain onEvent.
 */
public class BaseHttp {

    /**
     * Server root, ends with "/". Set by the system property company_chat.base_url; tests may
     * assign it directly.
     */
    public static String baseUrl = System.getProperty("company_chat.base_url", "http://127.0.0.1:8080/");

    /**
     * One client for every BaseHttp, so all requests share its connection pool.
     */
    private static OkHttpClient httpClient = new OkHttpClient();

    static {
        // Added once, in the static block, because the client is shared; a network interceptor
        // sees each request as it is actually sent.
        httpClient.networkInterceptors().add(new StethoInterceptor());
    }

    private Class<? extends BaseResponseEvent> eventClass;
    private String url;
    private HashMap<String, String> params;

    public BaseHttp(Class<? extends BaseResponseEvent> eventClass) {
        this.eventClass = eventClass;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setParams(HashMap<String, String> params) {
        this.params = params;
    }

    /**
     * Asynchronous. A failed request (no connection or an HTTP error status) posts only a
     * CloseLoadingEvent, so a loading overlay does not stay up.
     */
    public void send() {
        // setUrl and setParams must run before send; a params map that was never set throws here.
        FormEncodingBuilder form = new FormEncodingBuilder();
        // API puts some values unchecked, and the form takes no null.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                form.add(entry.getKey(), entry.getValue());
            }
        }
        Request request = new Request.Builder().url(url).post(form.build()).build();
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                postOnMainThread(new CloseLoadingEvent());
            }

            @Override
            public void onResponse(Response response) throws IOException {
                // Read before the status check, so the body is consumed and closed on every
                // branch, error replies too.
                String body = response.body().string();
                if (!response.isSuccessful()) {
                    postOnMainThread(new CloseLoadingEvent());
                    return;
                }
                BaseResponseEvent event;
                try {
                    // The event class needs a public no-argument constructor; without one only a
                    // CloseLoadingEvent is posted.
                    event = eventClass.newInstance();
                } catch (Exception e) {
                    postOnMainThread(new CloseLoadingEvent());
                    return;
                }
                event.message = body;
                postOnMainThread(event);
            }
        });
    }

    private static void postOnMainThread(final Object event) {
        // OkHttp calls back off the main thread; the main looper moves the post there for
        // subscribers.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(event);
            }
        });
    }
}
