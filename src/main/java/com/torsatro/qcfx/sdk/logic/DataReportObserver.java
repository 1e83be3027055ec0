/*
 * Takes the device data report's answer and only writes a debug log line, so the report's outcome
 * never changes what the game or the player sees.
 */
package com.torsatro.qcfx.sdk.logic;

import android.content.Context;
import android.util.Log;

import com.torsatro.qcfx.sdk.base.LoadingView;
import com.torsatro.qcfx.sdk.http.ApiCallback;
import com.torsatro.qcfx.sdk.net.BaseHttpResult;

/**
 * The device data report's answer, which is only logged.
 */
public class DataReportObserver extends ApiCallback<Object> {
    public final GameSdkLogic logic;
    public final Context context;

    public DataReportObserver(GameSdkLogic logic, LoadingView view, boolean showLoading, Context context) {
        super(view, showLoading);
        this.logic = logic;
        this.context = context;
    }

    @Override
    public void onSuccess(BaseHttpResult<Object> result) {
        Log.d("QCFX_LOG", "dataReport: ok");
    }

    /**
     * Server refusals and network errors alike are logged with their message; nothing is retried
     * or shown.
     */
    @Override
    public void onFailure(String msg, boolean isNetError) {
        Log.d("QCFX_LOG", "dataReport: " + msg);
    }
}
