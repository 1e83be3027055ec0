/*
 * Relays a channel's callbacks to the game's SdkCallbackListener. It first updates GameSdkLogic's
 * initialized and loggedIn flags, so the SDK's own state already matches what the game is told
 * when the game reacts.
 */
package com.torsatro.qcfx.sdk.logic;

import com.torsatro.qcfx.common.channel.ChannelCallBackListener;
import com.torsatro.qcfx.common.result.LoginResult;

/**
 * Hands a channel's results on to the game.
 */
public class ChannelCallbackAdapter implements ChannelCallBackListener {
    public final GameSdkLogic logic;

    public ChannelCallbackAdapter(GameSdkLogic logic) {
        this.logic = logic;
    }

    @Override
    public void onInitResult(boolean success, String msg) {
        logic.initialized = success;
        logic.callback.onInitResult(success, msg);
    }

    @Override
    public void onLoginResult(LoginResult result) {
        // Only a SUCCESS result marks the user logged in; any other type clears the flag.
        logic.loggedIn = result.type == LoginResult.Type.SUCCESS;
        logic.callback.onLoginResult(result);
    }

    @Override
    public void onLogout() {
        logic.loggedIn = false;
        logic.callback.onLogout();
    }

    @Override
    public void onReportRoleInfoResult(boolean success, String msg) {
        logic.callback.onReportRoleInfoResult(success, msg);
    }
}
