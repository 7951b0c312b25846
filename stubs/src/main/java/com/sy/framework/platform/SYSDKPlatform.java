// Stand-in for the SY channel SDK's platform calls (outside code, no registry serves it).
// Login is the stand-in's own account dialog: the account typed in gives userId and token, and
// the "real-name verified" box is what the real-name query (code 13) then answers ("2" verified,
// "0" not). Pay is billing: it answers unpaid (code 8) unless code among the tests sets paid.
// The channel has no exit screen of its own, so doExit hands the exit to the game (code 10).
package com.sy.framework.platform;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.sy.framework.SYSDK;
import com.sy.framework.SYSDKListener;

import java.util.HashMap;
import java.util.Map;

public class SYSDKPlatform {
    private static final SYSDKPlatform INSTANCE = new SYSDKPlatform();
    /** Set only by tests. */
    public static boolean paid;

    private SYSDKListener listener;
    private String userId;
    private Map<String, String> roleInfo;

    public static SYSDKPlatform getInstance() {
        return INSTANCE;
    }

    public void setListener(SYSDKListener listener) {
        this.listener = listener;
    }

    public void doLogin() {
        final Activity activity = SYSDK.getInstance().getActivity();
        if (activity == null) {
            answer(4, message("not initialised"));
            return;
        }
        LinearLayout form = new LinearLayout(activity);
        form.setOrientation(LinearLayout.VERTICAL);
        final EditText account = new EditText(activity);
        account.setHint("account");
        final CheckBox verified = new CheckBox(activity);
        verified.setText("real-name verified");
        form.addView(account);
        form.addView(verified);
        new AlertDialog.Builder(activity)
                .setTitle("SY login")
                .setView(form)
                .setCancelable(false)
                .setPositiveButton("Login", (d, w) -> {
                    String name = account.getText().toString().trim();
                    if (name.isEmpty()) {
                        answer(4, message("account empty"));
                        return;
                    }
                    userId = "sy_" + name;
                    Map<String, String> user = new HashMap<>();
                    user.put("userId", userId);
                    user.put("token", "token_" + Integer.toHexString(name.hashCode()));
                    answer(3, user);
                    Map<String, String> realName = new HashMap<>();
                    realName.put("result", verified.isChecked() ? "2" : "0");
                    answer(13, realName);
                })
                .setNegativeButton("Cancel", (d, w) -> answer(4, message("cancelled")))
                .show();
    }

    public void doAccountSwitch() {
        if (userId == null) {
            answer(6, message("not logged in"));
            return;
        }
        userId = null;
        roleInfo = null;
        answer(5, new HashMap<>());
    }

    public void doPay(Map<String, String> order) {
        Map<String, String> result = new HashMap<>();
        String cpOrderId = order.get("cpOrderId");
        result.put("cpOrderId", cpOrderId);
        int price = 0;
        try {
            price = Integer.parseInt(order.get("productPrice"));
        } catch (NumberFormatException ignored) {
        }
        if (userId == null) {
            result.put("msg", "not logged in");
        } else if (cpOrderId == null || cpOrderId.isEmpty()) {
            result.put("msg", "cpOrderId missing");
        } else if (price <= 0) {
            result.put("msg", "bad productPrice");
        } else if (!paid) {
            result.put("msg", "unpaid");
        } else {
            result.put("orderId", "sy" + cpOrderId);
            answer(7, result);
            return;
        }
        answer(8, result);
    }

    public void setRoleInfo(Map<String, String> role) {
        if (userId != null) roleInfo = new HashMap<>(role);
    }

    public void onRoleLevelUpgrade(int level) {
        if (roleInfo != null) roleInfo.put("roleLevel", "" + level);
    }

    public void onRoleNameUpdate(String name) {
        if (roleInfo != null) roleInfo.put("roleName", name);
    }

    public void doExit() {
        answer(10, new HashMap<>());
    }

    /** The role the SDK holds for the logged-in user, or null. */
    public Map<String, String> getRoleInfo() {
        return roleInfo;
    }

    /** Hands an answer to the game's listener (the SDK's own internals call this). */
    public void answer(int code, Map<String, String> result) {
        if (listener != null) listener.onCallBack(code, result);
    }

    /** A new init: nobody logged in. */
    public void reset() {
        userId = null;
        roleInfo = null;
    }

    private static Map<String, String> message(String msg) {
        Map<String, String> result = new HashMap<>();
        result.put("msg", msg);
        return result;
    }
}
