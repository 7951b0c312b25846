/*
 * Singleton HTTP client built on OkHttp. get reports to the SDK's init listener. post wraps each
 * call in a PendingPostRequest, sends it with the current session token as a header, and delivers
 * results to its listener on the main thread. When a session-protected reply signals session
 * invalid, the request is replayed once if the token has changed since it was sent. Otherwise it
 * joins a queue, and a single shared token refresh is started. While that refresh runs, new
 * protected posts are queued instead of sent. Both refresh outcomes empty the queue without
 * sending its requests.
 */
package cn.tellevel.qysdk.http;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.tellevel.qysdk.QuYouSdk;
import cn.tellevel.qysdk.QuYouSdkConfig;
import cn.tellevel.qysdk.exception.ExceptionUtils;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import cn.tellevel.qysdk.utils.FLogUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HttpUtils {
    /**
     * SESSION_PROTECTED requests are held during a refresh and get session-invalid handling.
     * BYPASS_SESSION requests skip both, so their replies always reach onSuccess when non-empty.
     */
    public enum SessionRequestPolicy {
        SESSION_PROTECTED,
        BYPASS_SESSION
    }

    /**
     * A request with replayCount 0 may be replayed once. At replayCount 1 it is no longer
     * replayed.
     */
    private static final int MAX_SESSION_REPLAY_COUNT = 1;

    //单例模式
    private static volatile HttpUtils httpUtils;

    /**
     * Guards sessionRefreshInFlight and pendingPostRequests. These are read from caller threads in
     * submitPostRequest and written on the main thread in the reply handling.
     */
    private final Object sessionGateLock = new Object();
    /**
     * Set by the first session-invalid reply that starts a refresh. Cleared only by
     * drainPendingPostRequests.
     */
    private boolean sessionRefreshInFlight = false;
    private final List<PendingPostRequest> pendingPostRequests = new ArrayList<>();

    //创建处理器，到ui线程中执行
    private Handler handler = new Handler(Looper.getMainLooper());
    //创建okHttpClient对象
    private OkHttpClient okHttpClient = new OkHttpClient();
    private boolean isLog = true;

    /**
     * Double-checked locking; volatile makes the fully built instance visible to threads that skip
     * the lock.
     */
    public static HttpUtils getInstance() {
        if (httpUtils == null) {
            synchronized (HttpUtils.class) {
                if (httpUtils == null) {
                    httpUtils = new HttpUtils();
                }
            }
        }
        return httpUtils;
    }

    // get请求数据
    public void get(String url, Map<String, String> parameterMap) {
        // HttpUrl.get throws IllegalArgumentException if the URL is malformed.
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        for (String s : parameterMap.keySet()) {
            urlBuilder.addQueryParameter(s, parameterMap.get(s));
        }
        String sessionToken = QuYouSdkConfig.getInstance().getSessionToken();
        Request.Builder requestBuilder = new Request.Builder().get().url(urlBuilder.build());
        if (!TextUtils.isEmpty(sessionToken)) {
            requestBuilder.addHeader("X-Sdk-Session-Token", "Bearer " + sessionToken);
        }
        Request request = requestBuilder.build();
        Call call = okHttpClient.newCall(request);
        // These callbacks run on an OkHttp thread. The init listener is called there directly, not
        // through the main handler.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                QuYouSdk.getInstance().getInitListener().onFailed("网络错误");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String string = response.body().string();
                    // A session-invalid body is reported as an init failure using the server's
                    // message, or the default message if there is none.
                    if (handleSessionInvalidIfNeeded(string)) {
                        QuYouSdk.getInstance().getInitListener()
                                .onFailed(getSessionInvalidMessage(QyApiResponse.parse(string)));
                    } else {
                        FLogUtils.getInstance().d("Init GET response=" + string);
                        QuYouSdk.getInstance().getInitListener().onSuccess();
                    }
                } else {
                    QuYouSdk.getInstance().getInitListener().onFailed("网络错误");
                }
            }
        });
    }

    /**
     * Only whether a token exists is logged. Its value is masked as "Bearer ***".
     */
    public void httpRequestLog(String url, String methodTag, Map<String, Object> map, boolean hasSessionToken) {
        if (isLog) {
            StringBuilder logBuilder = new StringBuilder("[HTTP发起请求]\n");
            logBuilder.append("请求地址=").append(url)
                    .append("\n请求方式=").append(methodTag)
                    .append("\nX-Sdk-Session-Token=").append(hasSessionToken ? "Bearer ***" : "<empty>")
                    .append("\n请求参数=").append(map);
            FLogUtils.getInstance().d(logBuilder.toString());
        }
    }

    public void httpResponseLog(String url, String methodTag) {
        if (isLog) {
            StringBuilder logBuilder = new StringBuilder("[HTTP请求回调]\n");
            logBuilder.append("请求地址=").append(url)
                    .append("\n请求回调=").append(methodTag);
            FLogUtils.getInstance().d(logBuilder.toString());
        }
    }

    public void post(String url, Map<String, Object> parameterMap, HttpRespListener listener) {
        post(url, parameterMap, listener, SessionRequestPolicy.SESSION_PROTECTED);
    }

    public void post(String url, Map<String, Object> parameterMap, HttpRespListener listener,
                     SessionRequestPolicy sessionRequestPolicy) {
        // The map is copied, or replaced by an empty one if null, so later changes by the caller
        // do not affect the request. Replays reuse this same copy.
        PendingPostRequest pendingRequest = new PendingPostRequest(
                url,
                parameterMap == null ? new HashMap<>() : new HashMap<>(parameterMap),
                listener,
                sessionRequestPolicy,
                0
        );
        submitPostRequest(pendingRequest);
    }

    /**
     * Resetting the flag and taking the queue under one lock means any later session-invalid reply
     * starts a new refresh instead of joining a finished one.
     */
    private List<PendingPostRequest> drainPendingPostRequests() {
        synchronized (sessionGateLock) {
            sessionRefreshInFlight = false;
            List<PendingPostRequest> drained = new ArrayList<>(pendingPostRequests);
            pendingPostRequests.clear();
            return drained;
        }
    }

    private void enqueuePendingPostRequest(PendingPostRequest pendingRequest, String reason) {
        synchronized (sessionGateLock) {
            pendingPostRequests.add(pendingRequest);
        }
        FLogUtils.getInstance().d("HTTP请求进入会话挂起队列: " + pendingRequest.url + ", reason=" + reason);
    }

    private void executePostRequest(PendingPostRequest pendingRequest) {
        // The token is captured at send time. The reply handler compares it with the current token
        // to tell a stale reply from a real one.
        String sessionToken = QuYouSdkConfig.getInstance().getSessionToken();
        boolean hasSessionToken = !TextUtils.isEmpty(sessionToken);
        httpRequestLog(pendingRequest.url, "POST", pendingRequest.parameterMap, hasSessionToken);

        FormBody.Builder formBodyBuilder = new FormBody.Builder();
        for (String s : pendingRequest.parameterMap.keySet()) {
            // Null values are sent as empty strings. All other values are sent as their string
            // form.
            if (pendingRequest.parameterMap.get(s) == null) {
                formBodyBuilder.add(s, "");
            } else {
                formBodyBuilder.add(s, "" + pendingRequest.parameterMap.get(s));
            }
        }
        Request.Builder requestBuilder = new Request.Builder().post(formBodyBuilder.build()).url(pendingRequest.url);
        if (hasSessionToken) {
            requestBuilder.addHeader("X-Sdk-Session-Token", "Bearer " + sessionToken);
        }
        Request request = requestBuilder.build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The listener receives the fixed text "IOException", not the exception details.
                httpResponseLog(pendingRequest.url, "IOException" + e);
                if (pendingRequest.listener == null) {
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        pendingRequest.listener.onFail("IOException");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The body is read on the OkHttp thread. A non-2xx status yields "", which is then
                // reported as a network error.
                final String finalResult = response.isSuccessful() ? ExceptionUtils.safeIoOperation(() -> {
                    String body = response.body().string();
                    try {
                        response.body().close();
                    } catch (Exception e) {
                        ExceptionUtils.handleIOException(e, "关闭HTTP响应流");
                    }
                    return body;
                }, "读取HTTP响应体") : "";

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (pendingRequest.listener == null) {
                            return;
                        }
                        if (finalResult == null || finalResult.isEmpty()) {
                            httpResponseLog(pendingRequest.url, "网络错误");
                            pendingRequest.listener.onFail("网络错误");
                            return;
                        }
                        // Only protected requests are checked for session invalid. When the check
                        // returns true, the request has been replayed, queued or escalated, so the
                        // listener is not called here.
                        if (pendingRequest.policy == SessionRequestPolicy.SESSION_PROTECTED
                                && handleSessionInvalidIfNeeded(pendingRequest, sessionToken, finalResult)) {
                            httpResponseLog(pendingRequest.url, finalResult);
                            return;
                        }
                        httpResponseLog(pendingRequest.url, finalResult);
                        pendingRequest.listener.onSuccess(finalResult);
                    }
                });
            }
        });
    }

    private String getSessionInvalidMessage(QyApiResponse apiResponse) {
        String message = "登录已失效，请重新登录";
        if (apiResponse == null) {
            return message;
        }
        return TextUtils.isEmpty(apiResponse.getMessage()) ? message : apiResponse.getMessage();
    }

    /**
     * Example: a request sent with token A gets a session-invalid reply while the current token is
     * B. At replayCount 0 it is resent once with B at replayCount 1. If that reply is also session
     * invalid and the token is still B, the relogin path runs. A stale reply at replayCount 1 is
     * dropped, and its listener is never called.
     */
    private boolean handleSessionInvalidIfNeeded(PendingPostRequest pendingRequest, String requestSessionToken,
                                                 String result) {
        QyApiResponse apiResponse = QyApiResponse.parse(result);
        if (!apiResponse.isSessionInvalid()) {
            return false;
        }
        String message = getSessionInvalidMessage(apiResponse);
        String currentSessionToken = QuYouSdkConfig.getInstance().getSessionToken();
        // A stale reply is detected only when a token was actually sent. A request that went out
        // with no token falls through to the checks below.
        if (!TextUtils.isEmpty(requestSessionToken) && !TextUtils.equals(requestSessionToken, currentSessionToken)) {
            if (pendingRequest.replayCount < MAX_SESSION_REPLAY_COUNT) {
                FLogUtils.getInstance().d("检测到旧 sessionToken 回包，按最新会话重放请求: " + pendingRequest.url);
                replayPostRequest(pendingRequest.nextReplay());
            } else {
                FLogUtils.getInstance().e("旧 sessionToken 回包已超过最大重放次数，忽略: " + pendingRequest.url);
            }
            return true;
        }
        if (pendingRequest.replayCount >= MAX_SESSION_REPLAY_COUNT) {
            FLogUtils.getInstance().e("当前 sessionToken 下请求重复 100401，终止重放并回退退出流程: "
                    + pendingRequest.url);
            QuYouSdk.getInstance().onSessionTokenRefreshedRequireRelogin(
                    QuYouSdkConfig.getInstance().getSessionToken(), message);
            return true;
        }
        boolean startRefresh;
        // Queue the next replay and claim the refresh under one lock, so concurrent
        // session-invalid replies start exactly one refresh.
        synchronized (sessionGateLock) {
            pendingPostRequests.add(pendingRequest.nextReplay());
            startRefresh = !sessionRefreshInFlight;
            if (startRefresh) {
                sessionRefreshInFlight = true;
            }
        }
        if (startRefresh) {
            FLogUtils.getInstance().e("检测到 100401，启动单飞 sessionToken 刷新");
            startSessionRefresh(message);
        } else {
            FLogUtils.getInstance().d("检测到 100401，但刷新已在进行，当前请求进入挂起队列: " + pendingRequest.url);
        }
        return true;
    }

    /**
     * Used by get(), which has no replay or queue, so a session-invalid reply goes straight to
     * QuYouSdk.handleSessionInvalid.
     */
    private boolean handleSessionInvalidIfNeeded(String result) {
        QyApiResponse apiResponse = QyApiResponse.parse(result);
        if (!apiResponse.isSessionInvalid()) {
            return false;
        }
        QuYouSdk.getInstance().handleSessionInvalid(getSessionInvalidMessage(apiResponse));
        return true;
    }

    /**
     * Runs on the main handler and calls executePostRequest directly. The replay skips the queue
     * check and picks up whatever token is current when it runs.
     */
    private void replayPostRequest(PendingPostRequest pendingRequest) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                executePostRequest(pendingRequest);
            }
        });
    }

    private boolean shouldQueueProtectedRequest() {
        synchronized (sessionGateLock) {
            return sessionRefreshInFlight;
        }
    }

    /**
     * On failure, each queued listener gets the refresh's failure message, then the SDK is told.
     * On success, queued requests are dropped without any callback, and the SDK is asked to
     * require a new login.
     */
    private void startSessionRefresh(String message) {
        QuYouSdk.getInstance().refreshSessionTokenForSessionInvalid(message, new QuYouSdk.SessionRefreshResultCallback() {
            @Override
            public void onFailed(String message) {
                List<PendingPostRequest> pending = drainPendingPostRequests();
                FLogUtils.getInstance().e("sessionToken 刷新失败，清空挂起请求，count=" + pending.size());
                for (PendingPostRequest pendingRequest : pending) {
                    if (pendingRequest.listener != null) {
                        pendingRequest.listener.onFail(message);
                    }
                }
                QuYouSdk.getInstance().onSessionTokenRefreshFailed(message);
            }

            @Override
            public void onSuccess(String sessionToken) {
                List<PendingPostRequest> pending = drainPendingPostRequests();
                FLogUtils.getInstance().d("sessionToken 刷新成功，但当前登录态已失效，放弃挂起请求，count=" + pending.size());
                QuYouSdk.getInstance().onSessionTokenRefreshedRequireRelogin(sessionToken, message);
            }
        });
    }

    private void submitPostRequest(PendingPostRequest pendingRequest) {
        // Only protected requests wait while a refresh is running. Bypass requests are always sent
        // straight away.
        if (pendingRequest.policy == SessionRequestPolicy.SESSION_PROTECTED && shouldQueueProtectedRequest()) {
            enqueuePendingPostRequest(pendingRequest, "sessionToken 刷新中");
            return;
        }
        executePostRequest(pendingRequest);
    }

    /**
     * Immutable. nextReplay shares the same parameter map and listener and only increments
     * replayCount.
     */
    private static class PendingPostRequest {
        private final String url;
        private final Map<String, Object> parameterMap;
        private final HttpRespListener listener;
        private final SessionRequestPolicy policy;
        private final int replayCount;

        private PendingPostRequest(String url, Map<String, Object> parameterMap, HttpRespListener listener,
                                   SessionRequestPolicy policy, int replayCount) {
            this.url = url;
            this.parameterMap = parameterMap;
            this.listener = listener;
            this.policy = policy;
            this.replayCount = replayCount;
        }

        private PendingPostRequest nextReplay() {
            return new PendingPostRequest(url, parameterMap, listener, policy, replayCount + 1);
        }
    }


}
