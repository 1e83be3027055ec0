/*
 * Plain Serializable holder of SDK settings, so it can travel as an Intent or Bundle extra.
 */
package com.torsatro.qcfx.sdk.core;

import java.io.Serializable;

public class ConfigInfo implements Serializable {
    public boolean handleExitEvent;
    public boolean showAgreement;
    public String appId, sdkVersion, privacyPolicy, userPolicy, gameId;
    public boolean showExitDialog;
}
