/*
 * Implements the JavaScript bridge that game pages call under the name androidUtils. logout goes
 * straight to SDK007Manager. pay and uploadUserData parse a JSON string from the page, rename its
 * fields into a string map and hand that map to SDK007Manager on the UI thread of the activity
 * that owns the web view. setWebView must be called before pay or uploadUserData, since both read
 * mWebView to find that activity.
 */
package com.galnolix.h5game;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.JavascriptInterface;

import com.galnolix.h5game.utils.LogUtil;
import com.galnolix.lib.SDK007Manager;
import com.galnolix.lib.listener.PayCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 定义H5游戏的js调用java方法抽象类实现。
 */
public class H5GameJsImpl extends H5GameJsInterface {

    @Override
    @JavascriptInterface
    public void logout() {
        SDK007Manager.getInstance().logout();
    }

    @Override
    @JavascriptInterface
    public void pay(final String params) {
        LogUtil.d("h5 buy Params = " + params);
        // The web view's context must be an Activity or this cast fails, and a null mWebView
        // throws before anything is posted.
        Activity activity = (Activity)  mWebView.getContext();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Malformed JSON throws here and is only printed below, so nothing reaches the
                    // SDK; missing keys instead become empty strings through optString.
                    JSONObject json = new JSONObject(params);
                    Map<String, String> paramsMap = new HashMap<>();
                    paramsMap.put("cpOrderId",json.optString("cp_order_sn"));
                    paramsMap.put("productId",json.optString("product_id"));
                    paramsMap.put("productName",json.optString("props_name"));
                    // props_name fills both the name and the description of the product.
                    paramsMap.put("productDesc",json.optString("props_name"));
                    paramsMap.put("money",json.optString("amount"));
                    SDK007Manager.getInstance().pay(paramsMap, new PayCallback() {
                        @Override
                        public void onFailure(int i, String s ) {

                        }
                        @Override
                        public void onSuccess(Bundle bundle) {

                        }
                    });


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    @JavascriptInterface
    public void uploadUserData(final String params) {
        LogUtil.d("h5 uploadUserData Params = " + params);
        Activity activity = (Activity)  mWebView.getContext();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject(params);
                    HashMap paramsMap = new HashMap<>();

                    paramsMap.put("role_id",json.optString("role_id"));
                    paramsMap.put("role_name",json.optString("role_name"));
                    // optInt yields 0 for a missing or non-numeric level, so the map then holds
                    // "0"; appending "" turns the number into a string.
                    paramsMap.put("role_level",json.optInt("role_level")+"");
                    paramsMap.put("server_id",json.optString("server_id"));
                    paramsMap.put("server_name",json.optString("server_name"));
                    paramsMap.put("combat_number",json.optString("combat_number"));
                    // Action codes: "create" gives "1", "up_level" gives "3", and anything else,
                    // including a missing key read as "", gives "2".
                    if(json.optString("role_action").equals("create")){
                        paramsMap.put("role_action", "1");
                    }else if(json.optString("role_action").equals("up_level")){
                        paramsMap.put("role_action", "3");
                    }else {
                        paramsMap.put("role_action", "2");
                    }

                    SDK007Manager.getInstance().setRoleInfo(paramsMap);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }
}
