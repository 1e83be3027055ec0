/*
 * Builds the shared request parameters and their signature for this SDK's requests, extending the
 * data-layer manager of the same name. getCommonParams(Map) is the entry point: it gathers device,
 * game and version fields, adds "from", merges the caller's fields, then signs the whole map. sign
 * sorts the keys, joins key=value pairs, appends a key derived from the context, and returns the
 * lowercase MD5. Subclasses can override isActiveBefore and getCommonParams to change which fields
 * go out.
 */
package com.belvazo.base;

import android.content.Context;

import com.belvazo.common.constants.SqConstants;
import com.belvazo.common.util.LogUtil;
import com.belvazo.common.util.MD5Util;
import com.belvazo.data.VersionUtil;
import com.belvazo.msdk.api.MultiSDKUtils;
import com.belvazo.msdk.utils.ZipString;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * <p/>
 * 决定是否在请求后面方法,统一添加相应参数
 */

public class BaseRequestManager extends com.belvazo.data.request.BaseRequestManager {


    public BaseRequestManager(Context context) {
        super(context);
    }

    /**
     * Adds the fixed "from" field on top of getCommonParams(), so that field is always covered by
     * the signature later.
     */
    private Map<String, String> getCommonParamsEx() {
        Map<String, String> map = getCommonParams();
        map.put("from", "android");
        return map;
    }

    /**
     * Must run after every field is in the map, because the signature covers only the keys present
     * when it is called.
     */
    private void signEx(Map<String, String> map) {
        map.put(SqConstants.SIGN, sign(map));
    }

    protected Map<String, String> getCommonParams() {
        String gid = MultiSDKUtils.getGID(mContext);
        String pid = MultiSDKUtils.getPID(mContext);
        String refer = MultiSDKUtils.getRefer(mContext);
        String version = getVersionName(mContext);//APP版本

        String devid = MultiSDKUtils.getDevID(mContext);
        // Seconds since the epoch, not milliseconds, sent as a decimal string.
        String time = System.currentTimeMillis() / 1000 + "";
        Map<String, String> params = new HashMap<>();
        params.put(SqConstants.GID, gid);
        params.put(SqConstants.PID, pid);
        params.put(SqConstants.REFER, refer);
        params.put(SqConstants.VERSION, version);
        params.put(SqConstants.SVERSION, VersionUtil.sdkVersion);//会变
        params.put(SqConstants.DEV, devid);
        params.put(SqConstants.TIME, time);

        // 未激活过时附带登录code
        if (!isActiveBefore()) {
            // As defined here isActiveBefore returns false, so scut is added on every call unless
            // a subclass overrides it.
            String token = MultiSDKUtils.getCodeOfLogin(mContext);
            params.put(SqConstants.SCUT, token);
        }

        params.put(SqConstants.GWVERSION, VersionUtil.gwversion);//网关版本不变
        return params;
    }

    /**
     * The caller's params are merged after the common ones, so a caller key such as time replaces
     * the common value. A null params still yields a signed map of common fields.
     */
    protected Map<String, String> getCommonParams(Map<String, String> params) {
        Map<String, String> map = getCommonParamsEx();
        if (params != null) {
            map.putAll(params);
        }
        signEx(map);
        return map;
    }

    public boolean isActiveBefore() {
        return false;
    }

    /**
     * Example: {pid=2, gid=1} sorts to "gid=1pid=2", the key text is appended, and the MD5 of the
     * result is lowercased. A null value is appended as "null".
     */
    protected String sign(Map<String, String> params) {
        SortedMap<String, String> sortedParams = new TreeMap<>(params);
        Set<Map.Entry<String, String>> entries = sortedParams.entrySet();
        StringBuilder baseString = new StringBuilder();
        for (Map.Entry<String, String> entry : entries) {
            baseString.append(entry.getKey());
            baseString.append("=");
            baseString.append(entry.getValue());
        }
        // Logged before the key text is appended, so the key is not part of this line.
        LogUtil.i("common sgin: signStr :" + baseString);
        baseString.append(ZipString.zipString2Json(MultiSDKUtils.getKey(mContext)));
        return MD5Util.Md5(baseString.toString()).toLowerCase();
    }
}
