/*
 * Translates JSON strings from the game into TalkingData Game Analytics calls. applicationCreate
 * starts the analytics library with the app id from the game value dx_tdId and a channel label
 * built from the channel id. tdAccount creates the static account that tdAccountLevelUp later
 * updates, so a level-up sent before any account exists is dropped. Each handler parses its own
 * payload, and a parse error or missing key is printed and stops the handler at that key. The
 * mission, purchase and reward hooks only call the base class.
 */
package org.cocos2dx.javascript.warp;

import android.content.Context;

import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAItem;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.Map;

import org.cocos2dx.javascript.SDKWrapper;
import org.cocos2dx.javascript.libs.utils.DxLog;
import org.cocos2dx.javascript.libs.utils.Util;
import org.cocos2dx.javascript.service.SDKClass;
import org.json.JSONException;
import org.json.JSONObject;

public class TdWrapper extends SDKClass {
    private static String Tag = "TdWrapper";
    /**
     * Set by tdAccount once accountId is read, and replaced by each later tdAccount call. It is
     * static, so all instances share it, and it stays null until the first successful read.
     */
    private static TDGAAccount account;

    @Override
    public void applicationCreate(Context context) {
        super.applicationCreate(context);
        String appId = SDKWrapper.getInstance().getGameValue("dx_tdId");
        DxLog.d(Tag, "applicationCreate:dx_tdId:"+appId);
        // For channel id 12 the label is td_12_native.
        String channelId = "td_" + SDKWrapper.getInstance().getChannelId() + "_native";
        DxLog.d(Tag, "test");
        DxLog.d(Tag, channelId);


        TalkingDataGA.init(context, appId, channelId);
    }

    @Override
    public void tdAccount(String account) {
        super.tdAccount(account);
        DxLog.d(Tag + ":tdAccount", account);
        try {
            JSONObject jsonObject = new JSONObject(account);
            // Fields are applied one by one. A payload that lacks accountName therefore still sets
            // the account, level and server before the JSONException stops the method.
            TdWrapper.account = TDGAAccount.setAccount(jsonObject.getString("accountId"));
            TdWrapper.account.setLevel(jsonObject.getInt("level"));
            // The server is read as a number and passed on as text, so 3 becomes "3".
            TdWrapper.account.setGameServer(String.valueOf(jsonObject.getInt("gameServer")));
            TdWrapper.account.setAccountName(jsonObject.getString("accountName"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void tdAccountLevelUp(String level) {
        super.tdAccountLevelUp(level);
        DxLog.d(Tag, level);
        try {
            JSONObject jsonObject = new JSONObject(level);
            // Before tdAccount there is no account to level up, and the call is dropped.
            if (account != null) account.setLevel(jsonObject.getInt("level"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void tdChargeRequest(String chargeRequest) {
        super.tdChargeRequest(chargeRequest);
        DxLog.d(Tag, chargeRequest);
        try {
            JSONObject jsonObject = new JSONObject(chargeRequest);
            // All six keys must be present or nothing is reported. The two amounts are read as
            // doubles, so a currencyAmount of 6 is passed as 6.0.
            TDGAVirtualCurrency.onChargeRequest(jsonObject.getString("orderId"),
                    jsonObject.getString("iapId"),
                    jsonObject.getDouble("currencyAmount"),
                    jsonObject.getString("currencyType"),
                    jsonObject.getDouble("virtualCurrencyAmount"),
                    jsonObject.getString("paymentType"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void tdChargeSuccess(String chargeSuccess) {
        super.tdChargeSuccess(chargeSuccess);
        DxLog.d(Tag + ":tdAccount", chargeSuccess);

        try {
            JSONObject jsonObject = new JSONObject(chargeSuccess);
            // Only orderId is read here, and it pairs this success with the request sent earlier
            // under the same orderId.
            TDGAVirtualCurrency.onChargeSuccess(jsonObject.getString("orderId"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void tdMissionBegin(String missionBegin) {
        super.tdMissionBegin(missionBegin);

    }

    @Override
    public void tdMissionCompleted(String missionCompleted) {
        super.tdMissionCompleted(missionCompleted);

    }

    @Override
    public void tdMissionFailed(String missionFailed) {
        super.tdMissionFailed(missionFailed);

    }

    @Override
    public void tdPurchase(String purchase) {
        super.tdPurchase(purchase);

    }

    @Override
    public void tdReward(String reward) {
        super.tdReward(reward);

    }

    @Override
    public void tdUse(String use) {
        super.tdUse(use);
        DxLog.d(Tag, use);
        try {
            JSONObject jsonObject = new JSONObject(use);
            // Reports itemNumber units of item as used, for example
            // {"item":"potion","itemNumber":2} reports 2 potions.
            TDGAItem.onUse(jsonObject.getString("item"), jsonObject.getInt("itemNumber"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void tdEvent(String event) {
        super.tdEvent(event);
        DxLog.d(Tag, event);
        try {
            JSONObject jsonObject = new JSONObject(event);
            String eventId = jsonObject.getString("eventId");
            DxLog.d(Tag + ":eventId:", eventId);
            // Without an eventData key the event is sent by id alone, for example
            // {"eventId":"open"}. When the key is present, its value must be a JSON object,
            // because getJSONObject throws on any other value.
            if(!jsonObject.has("eventData")){
                DxLog.d(Tag + ":eventId3:", eventId);
                TalkingDataGA.onEvent(eventId);
                return;
            }
            JSONObject eventData = jsonObject.getJSONObject("eventData");
            DxLog.d(Tag + ":eventId2:", eventData==JSONObject.NULL?"sss":"sssssss");

            Map data = Util.jsonToMap(eventData);
            DxLog.d(Tag + ":data:", data.toString());
            TalkingDataGA.onEvent(eventId,data);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
