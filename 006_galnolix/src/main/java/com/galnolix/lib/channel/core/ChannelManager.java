/*
 * Keeps channel session state in static fields: the latest role record, the raw channel login data
 * and the parsed login response. getRoleJson turns a string map into a new RoleInfo, stores it as
 * the current role and returns its JSON through GsonUtil. getRoleInfoBean hands back whatever
 * getRoleJson stored last, and Platform.loginTo007 fills the two login fields after a successful
 * channel login.
 */
package com.galnolix.lib.channel.core;

import com.galnolix.lib.channel.bean.ChannelLogin;
import com.galnolix.lib.channel.bean.RoleInfo;
import com.galnolix.lib.utils.GsonUtil;

import java.util.Map;

public class ChannelManager {

    public static RoleInfo mRoleInfo;

    /**
     * Returns null until getRoleJson has run with a non-null map; both branches return the same
     * value.
     */
    public static RoleInfo getRoleInfoBean() {
        if (mRoleInfo == null) {
            return null;
        }
        return mRoleInfo;
    }

    public static String getRoleJson(Map<String, String> channelRoleInfo) {
        if (channelRoleInfo == null) {
            // A null map returns the literal "{}" and leaves the stored role unchanged.
            return "{}";
        }
        // This local shadows the static field, so the stored role is replaced only at the end,
        // after every key has been copied.
        RoleInfo mRoleInfo = new RoleInfo();
        String key = "server_id";
        boolean isContain = channelRoleInfo.containsKey(key);
        if (isContain) {
            mRoleInfo.setServer_id(channelRoleInfo.get(key));
        }

        key = "server_name";
        isContain = channelRoleInfo.containsKey(key);
        if (isContain) {
            mRoleInfo.setServer_name(channelRoleInfo.get(key));
        }

        key = "role_id";
        isContain = channelRoleInfo.containsKey(key);
        if (isContain) {
            mRoleInfo.setRole_id(channelRoleInfo.get(key));
        }

        key = "role_name";
        isContain = channelRoleInfo.containsKey(key);
        if (isContain) {
            mRoleInfo.setRole_name(channelRoleInfo.get(key));
        }

        key = "role_level";
        isContain = channelRoleInfo.containsKey(key);
        if (isContain) {
            mRoleInfo.setRole_level(channelRoleInfo.get(key));
        }

        // channelExt is the one key with a fallback: when absent it becomes "", while other absent
        // keys keep whatever RoleInfo starts with.
        key = "channelExt";
        isContain = channelRoleInfo.containsKey(key);
        if (isContain) {
            mRoleInfo.setChannelExt(channelRoleInfo.get(key));
        } else {
            mRoleInfo.setChannelExt("");
        }

        key = "combat_number";
        isContain = channelRoleInfo.containsKey(key);
        if (isContain) {
            mRoleInfo.setCombat_number(channelRoleInfo.get(key));
        }

        key = "role_action";
        isContain = channelRoleInfo.containsKey(key);
        if (isContain) {
            mRoleInfo.setRole_action(channelRoleInfo.get(key));
        }
        // Example: a map holding only role_id "7" stores a RoleInfo with role_id "7" and
        // channelExt "", then serializes that same object.
        ChannelManager.mRoleInfo =mRoleInfo;
        return GsonUtil.beanToJSONString(mRoleInfo);
    }



    /**
     * Set to the data sent in Platform.loginTo007 once the login request succeeds.
     */
    public static String channel_login_data = null;

    /**
     * The response from that same successful login.
     */
    public static ChannelLogin userInfo=null;
}
