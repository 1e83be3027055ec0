/*
 * Runs the login SDK's calls one after another, each step started from the callback of the one
 * before. onCreate initialises the SDK with this activity as its listener. A successful init
 * starts login, a successful login builds a role and reports it, and the report's answer leads to
 * logout whatever its outcome. A failed init or login ends the chain there, and payment results
 * are only printed.
 */
package com.torsatro.qcfx.example;

import android.app.Activity;
import android.os.Bundle;

import com.torsatro.qcfx.common.model.RoleInfoBean;
import com.torsatro.qcfx.common.result.LoginResult;
import com.torsatro.qcfx.common.result.PayResult;
import com.torsatro.qcfx.sdk.callback.SdkCallbackListener;
import com.torsatro.qcfx.sdk.logic.GameSdkLogic;

/**
 * The login SDK's example caller: init, then login (the player uses the SDK's pages), one role
 * report (every field is sent, so each one is filled) and logout. Each answer the SDK gives is printed.
 */
public class ExampleActivity extends Activity implements SdkCallbackListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing this as the listener routes every later answer from the SDK into the callbacks
        // below.
        GameSdkLogic.getInstance().sdkInit(this, this);
    }

    void print(String step) {
        System.out.println("Example: " + step);
    }

    @Override
    public void onInitResult(boolean success, String msg) {
        print("init " + success + " " + msg);
        if (success) {
            GameSdkLogic.getInstance().sdkLogin();
        }
    }

    @Override
    public void onLoginResult(LoginResult result) {
        print("login " + result.type + " uid " + result.uid);
        if (result.type == LoginResult.Type.SUCCESS) {
            RoleInfoBean role = new RoleInfoBean();
            // The appId comes from the SDK's configInfo, which this code reads only after init has
            // succeeded.
            role.appId = GameSdkLogic.getInstance().configInfo.appId;
            role.cpServerId = "1";
            role.cpServerName = "Server 1";
            role.cpRoleId = "r1";
            role.cpRoleName = "Hero";
            role.cpRoleLevel = "1";
            role.cpRoleBalance = "0";
            role.cpRoleParty = "";
            role.cpRoleVip = "0";
            role.cpFightingCapacity = "100";
            role.cpProfession = "warrior";
            role.cpReincarnation = "0";
            role.cpSex = "1";
            role.cpSign = "";
            role.uploadType = 1;
            // Whole Unix seconds: 12345678 ms becomes "12345".
            role.requestTime = String.valueOf(System.currentTimeMillis() / 1000);
            GameSdkLogic.getInstance().reportRoleInfo(role);
        }
    }

    @Override
    public void onReportRoleInfoResult(boolean success, String msg) {
        print("role report " + success + " " + msg);
        // Logout follows whether or not the report succeeded.
        GameSdkLogic.getInstance().logout(true);
    }

    @Override
    public void onLogout() {
        print("logout");
    }

    @Override
    public void onPayResult(PayResult result) {
        print("pay " + result.type);
    }
}
