// Stand-in for the platform sign-in/billing core (a sign-in and billing service is not rebuilt
// here). It records every call as "method:argument" in calls and keeps the listeners it is handed.
// Sign-in answers with a fresh token and the app's configured ids; a charge always answers unpaid;
// dialogs and pages open nothing; the radio joins a room named after the game id.
package com.belvazo.msdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import com.belvazo.common.util.SpUtils;
import com.belvazo.data.track.SqTrackUtil;
import com.belvazo.msdk.api.MultiSDKUtils;
import com.belvazo.msdk.api.SQResultListener;
import com.belvazo.msdk.api.tool.IScreenshotListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class BelvaZoCore {
    public static final int PAY_UNPAID = 203;
    private static BelvaZoCore instance;

    public final List<String> calls = new ArrayList<>();
    public SQResultListener switchAccountListener, backToGameLoginListener, exitListener;
    private SQResultListener joinRoomListener, quitRoomListener;
    public IScreenshotListener screenshotListener;

    public static synchronized BelvaZoCore getInstance() {
        if (instance == null) {
            instance = new BelvaZoCore();
        }
        return instance;
    }

    private void record(String call) {
        calls.add(call);
    }

    private Bundle signIn(Activity activity) {
        Bundle data = new Bundle();
        String token = UUID.randomUUID().toString();
        data.putString("token", token);
        data.putString("gid", MultiSDKUtils.getGID(activity));
        data.putString("pid", MultiSDKUtils.getPID(activity));
        SpUtils.get(activity).put(MultiSDKUtils.KEY_TOKEN, token);
        SpUtils.get(activity).put(MultiSDKUtils.KEY_LOGIN_CODE, token.substring(0, 8));
        return data;
    }

    public void init(Activity activity, String appkey, SQResultListener listener) {
        record("init:" + appkey);
        listener.onSuccess(new Bundle());
    }

    public void login(Activity activity, SQResultListener listener) {
        record("login");
        listener.onSuccess(signIn(activity));
    }

    public void changeAccount(Activity activity, SQResultListener listener) {
        record("changeAccount");
        listener.onSuccess(signIn(activity));
    }

    public void showExitDailog(Activity activity, SQResultListener listener) {
        record("showExitDailog");
        exitListener = listener;
    }

    public void setSwitchAccountListener(SQResultListener listener) {
        switchAccountListener = listener;
    }

    public void setBackToGameLoginListener(SQResultListener listener) {
        backToGameLoginListener = listener;
    }

    public void setScreenshotListener(IScreenshotListener listener) {
        screenshotListener = listener;
    }

    public void creatRoleInfo(HashMap<String, String> roleMap) {
        record("creatRoleInfo:" + roleMap);
    }

    public void submitRoleInfo(HashMap<String, String> roleMap) {
        record("submitRoleInfo:" + roleMap);
        SqTrackUtil.roleInfos = roleMap;
    }

    public void upgradeRoleInfo(HashMap<String, String> roleMap) {
        record("upgradeRoleInfo:" + roleMap);
    }

    public void pay(Activity activity, String productId, String productName, String productDesc, String price,
                    String orderId, String roleId, String serverId, String extraData, int multiple, int limit,
                    int payDir, SQResultListener listener) {
        record("pay:" + orderId + "," + price);
        listener.onFailture(PAY_UNPAID, "unpaid: billing is not available");
    }

    public void performFeature(Activity activity, String feature, Bundle data, SQResultListener listener) {
        record("performFeature:" + feature);
        if (listener != null) {
            Bundle result = new Bundle();
            result.putString(feature, "");
            listener.onSuccess(result);
        }
    }

    public void showSQWebDialog(String text) {
        record("showSQWebDialog:" + text);
    }

    public void showSQPersonalDialog(Activity activity) {
        record("showSQPersonalDialog");
    }

    public void performFeatureBBS() {
        record("performFeatureBBS");
    }

    public void showUAgreement(Activity activity) {
        record("showUAgreement");
    }

    public void onJoinRoomListener(Activity activity, SQResultListener listener) {
        joinRoomListener = listener;
    }

    public void speechInit(Activity activity, SQResultListener listener) {
        record("speechInit");
        listener.onSuccess(new Bundle());
        Bundle room = new Bundle();
        room.putString("roomname", "radio-" + MultiSDKUtils.getGID(activity));
        room.putString("memberid", MultiSDKUtils.getDevID(activity));
        room.putString("timeout", "200");
        joinRoomListener.onSuccess(room);
    }

    public void onQuitRoomListener(Activity activity, SQResultListener listener) {
        quitRoomListener = listener;
    }

    public void quitRoom(String roomName, int timeout) {
        record("quitRoom:" + roomName + "," + timeout);
        quitRoomListener.onSuccess(new Bundle());
    }

    public void openSpeaker() {
        record("openSpeaker");
    }

    public void closeSpeaker() {
        record("closeSpeaker");
    }

    public void setSpeakerVolume(int volume) {
        record("setSpeakerVolume:" + volume);
    }

    public ClassLoader getClassLoader(ClassLoader classLoader) {
        return classLoader;
    }

    public Resources getResources(Resources resources) {
        return resources;
    }

    public void startActivity(Intent intent) {
        record("startActivity:" + intent.getAction());
    }

    public void startActivityForResult(Intent intent, int requestCode) {
        record("startActivityForResult:" + requestCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        record("onRequestPermissionsResult:" + requestCode);
    }

    public void onNewIntent(Intent intent) {
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
        record("onResume");
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
