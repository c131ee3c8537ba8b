// Stand-in for okhttputils 2.6 (com.zhy.http.okhttp.builder.GetBuilder): a GET with query params.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    private final Map<String, String> params = new LinkedHashMap<>();

    public GetBuilder addParams(String key, String value) {
        params.put(key, value);
        return this;
    }

    @Override
    public RequestCall build() {
        String full = url;
        if (!params.isEmpty()) {
            // HttpUrl.get throws IllegalArgumentException on a URL OkHttp can't parse; the
            // library's GetBuilder appends params with Android's Uri.Builder instead.
            HttpUrl.Builder u = HttpUrl.get(url).newBuilder();
            for (Map.Entry<String, String> p : params.entrySet()) {
                u.addQueryParameter(p.getKey(), p.getValue());
            }
            full = u.build().toString();
        }
        Request.Builder b = new Request.Builder().url(full).tag(tag).get();
        for (Map.Entry<String, String> h : headers.entrySet()) {
            b.header(h.getKey(), h.getValue());
        }
        return new RequestCall(b, id);
    }
}
