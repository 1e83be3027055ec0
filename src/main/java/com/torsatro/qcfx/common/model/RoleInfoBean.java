/*
 * A plain holder of the game's role data with public fields and matching getters. Every value is a
 * string except uploadType, an Integer. A field left unset reads as null through its getter, so
 * callers must fill each one they need sent.
 */
package com.torsatro.qcfx.common.model;

/**
 * The game's role as reported to the server; uploadType tells create, enter or upgrade apart.
 */
public class RoleInfoBean {
    public String appId, cpRoleBalance, cpRoleId, cpRoleLevel, cpRoleName, cpRoleParty, cpRoleVip;
    public String cpServerId, cpServerName, cpFightingCapacity, cpProfession, cpReincarnation, cpSex;
    /**
     * In the example caller, requestTime holds whole Unix seconds as text, and cpSign is left
     * empty.
     */
    public String requestTime, cpSign;
    /**
     * An Integer, not an int, so it can be null when it was never set.
     */
    public Integer uploadType;

    public String getAppId() { return appId; }
    public String getCpRoleBalance() { return cpRoleBalance; }
    public String getCpRoleId() { return cpRoleId; }
    public String getCpRoleLevel() { return cpRoleLevel; }
    public String getCpRoleName() { return cpRoleName; }
    public String getCpRoleParty() { return cpRoleParty; }
    public String getCpRoleVip() { return cpRoleVip; }
    public String getCpServerId() { return cpServerId; }
    public String getCpServerName() { return cpServerName; }
    public String getCpFightingCapacity() { return cpFightingCapacity; }
    public String getCpProfession() { return cpProfession; }
    public String getCpReincarnation() { return cpReincarnation; }
    public String getCpSex() { return cpSex; }
    public Integer getUploadType() { return uploadType; }
    public String getRequestTime() { return requestTime; }
    public String getCpSign() { return cpSign; }
}
