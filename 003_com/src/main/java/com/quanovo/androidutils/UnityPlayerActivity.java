package com.quanovo.androidutils;

/**
 * The Unity host the game's C# scripts call: each channel shell implements these calls over its
 * SDK and sends the results back with UnityPlayer.UnitySendMessage.
 */
public abstract class UnityPlayerActivity extends com.unity3d.player.UnityPlayerActivity {

    public abstract void CustomEvent(String event_id, String event_name, String event_param);

    public abstract String GetAppId();

    public abstract String GetExData();

    public abstract String GetChannel();

    public abstract String GetSubChannel();

    public abstract String GetLoginTimeStamp();

    public abstract void Init();

    public abstract void Login();

    public abstract void Logout();

    public abstract void Pay(String ProductId, String ProductName, String Desc, int Cost, int reservedInt1, int reservedInt2, int Num, String reservedStr1, String ServerId, String ServerName, String reservedStr2, String RoleId, String RoleName, int Rolelevel, String VipLevel, String Partyname, String reservedStr3, String ExtraInfo);

    public abstract void SubmitExtraData(int type, int serverId, String serverName, String level, String power, String roleId, String roleName, String major, String Partyname, String viplevel, int Balance, String createTime, String upgradeTime);

    /**
     * The game's own exit, for a channel without an exit screen: leaves the game.
     */
    public void BackPressed() {
        finish();
    }
}
