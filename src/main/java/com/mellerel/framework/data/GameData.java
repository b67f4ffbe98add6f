/*
 * Carries the server, role, account and login values a game passes to the SDK, with any other
 * fields kept as strings in the inherited default map, and can make an independent copy of itself.
 */
package com.mellerel.framework.data;

import java.util.HashMap;

/**
 * 游戏传给 SDK 的数据：区服、角色、账号、登录信息，其余字段经 getData/setData 存取。
 */
public class GameData extends DataTemplate {
    private String serverId;
    private String serverName;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String accountId;
    private String loginData;

    public String getServerId() { return serverId; }
    public void setServerId(String serverId) { this.serverId = serverId; }
    public String getServerName() { return serverName; }
    public void setServerName(String serverName) { this.serverName = serverName; }
    public String getRoleId() { return roleId; }
    public void setRoleId(String roleId) { this.roleId = roleId; }
    public String getRoleName() { return roleName; }
    public void setRoleName(String roleName) { this.roleName = roleName; }
    public String getRoleLevel() { return roleLevel; }
    public void setRoleLevel(String roleLevel) { this.roleLevel = roleLevel; }
    public String getAccountId() { return accountId; }
    public void setAccountId(String accountId) { this.accountId = accountId; }
    public String getLoginData() { return loginData; }
    public void setLoginData(String loginData) { this.loginData = loginData; }

    /** 复制一份，额外字段表也复制，改副本不影响原对象 */
    public GameData copy() {
        GameData data = new GameData();
        data.serverId = serverId;
        data.serverName = serverName;
        data.roleId = roleId;
        data.roleName = roleName;
        data.roleLevel = roleLevel;
        data.accountId = accountId;
        data.loginData = loginData;
        // A null default map stays null in the copy; otherwise a new HashMap holds the same
        // entries, so setData on either object leaves the other unchanged.
        data.setMap(getMap() == null ? null : new HashMap<String, String>(getMap()));
        return data;
    }
}
