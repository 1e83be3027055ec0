/*
 * Checks the request layer against the app's shared preferences and static state. Each test starts
 * with a stored token "tok123" and login code "code77", which later show up as the "token" and
 * "scut" values. Tests cover the V1 and V3 common-parameter maps, the signed map from
 * BaseRequestManager, web URL parameters for matching hosts and the stored SDK version. Role info
 * is a static field, so it is reset after each test.
 */
package com.belvazo.base;

import android.content.Context;
import android.os.Build;

import com.belvazo.common.util.SpUtils;
import com.belvazo.data.DeviceUtils;
import com.belvazo.data.SdkVersionUtil;
import com.belvazo.data.UrlUtils;
import com.belvazo.data.VersionUtil;
import com.belvazo.data.request.CommonParamsV1;
import com.belvazo.data.request.CommonParamsV3;
import com.belvazo.data.track.SqTrackUtil;
import com.belvazo.msdk.api.MultiSDKUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The platform request layer: common params, signing, web-URL params and version tracking. */
@RunWith(RobolectricTestRunner.class)
public class RequestParamsTest {
    private Context context;

    @Before
    public void setUp() {
        context = L.getApplicationContext();
        SpUtils.get(context).put(MultiSDKUtils.KEY_TOKEN, "tok123");
        SpUtils.get(context).put(MultiSDKUtils.KEY_LOGIN_CODE, "code77");
    }

    @After
    public void tearDown() {
        // webUrlParamsOnlyForMatchingHosts sets this static field, and without the reset a later
        // test would see dsid=s9 instead of dsid=0.
        SqTrackUtil.roleInfos = null;
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        // BigInteger(1, ...) reads the digest as unsigned, and %032x pads it back to 32 hex
        // digits, so a digest with leading zero bytes still gives the full-length string.
        return String.format("%032x", new BigInteger(1, digest));
    }

    @Test
    public void commonParamsAreFilledInPlace() throws Exception {
        long now = System.currentTimeMillis() / 1000;
        Map<String, Object> v1 = new HashMap<>();
        v1.put("pid", "caller");
        v1.put("extra", "kept");
        // transform fills the caller's map in place and returns that same map: the caller's "pid"
        // is overwritten with "1" while keys it does not know, such as "extra", are kept.
        assertSame(v1, new CommonParamsV1().transform(v1));
        assertEquals("1", v1.get("pid"));
        assertEquals("1001", v1.get("gid"));
        assertEquals("sy_00001", v1.get("refer"));
        assertEquals("kept", v1.get("extra"));
        assertEquals(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName, v1.get("version"));
        // The time is in whole seconds; the 2-second tolerance covers a second boundary falling
        // between "now" and the call.
        assertTrue(Math.abs(Long.parseLong((String) v1.get("time")) - now) <= 2);
        assertEquals(DeviceUtils.getDev(context), v1.get("dev"));
        assertEquals(VersionUtil.gwversion, v1.get("gwversion"));
        assertEquals(VersionUtil.sdkVersion, v1.get("sversion"));
        // Only the V3 map adds the os key, with the value "android".
        assertFalse(v1.containsKey("os"));

        // A null input still yields a filled map.
        Map<String, Object> v3 = new CommonParamsV3().transform(null);
        assertEquals("1001", v3.get("gid"));
        assertEquals("android", v3.get("os"));
        assertEquals(Build.VERSION.RELEASE, v3.get("over"));
        assertEquals(DeviceUtils.getAndroidId(context), v3.get("android_id"));
        assertNotNull(v3.get("mac"));
        assertNotNull(v3.get("imei"));
    }

    @Test
    public void signedParamsCoverTheCallersKeys() throws Exception {
        Map<String, String> caller = new HashMap<>();
        caller.put("time", "5");
        caller.put("order", "A1");
        Map<String, String> params = new BaseRequestManager(context).getCommonParams(caller);
        assertEquals("android", params.get("from"));
        // The caller's "time" of "5" wins over a generated one, and that value is what gets
        // signed.
        assertEquals("5", params.get("time"));
        assertEquals("code77", params.get("scut"));
        assertEquals("1001", params.get("gid"));

        // The expected signature is rebuilt independently: keys sorted by TreeMap, "sign" left
        // out, each pair written as key=value with no separator between pairs, then the app key
        // appended and MD5 taken, e.g. "from=android" + "gid=1001" + ... + "sample-app-key".
        StringBuilder pairs = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (!entry.getKey().equals("sign")) {
                pairs.append(entry.getKey()).append('=').append(entry.getValue());
            }
        }
        assertEquals(md5(pairs + "sample-app-key"), params.get("sign"));
    }

    @Test
    public void webUrlParamsOnlyForMatchingHosts() {
        String url = UrlUtils.constructWebUrlParam(context, "https://m.gamehub.example/page");
        assertTrue(url.startsWith("https://m.gamehub.example/page?gid=1001&pid=1&dev="));
        // With no role info, dsid is 0. Here os is "1", not the "android" used in the V3 map.
        assertTrue(url.endsWith("&token=tok123&sversion=" + VersionUtil.sdkVersion + "&refer=sy_00001&scut=code77&dsid=0&os=1"));
        assertEquals("https://other.example/page", UrlUtils.constructWebUrlParam(context, "https://other.example/page"));
        // A host that only starts with gamehub.example but belongs to another domain is returned
        // unchanged, as is an unrelated host.
        assertEquals("https://gamehub.example.other.example/page", UrlUtils.constructWebUrlParam(context, "https://gamehub.example.other.example/page"));

        HashMap<String, String> role = new HashMap<>();
        role.put("serverId", "s9");
        SqTrackUtil.roleInfos = role;
        String withQuery = UrlUtils.constructWebUrlParam(context, "https://gamehub.example/p?a=1");
        // When the URL already has a query, the parameters are joined with "&" instead of starting
        // a new "?".
        assertTrue(withQuery.startsWith("https://gamehub.example/p?a=1&gid=1001&"));
        // dsid takes the serverId from the static role info.
        assertEquals("s9", UrlUtils.readValueFromUrlStrByParamName(withQuery, "dsid"));
        assertEquals("1", UrlUtils.readValueFromUrlStrByParamName(withQuery, "a"));
        // Lookup matches whole parameter names, so "id" does not match "uid". A missing name or an
        // empty URL gives "", not null.
        assertEquals("", UrlUtils.readValueFromUrlStrByParamName("https://x.example/?uid=1", "id"));
        assertEquals("", UrlUtils.readValueFromUrlStrByParamName("", "a"));
    }

    @Test
    public void newVersionUntilUpdated() {
        // A fresh preference store counts as a new version until updateVersion records the current
        // one.
        assertTrue(SdkVersionUtil.isNewVersion(context));
        SdkVersionUtil.updateVersion(context);
        assertFalse(SdkVersionUtil.isNewVersion(context));
    }
}
