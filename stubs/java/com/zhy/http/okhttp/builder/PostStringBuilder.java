// Stand-in for okhttputils 2.6 (com.zhy.http.okhttp.builder.PostStringBuilder): a POST whose body
// is a string of the given media type.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostStringBuilder extends OkHttpRequestBuilder<PostStringBuilder> {

    private static final MediaType PLAIN = MediaType.parse("text/plain;charset=utf-8");

    private String content;
    private MediaType mediaType;

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public PostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    @Override
    public RequestCall build() {
        // Null content is sent as an empty body here; the library's string request throws
        // IllegalArgumentException for it.
        Request.Builder b = new Request.Builder().url(url).tag(tag)
                .post(RequestBody.create(mediaType != null ? mediaType : PLAIN, content != null ? content : ""));
        for (java.util.Map.Entry<String, String> h : headers.entrySet()) {
            b.header(h.getKey(), h.getValue());
        }
        return new RequestCall(b, id);
    }
}
