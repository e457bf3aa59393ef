/*
 * A serializable value holder for a game role: role and server ids and names, plus a level. The
 * four-argument constructor leaves roleLevel null, so it must be set with its setter.
 * YTSSDK.setGameAccount converts an instance to JSON through these getters.
 */
package com.lordalia.ysdk.model;

import java.io.Serializable;

/** The game role reported to the pay channel. */
public class GameAccount implements Serializable {
    private String roleId;
    private String roleName;
    private String serverId;
    private String serverName;
    private String roleLevel;

    /**
     * Leaves every field null, ready for the setters or for a JSON library to fill in.
     */
    public GameAccount() {
    }

    public GameAccount(String roleId, String roleName, String serverId, String serverName) {
        this.roleId = roleId;
        this.roleName = roleName;
        this.serverId = serverId;
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }
}
