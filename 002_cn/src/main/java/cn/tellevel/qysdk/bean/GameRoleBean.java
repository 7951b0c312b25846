/*
 * Carries a game role's profile as a plain data holder: server identity, role name and ID, level,
 * VIP level, balance, party details, profession, friend list, creation time and a createRole flag.
 * Each setter stores its argument unchanged and each getter returns the stored value. There is no
 * validation and no rule linking one field to another, so callers can fill the object piecemeal
 * and read it elsewhere. Implementing Serializable lets an instance go through Java serialization,
 * which works because every field is a String or a boolean.
 */
package cn.tellevel.qysdk.bean;

import java.io.Serializable;

public class GameRoleBean implements Serializable {
    /**
     * Each String field starts as the empty string, so the getter for a field that was never set
     * returns "" rather than null. Values that look numeric, such as level, vipLevel or
     * gameBalance, are kept as text and never parsed here.
     */
    private String serverID = "";
    private String serverName = "";
    private String gameRoleName = "";
    private String gameRoleID = "";
    private String level = "";
    private String vipLevel = "";
    private String gameBalance = "";
    private String partyName = "";
    private String roleCreateTime = "";
    private String partyId = "";
    private String gameRoleGender = "";
    private String gameRolePower = "";
    private String partyRoleId = "";
    private String partyRoleName = "";
    private String professionId = "";
    private String profession = "";
    private String friendlist = "";
    /**
     * Defaults to false. It is the only field that is not a String, and it is read through
     * isCreateRole rather than a get-prefixed getter.
     */
    private boolean createRole = false;

    public String getFriendlist() {
        return friendlist;
    }

    public String getGameBalance() {
        return gameBalance;
    }

    public String getGameRoleGender() {
        return gameRoleGender;
    }

    public String getGameRoleID() {
        return gameRoleID;
    }

    public String getGameRoleName() {
        return gameRoleName;
    }

    public String getGameRolePower() {
        return gameRolePower;
    }

    public String getLevel() {
        return level;
    }

    public String getPartyId() {
        return partyId;
    }

    public String getPartyName() {
        return partyName;
    }

    public String getPartyRoleId() {
        return partyRoleId;
    }

    public String getPartyRoleName() {
        return partyRoleName;
    }

    public String getProfession() {
        return profession;
    }

    public String getProfessionId() {
        return professionId;
    }

    public String getRoleCreateTime() {
        return roleCreateTime;
    }

    public String getServerID() {
        return serverID;
    }

    public String getServerName() {
        return serverName;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public boolean isCreateRole() {
        return createRole;
    }

    public void setCreateRole(boolean createRole) {
        this.createRole = createRole;
    }

    /**
     * The setters make no null check, so passing null replaces the empty-string default and the
     * matching getter then returns null.
     */
    public void setFriendlist(String friendlist) {
        this.friendlist = friendlist;
    }

    public void setGameBalance(String gameBalance) {
        this.gameBalance = gameBalance;
    }

    public void setGameRoleGender(String gameRoleGender) {
        this.gameRoleGender = gameRoleGender;
    }

    public void setGameRoleID(String gameRoleID) {
        this.gameRoleID = gameRoleID;
    }

    public void setGameRoleName(String gameRoleName) {
        this.gameRoleName = gameRoleName;
    }

    public void setGameRolePower(String gameRolePower) {
        this.gameRolePower = gameRolePower;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public void setPartyRoleId(String partyRoleId) {
        this.partyRoleId = partyRoleId;
    }

    public void setPartyRoleName(String partyRoleName) {
        this.partyRoleName = partyRoleName;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public void setProfessionId(String professionId) {
        this.professionId = professionId;
    }

    /**
     * The creation time is stored as whatever string the caller supplies; no format is enforced or
     * converted.
     */
    public void setRoleCreateTime(String roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public void setServerID(String serverID) {
        this.serverID = serverID;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    @Override
    public String toString() {
        // Lists all eighteen fields in declaration order, quoting the String values and leaving
        // createRole bare. A field set to null appears through string concatenation as, for
        // example, gameRoleName='null'.
        return "GameRoleBean{" +
                "serverID='" + serverID + '\'' +
                ", serverName='" + serverName + '\'' +
                ", gameRoleName='" + gameRoleName + '\'' +
                ", gameRoleID='" + gameRoleID + '\'' +
                ", level='" + level + '\'' +
                ", vipLevel='" + vipLevel + '\'' +
                ", gameBalance='" + gameBalance + '\'' +
                ", partyName='" + partyName + '\'' +
                ", roleCreateTime='" + roleCreateTime + '\'' +
                ", partyId='" + partyId + '\'' +
                ", gameRoleGender='" + gameRoleGender + '\'' +
                ", gameRolePower='" + gameRolePower + '\'' +
                ", partyRoleId='" + partyRoleId + '\'' +
                ", partyRoleName='" + partyRoleName + '\'' +
                ", professionId='" + professionId + '\'' +
                ", profession='" + profession + '\'' +
                ", friendlist='" + friendlist + '\'' +
                ", createRole=" + createRole +
                '}';
    }
}
