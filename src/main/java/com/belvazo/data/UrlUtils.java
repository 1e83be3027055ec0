/*
 * Adds tracking query parameters to web URLs on a few fixed hosts, and reads one parameter's value
 * from a URL string.
 */
package com.belvazo.data;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.belvazo.common.util.LogUtil;
import com.belvazo.data.track.SqTrackUtil;

/**
 * Url拼接参数工具类
 */

public class UrlUtils {
    /**
     * URLs on other hosts, or with no host, are returned unchanged.
     */
    public static String constructWebUrlParam(Context mContext, String weburl) {
        Uri uri = Uri.parse(weburl);
        String host = uri.getHost();
        String sqParam = "";
        // Only these hosts and their subdomains match; a host that merely contains a name does not.
        if (host != null && (isHostOf(host, "m.gamehub.example") || isHostOf(host, "gamehub.example") || isHostOf(host, "gamehub-cn.example"))) {
            sqParam = "?gid=" + SqTrackUtil.getGameID(mContext) + "&pid=" + SqTrackUtil.getPaternerID(mContext) + "&dev=" + SqTrackUtil.getDevid(mContext)
                    + "&token=" + SqTrackUtil.getToken(mContext) + "&sversion=" + VersionUtil.sdkVersion + "&refer=" + SqTrackUtil.getRefer(mContext) + "&scut="
                    + SqTrackUtil.getCodeOfLogin(mContext);
            sqParam += "&dsid=" + (SqTrackUtil.getRoleInfos() != null ? SqTrackUtil.getRoleInfos().get("serverId") : "0");
            sqParam += "&os=1";
            weburl += weburl.contains("?") ? sqParam.replace("?", "&") : sqParam;
        }
        LogUtil.i("SQ weburl：" + weburl);
        return weburl;
    }

    /**
     * Example: "a.gamehub.example" matches "gamehub.example", while "xgamehub.example" does not,
     * because of the dot.
     */
    private static boolean isHostOf(String host, String domain) {
        return host.equals(domain) || host.endsWith("." + domain);
    }

    /**
     * Returns "" for an empty URL or a missing name. Values come back as they appear, without
     * decoding.
     */
    public static String readValueFromUrlStrByParamName(String url, String paramName) {
        String ret = "";
        if (!TextUtils.isEmpty(url)) {
            if (url.indexOf("?") >= 0) {
                url = url.substring(url.indexOf("?") + 1);
            }
            String[] paramList = url.split("&");
            // Adding "=" makes the match exact. With "x", the URL "p?xy=2&x=1" skips "xy=2" and
            // returns "1".
            paramName += "=";
            for (String param : paramList) {
                if (param.indexOf(paramName) == 0) {
                    ret = param.substring(paramName.length());
                    break;
                }
            }
        }
        return ret;
    }
}
