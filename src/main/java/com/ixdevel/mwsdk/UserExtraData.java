/*
 * Mutable role record the game fills before calling CHPlatform.setRoleInfo. That call passes it
 * whole to the user plugin and to each data plugin's enterGame, then sends every field as a
 * role/report entry under the field's own name. Every field but dataType is a String and goes out
 * unchanged, so the game formats numbers such as levels or power itself.
 */
package com.ixdevel.mwsdk;

/**
 * Role data the game reports: dataType 1 create role, 2 enter game, 3 role update.
 */
public class UserExtraData {
    /**
     * The int default is 0, which is none of the three kinds; setRoleInfo still sends it, as "0".
     */
    private int dataType;
    /**
     * Also copied into every event/report by CHPlatform.event, together with roleID.
     */
    private String serverID;
    private String serverName;
    private String roleID;
    private String roleName;
    /**
     * Kept as text; "35" goes out as "35" with no number check.
     */
    private String roleLevel;
    private String gameBalance;
    /**
     * power and gameRolePower are separate fields, each sent under its own key.
     */
    private String power;
    private String extra;
    private String vipLevel;
    private String partyName;
    /**
     * A string in whatever format the game chooses; nothing here parses or converts it.
     */
    private String roleCreateTime;
    private String partyId;
    private String gameRoleGender;
    private String gameRolePower;
    private String partyRoleId;
    /**
     * partyRoleId and partyRoleName are sent beside partyId and partyName, each under its own
     * name.
     */
    private String partyRoleName;
    private String professionId;
    private String profession;
    /**
     * One string like the rest; any list format inside it is left to the game.
     */
    private String friendlist;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getServerID() {
        return serverID;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleID() {
        return roleID;
    }

    public void setRoleID(String roleID) {
        this.roleID = roleID;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getGameBalance() {
        return gameBalance;
    }

    public void setGameBalance(String gameBalance) {
        this.gameBalance = gameBalance;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getPartyName() {
        return partyName;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public String getRoleCreateTime() {
        return roleCreateTime;
    }

    public void setRoleCreateTime(String roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public String getPartyId() {
        return partyId;
    }

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }

    public String getGameRoleGender() {
        return gameRoleGender;
    }

    public void setGameRoleGender(String gameRoleGender) {
        this.gameRoleGender = gameRoleGender;
    }

    public String getGameRolePower() {
        return gameRolePower;
    }

    public void setGameRolePower(String gameRolePower) {
        this.gameRolePower = gameRolePower;
    }

    public String getPartyRoleId() {
        return partyRoleId;
    }

    public void setPartyRoleId(String partyRoleId) {
        this.partyRoleId = partyRoleId;
    }

    public String getPartyRoleName() {
        return partyRoleName;
    }

    public void setPartyRoleName(String partyRoleName) {
        this.partyRoleName = partyRoleName;
    }

    public String getProfessionId() {
        return professionId;
    }

    public void setProfessionId(String professionId) {
        this.professionId = professionId;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getFriendlist() {
        return friendlist;
    }

    public void setFriendlist(String friendlist) {
        this.friendlist = friendlist;
    }
}
