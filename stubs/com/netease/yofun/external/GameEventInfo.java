// Stand-in for the yofun channel SDK's game event; not the real SDK.
package com.netease.yofun.external;

import com.google.gson.Gson;

public class GameEventInfo {

    private GameEventType eventType;
    private String roleId;
    private String roleName;
    private String roleType;
    private String roleLevel;
    private String serverId;
    private String serverName;
    private String powerNum;
    private String partyName;
    private String gameMoney;
    private String gameVipLevel;

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    public static class GameEventInfoBuilder {

        private final GameEventInfo info = new GameEventInfo();

        public GameEventInfoBuilder eventType(GameEventType eventType) {
            info.eventType = eventType;
            return this;
        }

        public GameEventInfoBuilder roleId(String roleId) {
            info.roleId = roleId;
            return this;
        }

        public GameEventInfoBuilder roleName(String roleName) {
            info.roleName = roleName;
            return this;
        }

        public GameEventInfoBuilder roleType(String roleType) {
            info.roleType = roleType;
            return this;
        }

        public GameEventInfoBuilder roleLevel(String roleLevel) {
            info.roleLevel = roleLevel;
            return this;
        }

        public GameEventInfoBuilder serverId(String serverId) {
            info.serverId = serverId;
            return this;
        }

        public GameEventInfoBuilder serverName(String serverName) {
            info.serverName = serverName;
            return this;
        }

        public GameEventInfoBuilder powerNum(String powerNum) {
            info.powerNum = powerNum;
            return this;
        }

        public GameEventInfoBuilder partyName(String partyName) {
            info.partyName = partyName;
            return this;
        }

        public GameEventInfoBuilder gameMoney(String gameMoney) {
            info.gameMoney = gameMoney;
            return this;
        }

        public GameEventInfoBuilder gameVipLevel(String gameVipLevel) {
            info.gameVipLevel = gameVipLevel;
            return this;
        }

        public GameEventInfo build() {
            return info;
        }
    }
}
