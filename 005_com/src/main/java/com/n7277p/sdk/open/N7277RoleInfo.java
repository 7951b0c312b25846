/*
 * Carries one role report from the game as strings, validates it and turns it into request
 * parameters. checkRoleInfo runs every field check in turn and appends one line per failure to the
 * inherited errorMsg, so all problems come out in a single ErrorLog message. On success it
 * rewrites both timestamps through formatTime. toMap then maps the fields onto wire keys, and
 * toString dumps every field for logging.
 */
package com.n7277p.sdk.open;

import com.gateway.sdk.ErrorLog;
import com.gateway.sdk.StringChecker;

import java.util.HashMap;
import java.util.Map;

public class N7277RoleInfo extends StringChecker {
	/**
	 * Values for dataType. There is no "4", which matches the "[01235]" pattern that checkRoleInfo
	 * applies.
	 */
	public static final String TYPE_SELECT_SERVER = "0";
	public static final String TYPE_ROLE_CREATE = "1";
	public static final String TYPE_ROLE_ENTER_GAME = "2";
	public static final String TYPE_ROLE_UPDATE = "3";
	public static final String TYPE_ROLE_EXIT_GAME = "5";

	private String dataType;//0：选择区服；1-创建角色；2：进入游戏；3：升级；5：退出游戏
	private String serverID;//角色所属区服id
	private String serverName;//角色所属区服名
	private String roleID;//角色id
	private String roleName;//角色名
	private String roleLevel;//游戏等级
	private String createTime;//角色建立的时间戳
	private String updateTime;//角色等级变化的时间戳
	/**
	 * vipLv and balance have no default, unlike the optional fields below, so unless the game sets
	 * them they reach isNumber as null.
	 */
	private String vipLv;
	private String balance;
	/**
	 * The optional fields default to "0", so they pass checkRoleInfo's emptiness checks when the
	 * game never sets them.
	 */
	private String gender = "0";//性别 0或1
	private String occupationId = "0";//职业id
	private String occupationName = "0";//职业名
	/**
	 * power is not examined by checkRoleInfo and is sent exactly as set.
	 */
	private String power = "0";//角色战力
	private String partyId = "0";//公会ID
	private String partyName = "0";//公会名称
	private String partyMasterId = "0";//公会会长ID
	private String partyMasterName = "0";//公会会长名称
	private String extension;

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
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

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public String getVipLv() {
		return vipLv;
	}

	public void setVipLv(String vipLv) {
		this.vipLv = vipLv;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getOccupationId() {
		return occupationId;
	}

	public void setOccupationId(String occupationId) {
		this.occupationId = occupationId;
	}

	public String getOccupationName() {
		return occupationName;
	}

	public void setOccupationName(String occupationName) {
		this.occupationName = occupationName;
	}

	public String getPower() {
		return power;
	}

	public void setPower(String power) {
		this.power = power;
	}

	public String getPartyId() {
		return partyId;
	}

	public void setPartyId(String partyId) {
		this.partyId = partyId;
	}

	public String getPartyName() {
		return partyName;
	}

	public void setPartyName(String partyName) {
		this.partyName = partyName;
	}

	public String getPartyMasterId() {
		return partyMasterId;
	}

	public void setPartyMasterId(String partyMasterId) {
		this.partyMasterId = partyMasterId;
	}

	public String getPartyMasterName() {
		return partyMasterName;
	}

	public void setPartyMasterName(String partyMasterName) {
		this.partyMasterName = partyMasterName;
	}

	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		this.extension = extension;
	}

