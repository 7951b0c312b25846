/*
 * Forwards SDK events (initialisation, registration, login, role creation and payment) to the
 * TalkingData AppCpa library. Most methods wrap the library call in try/catch and only print the
 * stack trace, so a tracking failure does not reach the caller. Payment details come from
 * TouTiaoManager's last stored order and the current user's mem_id rather than from the arguments.
 */
package com.zenrotor.sdkcore.plugin.takingdata;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.blankj.utilcode.util.LogUtils;
import com.zenrotor.sdkcore.ZenroTorManager;
import com.zenrotor.sdkcore.domain.pojo.Order;
import com.zenrotor.sdkcore.domain.pojo.Role;
import com.zenrotor.sdkcore.plugin.TalkingDataManager;
import com.zenrotor.sdkcore.plugin.TouTiaoManager;
import com.tendcloud.appcpa.TalkingDataAppCpa;

import org.json.JSONException;
import org.json.JSONObject;

public class TakingDataImpl implements TalkingDataManager.ITalkingDataApi {


    private static Activity getActivityForContext(Context context) {
        return context instanceof Activity ? (Activity) context : (context instanceof ContextWrapper ? getActivityForContext(((ContextWrapper) context).getBaseContext()) : null);
    }

    @Override
    public void initConfig(Context context, String appId, String chanelId) {
        try {
            LogUtils.d("初始化TalkingData");
            TalkingDataAppCpa.init(context, appId, chanelId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setRegister(String account) {
        try {
            TalkingDataAppCpa.onRegister(account);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setPurchase(boolean flag) {
        // Read before the flag check but used only when flag is true.
        Order orderInfo = TouTiaoManager.getLastOrderInfo();
        if (flag) {
            try {
                String uid = ZenroTorManager.getInstance().getUser().mem_id;
                // Scales the product price by 100 into the minor unit of CNY; for example, 6.0
                // becomes 600, and the int cast truncates any fraction left over.
                int price = (int) (orderInfo.getProduct_price() * 100);
                // A missing order or user surfaces as an exception inside this try and is only
                // printed.
                TalkingDataAppCpa.onPay(uid, orderInfo.getCp_order_id(), (int) price, "CNY");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void submitRole(Role role) {
        try {
            JSONObject params = new JSONObject();
            params.put("gamerole_id", role.getRole_id());
            params.put("gamerole_type", "" + role.getEvent());
            params.put("gamerole_name", role.getRole_name());
            params.put("gamerole_level", role.getRole_level());
            params.put("gameserver_id", role.getServer_id());
            params.put("gameserver_name", role.getRole_name());
            // Only event value 2 triggers a report, and the library receives just the role id.
            if (role.getEvent() == 2) {
                TalkingDataAppCpa.onCreateRole(role.getRole_id());
            } else if (role.getEvent() == 3) {
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setUserLogin(String account) {
        try {
            TalkingDataAppCpa.onLogin(account);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
