/*
 * Mutable bean describing the player's current role, filled through setters and handed to
 * IDHPlatformUnion.setGameUserInfo. Nothing is validated, and any field left unset stays null. The
 * test sets only id, name, level and area.
 */
package com.dh.platform.entities;

public class DHPlatformGameUserInfo {

    private String roleId;
    private String roleName;
    private String roleType;
    /**
     * Level, like power, balance and VIP level, is a string, so numbers travel as text such as
     * "10" with no range check.
     */
    private String roleLevel;
    /**
     * areaId is the only numeric field, so an unset area reads as 0 rather than null; the test
     * sets 3.
     */
    private int areaId;
    private String areaName;
    private String rolePower;
    private String userGuild;
    private String roleBalance;
    private String roleVipLevel;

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

    public String getRoleType() {
        return roleType;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getRolePower() {
        return rolePower;
    }

    public void setRolePower(String rolePower) {
        this.rolePower = rolePower;
    }

    public String getUserGuild() {
        return userGuild;
    }

    public void setUserGuild(String userGuild) {
        this.userGuild = userGuild;
    }

    public String getRoleBalance() {
        return roleBalance;
    }

    public void setRoleBalance(String roleBalance) {
        this.roleBalance = roleBalance;
    }

    public String getRoleVipLevel() {
        return roleVipLevel;
    }

    public void setRoleVipLevel(String roleVipLevel) {
        this.roleVipLevel = roleVipLevel;
    }
}
