/*
 * Exchanges an OAuth authorization code for an access token through one asynchronous POST and
 * reports the outcome to a callback. exchangeTokenByCode builds the form parameters and a
 * User-Agent header, picks the token endpoint from the configured region, and sends the request on
 * the io scheduler. The reply is handled on the Android main thread, where a network error, an
 * unsuccessful reply or a success each becomes one AuthorizeResponse carrying the caller's state.
 * The class keeps no state of its own.
 */
package com.tds.common.oauth.models;

import android.os.Build;

import com.tds.common.entities.AccessToken;
import com.tds.common.entities.TapConfig;
import com.tds.common.net.ResponseBean;
import com.tds.common.net.Skynet;
import com.tds.common.net.TdsApiClient;
import com.tds.common.net.json.TypeRef;
import com.tds.common.oauth.AuthorizeResultCallBack;
import com.tds.common.oauth.RegionType;
import com.tds.common.oauth.utils.RegionUtil;
import com.tds.common.reactor.Subscriber;
import com.tds.common.reactor.rxandroid.schedulers.AndroidSchedulers;
import com.tds.common.reactor.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthorizeFlow {


    /**
     * 通过code换取access_token
     *
     * @param codeInitializationRegion 配置（含客户端ID与区域）
     * @param code                     服务器返回的授权码
     * @param codeVerifier             code_verifier
     * @param state                    由应用传入，SDK原样返回，可用于区分不同的授权请求，来源等
     * @param authorizeResultCallBack  授权结果回调
     */
    public static void exchangeTokenByCode(
            final TapConfig codeInitializationRegion,
            String code,
            String codeVerifier,
            final String state,
            final AuthorizeResultCallBack authorizeResultCallBack) {

        // Requests go through the client registered under this name in the shared Skynet instance.
        final TdsApiClient tdsApiClient = Skynet.getInstance().getTdsApiClient("tap_common_open_api");

        HashMap<String, String> parms = new HashMap<>();
        parms.put("client_id", codeInitializationRegion.clientId);
        parms.put("grant_type", "authorization_code");
        parms.put("secret_type", "hmac-sha-1");
        parms.put("code", code);
        // Under the OAuth code flow this redirect_uri and the code_verifier must match the values
        // used when the code was issued, or the exchange is refused.
        parms.put("redirect_uri", "tapoauth://authorize");
        parms.put("code_verifier", codeVerifier);
        parms.put("version", "3.18.7");
        parms.put("platform", "android");

        JSONObject unionInfo = new JSONObject();
        try {
            // Manufacturer and model are joined with one space, so "Acme" and "X1" give "Acme X1".
            unionInfo.put("device_id", Build.MANUFACTURER + " " + Build.MODEL);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON is sent as a plain string field; if the put above failed, "info" is still sent,
        // as "{}".
        parms.put("info", unionInfo.toString());

        // The config's region value selects the endpoint through tokenUrl().
        final RegionType regionType = RegionUtil.getRegionType(codeInitializationRegion.regionType);
        Map<String, String> headers = new HashMap<>();
        headers.put("User-Agent", "TapTapAndroidSDK/3.18.7 " + System.getProperty("http.agent"));

        // Work runs on the io scheduler and results are observed on the main thread, so the
        // callback runs on the UI thread.
        tdsApiClient.postAsync(
                new TypeRef<ResponseBean<AccessToken>>() {
                },
                regionType.tokenUrl(),
                parms,
                headers,
                new JSONObject()
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBean<AccessToken>>() {
                    // Nothing happens here because every result is delivered from onNext or
                    // onError.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Transport or parsing failures become a response with no token and the
                        // throwable's message as the error; state is still echoed back.
                        AuthorizeResponse response = new AuthorizeResponse(
                                null,
                                state,
                                throwable.getMessage(),
                                null,
                                false);
                        // The callback is optional; with null the result is dropped without
                        // notice.
                        if (authorizeResultCallBack != null) {
                            authorizeResultCallBack.onAuthorizeResult(response);
                        }
                    }

                    @Override
                    public void onNext(ResponseBean<AccessToken> bean) {
                        if(bean.success) {
                            // A successful reply carries bean.data as the token and no error
                            // message.
                            AuthorizeResponse response = new AuthorizeResponse(
                                    null,
                                    state,
                                    null,
                                    bean.data,
                                    false);
                            if (authorizeResultCallBack != null) {
                                authorizeResultCallBack.onAuthorizeResult(response);
                            }
                        }else{
                            // An unsuccessful reply is reported with the fixed text "result is
                            // null", not any detail from the server.
                            AuthorizeResponse response = new AuthorizeResponse(
                                    null,
                                    state,
                                    "result is null",
                                    null,
                                    false);
                            if (authorizeResultCallBack != null) {
                                authorizeResultCallBack.onAuthorizeResult(response);
                            }
                        }
                    }
                });

    }

}
