// Stand-in for the TalkingData game analytics SDK (outside code, no registry serves it): the
// player account; each change is recorded in TalkingDataGA.sent.
package com.tendcloud.tenddata;

public class TDGAAccount {
    private final String accountId;

    private TDGAAccount(String accountId) {
        this.accountId = accountId;
    }

    public static TDGAAccount setAccount(String accountId) {
        TalkingDataGA.record("account:" + accountId);
        return new TDGAAccount(accountId);
    }

    public void setLevel(int level) {
        TalkingDataGA.record("account:" + accountId + ",level=" + level);
    }

    public void setGameServer(String gameServer) {
        TalkingDataGA.record("account:" + accountId + ",gameServer=" + gameServer);
    }

    public void setAccountName(String accountName) {
        TalkingDataGA.record("account:" + accountId + ",accountName=" + accountName);
    }
}
