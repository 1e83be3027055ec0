/*
 * Fills a request parameter map with game, partner, refer, app version, time, device and version
 * fields for V1 endpoints. The caller's map is changed and returned.
 */
package com.belvazo.data.request;

import android.content.Context;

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
 * V1接口之基础参数
 */

public class CommonParamsV1 implements RequestBuilder.ParamsTransformer {


    // 生成通用参数

    @Override
    public Map<String, Object> transform(Map<String, Object> params) {
        // Creates a map when given null, so the transform always returns a non-null map.
        if (params == null) {
            params = new HashMap<>();
        }
        // Reads the application context held by L, so this transformer needs no context of its
        // own.
        Context mContext = L.getApplicationContext();
        String gid = SqTrackUtil.getGameID(mContext);
        String pid = SqTrackUtil.getPaternerID(mContext);
        String refer = SqTrackUtil.getRefer(mContext);
        String version = AppUtils.getAppVersionName(mContext);//APP版本


        String time = String.valueOf(System.currentTimeMillis() / 1000);

        // These puts come after any caller values, so a caller's pid or time is overwritten.
        params.put(SqConstants.PID, pid);
        params.put(SqConstants.GID, gid);
        params.put(SqConstants.REFER, refer);
        params.put(SqConstants.VERSION, version);
        params.put(SqConstants.TIME, time);

        // The device id comes from DeviceUtils, not MultiSDKUtils as in BaseRequestManager.
        String deviceId = DeviceUtils.getDev(mContext);
        params.put(SqConstants.DEV, deviceId);

        params.put(SqConstants.GWVERSION, VersionUtil.gwversion);//网关版本不变
        params.put(SqConstants.SVERSION, VersionUtil.sdkVersion);//会变
        return params;
    }

}
