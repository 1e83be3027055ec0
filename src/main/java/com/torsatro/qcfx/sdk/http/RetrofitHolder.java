/*
 * Static slots where the shared Retrofit, OkHttp client and logging interceptor are kept for reuse
 * across requests.
 */
package com.torsatro.qcfx.sdk.http;

import com.torsatro.qcfx.common.utils.logging.LoggingInterceptor;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * The shared client, built once by AppUtils.getApiService.
 */
public class RetrofitHolder {
    public static Retrofit retrofit;
    public static OkHttpClient okHttpClient;
    public static LoggingInterceptor loggingInterceptor;
}