	public boolean checkRoleInfo() {
		// Clears errorMsg first so that messages from an earlier call don't carry over. Every
		// check runs even after a failure, so for example a non-numeric serverID and an empty
		// roleName produce two lines in one message.
		errorMsg = "";
		if (!isValidate(dataType, "[01235]")) {
			errorMsg += "dataType只能是0、1、2、3、5\n";
		}
		if (!isNumber(serverID)) {
			errorMsg += "serverID必须为纯数字的字符串，当前传入：" + serverID + "\n";
		}
		if (isEmpty(serverName)) {
			errorMsg += "serverName不能为空\n";
		}

		if (isEmpty(roleID)) {
			errorMsg += "roleID不能为空\n";
		}

		if (isEmpty(roleName)) {
			errorMsg += "roleName不能为空\n";
		}
		if (!isNumber(roleLevel)) {
			errorMsg += "roleLevel必须为纯数字的字符串，当前传入：" + roleLevel + "\n";
		}
		if (!isNumber(vipLv)) {
			errorMsg += "vipLv必须为纯数字的字符串，当前传入：" + vipLv + "\n";
		}

		if (!isNumber(balance)) {
			errorMsg += "balance必须为纯数字的字符串，当前传入：" + balance + "\n";
		}
		// The timestamps are only checked here. They are not converted until every check has
		// passed.
		if (!isTimeStamp(createTime)) {
			errorMsg += "createTime必须为时间戳的字符串，当前传入：" + createTime + "\n";
		}
		if (!isTimeStamp(updateTime)) {
			errorMsg += "updateTime必须为时间戳的字符串，当前传入：" + updateTime + "\n";
		}

		// gender accepts only "0" or "1", and its "0" default passes when the field is unset.
		if (!isValidate(gender, "[01]")) {
			errorMsg += "gender只能是“0”或“1”，当前传入：" + gender + "\n";
		}
		if (isEmpty(occupationId)) {
			errorMsg += "occupationId不能为空\n";
		}
		if (isEmpty(occupationName)) {
			errorMsg += "occupationName不能为空\n";
		}
		if (isEmpty(partyId)) {
			errorMsg += "partyId不能为空\n";
		}
		if (isEmpty(partyName)) {
			errorMsg += "partyName不能为空\n";
		}
		if (isEmpty(partyMasterId)) {
			errorMsg += "partyMasterId不能为空\n";
		}
		if (isEmpty(partyMasterName)) {
			errorMsg += "partyMasterName不能为空\n";
		}
		// On any failure the shown message ends with a reminder to follow the integration docs.
		// All fields, including both times, stay exactly as the caller set them.
		if (!isEmpty(errorMsg)) {
			ErrorLog.show(errorMsg+"请按文档接入。");
			return false;
		}
		// Reached only when every check passed. Both times are replaced in place, so from here on
		// the object holds formatted values rather than the caller's strings.
		createTime = formatTime(createTime);
		updateTime = formatTime(updateTime);
		return true;
	}

	/**
	 * Wire keys differ from field names: createTime goes out as role_create_time, vipLv as
	 * role_vip and updateTime as add_time. Call this after checkRoleInfo so both times are
	 * formatted. Unset extension is sent empty.
	 */
	public Map<String, String> toMap() {
		Map<String, String> params = new HashMap<>();
		params.put("data_type", dataType);
		params.put("server_id", serverID);
		params.put("server_name", serverName);
		params.put("role_id", roleID);
		params.put("role_name", roleName);
		params.put("role_level", roleLevel);
		params.put("role_create_time", createTime);
		params.put("role_vip", vipLv);
		params.put("role_gender", gender);
		params.put("role_balance", balance);
		params.put("role_occupation_id", occupationId);
		params.put("role_occupation_name", occupationName);
		params.put("role_power", power);
		params.put("party_id", partyId);
		params.put("party_name", partyName);
		params.put("party_master_id", partyMasterId);
		params.put("party_master_name", partyMasterName);
		params.put("extension", extension == null ? "" : extension);
		params.put("add_time", updateTime);
		return params;
	}

	@Override
	public String toString() {
		// Prints raw field values, so unset fields such as extension appear as null.
		return "RoleInfo{" +
				"dataType='" + dataType + '\'' +
				", serverID='" + serverID + '\'' +
				", serverName='" + serverName + '\'' +
				", roleID='" + roleID + '\'' +
				", roleName='" + roleName + '\'' +
				", roleLevel='" + roleLevel + '\'' +
				", createTime='" + createTime + '\'' +
				", updateTime='" + updateTime + '\'' +
				", vipLv='" + vipLv + '\'' +
				", balance='" + balance + '\'' +
				", gender='" + gender + '\'' +
				", occupationId='" + occupationId + '\'' +
				", occupationName='" + occupationName + '\'' +
				", power='" + power + '\'' +
				", partyId='" + partyId + '\'' +
				", partyName='" + partyName + '\'' +
				", partyMasterId='" + partyMasterId + '\'' +
				", partyMasterName='" + partyMasterName + '\'' +
				", extension='" + extension + '\'' +
				'}';
	}
}
