/*
 * Fills a request parameter map for V3 endpoints with everything V1 sends plus android_id, mac,
 * imei, os and the OS release. The caller's map is changed and returned, and no sign field is
 * added.
 */
package com.belvazo.data.request;

import android.content.Context;
import android.os.Build;

import com.sdk.sq.net.RequestBuilder;
import com.sq.sdk.tool.util.AppUtils;
import com.belvazo.base.L;
import com.belvazo.common.constants.SqConstants;
import com.belvazo.data.DeviceUtils;
import com.belvazo.data.VersionUtil;
import com.belvazo.data.track.SqTrackUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * V3接口之基础参数
 */

public class CommonParamsV3 implements RequestBuilder.ParamsTransformer {


    // 生成通用参数

    @Override
    public Map<String, Object> transform(Map<String, Object> params) {
        // Creates a map when given null, so a usable map always comes back.
        if (params == null) {
            params = new HashMap<>();
        }
        Context mContext = L.getApplicationContext();
        String gid = SqTrackUtil.getGameID(mContext);
        String pid = SqTrackUtil.getPaternerID(mContext);
        String refer = SqTrackUtil.getRefer(mContext);

        String version = AppUtils.getAppVersionName(mContext);//APP版本


        // These common fields are written after any caller values, so a caller's value under the
        // same key is replaced.
        params.put(SqConstants.PID, pid);
        params.put(SqConstants.GID, gid);
        params.put(SqConstants.REFER, refer);
        String deviceId = DeviceUtils.getDev(mContext);
        params.put(SqConstants.DEV, deviceId);
        params.put(SqConstants.ANDROID_ID, DeviceUtils.getAndroidId(mContext));
        params.put(SqConstants.VERSION, version);
        params.put(SqConstants.GWVERSION, VersionUtil.gwversion);//网关版本不变
        params.put(SqConstants.SVERSION, VersionUtil.sdkVersion);//会变
        params.put(SqConstants.MAC, DeviceUtils.getMac(mContext));
        params.put(SqConstants.IMEI, DeviceUtils.getIMEI(mContext));
        // Sent as the literal "android"; BaseRequestManager sends the same text under "from"
        // instead.
        params.put(SqConstants.OS, "android");
        // The "over" field carries the Android release string from Build.VERSION.RELEASE.
        params.put(SqConstants.OVER, Build.VERSION.RELEASE);
        // Computed last, in whole seconds, so it matches the V1 time format.
        params.put(SqConstants.TIME, String.valueOf(System.currentTimeMillis() / 1000));//精确到秒
        return params;
    }

}
