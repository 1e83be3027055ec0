/*
 * An OkHttp interceptor that logs each request line and then the response status and URL to the
 * Android log, set up through its Builder. Nothing is logged until loggable(true) is set, and
 * level NONE also turns it off. BASIC logs the method, URL and code, and BODY adds both bodies.
 * The priority and both tags also come from the Builder.
 */
package com.torsatro.qcfx.common.utils.logging;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okio.Buffer;

/**
 * Logs each request and its answer at the given priority and tags: BASIC the lines, BODY the
 * bodies too.
 */
public class LoggingInterceptor implements Interceptor {
    public final Builder builder;

    /**
     * Package-private, so instances come from Builder.build(). The builder is kept, not copied, so
     * later setter calls also change this interceptor.
     */
    LoggingInterceptor(Builder builder) {
        this.builder = builder;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // With either switch off, the request goes on unchanged and no logging work is done.
        if (!builder.loggable || builder.level == Level.NONE) {
            return chain.proceed(request);
        }
        String requestLine = request.method() + " " + request.url();
        if (builder.level == Level.BODY && request.body() != null) {
            Buffer buffer = new Buffer();
            // The body is written into a separate in-memory buffer so its text can be logged
            // before the request is sent.
            request.body().writeTo(buffer);
            requestLine += "\n" + buffer.readUtf8();
        }
        Log.println(builder.priority, builder.requestTag, requestLine);
        Response response = chain.proceed(request);
        String responseLine = response.code() + " " + request.url();
        if (builder.level == Level.BODY) {
            // peekBody copies at most 1 << 20 = 1,048,576 bytes, so the caller still gets the
            // full, unread body; longer bodies are logged cut off.
            responseLine += "\n" + response.peekBody(1 << 20).string();
        }
        Log.println(builder.priority, builder.responseTag, responseLine);
        return response;
    }

    public static class Builder {
        /**
         * Defaults to false, so a builder used without loggable(true) logs nothing.
         */
        boolean loggable;
        Level level = Level.BASIC;
        int priority = Log.INFO;
        String requestTag = "Request";
        String responseTag = "Response";

        public Builder loggable(boolean loggable) {
            this.loggable = loggable;
            return this;
        }

        public Builder level(Level level) {
            this.level = level;
            return this;
        }

        public Builder log(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder request(String tag) {
            this.requestTag = tag;
            return this;
        }

        public Builder response(String tag) {
            this.responseTag = tag;
            return this;
        }

        public LoggingInterceptor build() {
            return new LoggingInterceptor(this);
        }
    }
}
