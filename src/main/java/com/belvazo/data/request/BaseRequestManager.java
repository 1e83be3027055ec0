package com.belvazo.data.request;

import android.content.Context;

import com.sq.sdk.tool.util.AppUtils;

/**
 * Base of the request managers: holds the context they build parameters from.
 */
public class BaseRequestManager {
    protected Context mContext;

    public BaseRequestManager(Context context) {
        mContext = context;
    }

    protected String getVersionName(Context context) {
        return AppUtils.getAppVersionName(context);
    }
}
