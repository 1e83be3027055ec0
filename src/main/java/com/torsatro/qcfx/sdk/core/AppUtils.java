/*
 * Static helpers for the SDK: a lazily built Retrofit ApiService kept in a static field, phone
 * number checking, resource ids looked up by name, immersive full-screen flags and a
 * content-provider "_data" query. The service's base URL is taken from ServerUrls when it is first
 * built.
 */
package com.torsatro.qcfx.sdk.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.google.gson.Gson;
import com.torsatro.qcfx.common.utils.logging.Level;
import com.torsatro.qcfx.common.utils.logging.LoggingInterceptor;
import com.torsatro.qcfx.sdk.api.ApiService;
import com.torsatro.qcfx.sdk.http.GsonConverterFactory;
import com.torsatro.qcfx.sdk.http.RetrofitHolder;
import com.torsatro.qcfx.sdk.interceptor.HeaderInterceptor;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class AppUtils {
    public static String lastValue;
    public static ApiService apiService;

    /**
     * Returns the cached service. The first call builds the shared Retrofit if needed and creates
     * the service from it, so later changes to ServerUrls never reach it.
     */
    public static ApiService getApiService() {
        if (apiService == null) {
            // the shared Retrofit instance is built once, on first use
            if (RetrofitHolder.retrofit == null) {
                // The outer check skips the lock once the client is built, and the inner check
                // stops a second client from being built when two threads pass the outer check
                // together.
                synchronized (RetrofitHolder.class) {
                    if (RetrofitHolder.retrofit == null) {
                        RetrofitHolder.loggingInterceptor = new LoggingInterceptor.Builder().loggable(true)
                                .level(Level.BODY).log(4).request("QCFX_LOG").response("QCFX_LOG").build();
                        // OkHttp runs interceptors in the order they are added, so the logging
                        // interceptor sees each request before HeaderInterceptor does. With
                        // retryOnConnectionFailure(false), a failed connection surfaces as an
                        // error, and connect, read and write each time out after 15 seconds.
                        RetrofitHolder.okHttpClient = new OkHttpClient.Builder()
                                .addInterceptor(RetrofitHolder.loggingInterceptor)
                                .addInterceptor(new HeaderInterceptor())
                                .connectTimeout(15L, TimeUnit.SECONDS)
                                .readTimeout(15L, TimeUnit.SECONDS)
                                .writeTimeout(15L, TimeUnit.SECONDS)
                                .retryOnConnectionFailure(false)
                                .build();
                        // issueGameUrl is read only here, so setHost must run before the first
                        // getApiService call for a new host to take effect.
                        RetrofitHolder.retrofit = new Retrofit.Builder()
                                .baseUrl(ServerUrls.getInstance().issueGameUrl)
                                .client(RetrofitHolder.okHttpClient)
                                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                                .addConverterFactory(new GsonConverterFactory(new Gson()))
                                .build();
                    }
                }
            }
            apiService = RetrofitHolder.retrofit.create(ApiService.class);
        }
        return apiService;
    }

    /**
     * 是否是有效的手机号码
     * @param phone 手机号码
     * @return true 有效，false 无效
     */
    public static boolean isValidPhone(CharSequence phone) {
        // Accepts exactly 11 digits that start with 1. For example, "13800138000" matches, while
        // "1380013800" (10 digits) and "23800138000" fail. A null argument throws.
        return phone.length() > 0 && Pattern.matches("^[1]\\d{10}$", phone);
    }

    /**
     * Looks the name up in the app's own package at runtime. An unknown name yields 0, and the
     * same holds for getStyleId and getLayoutId.
     */
    public static int getIdResId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    @SuppressLint("ObsoleteSdkInt")
    public static void hideSystemUi(View view) {
        // API 12 to 18 get only hidden navigation and full screen, which the next touch undoes.
        // API 19 and later add IMMERSIVE and the layout flags, so the bars stay hidden while the
        // user interacts and the layout does not jump. API 11 and below are left untouched.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE;
            view.setSystemUiVisibility(uiOptions);
        }
    }

    public static String getDataColumn(Context context, Uri uri, String selection, String[] args) {
        // Only the first row is read. A null cursor or an empty result returns null, and
        // getColumnIndexOrThrow throws IllegalArgumentException if the column is absent.
        final String[] projection = new String[]{"_data"};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, args, null);
            if (cursor != null && cursor.moveToFirst()) {
                final int column_index = cursor.getColumnIndexOrThrow("_data");
                return cursor.getString(column_index);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    public static int getStyleId(Context context, String name) {
        return context.getResources().getIdentifier(name, "style", context.getPackageName());
    }

    public static int getLayoutId(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }
}
