/*
 * Reports three startup stages through DataReport.record, each with the same endpoint and the
 * current channel id. Stage "0" is sent as soon as init runs, "1" when the registered init
 * listener receives true, and "2" on each login success. Both listeners are installed before
 * super.init(context) runs.
 */
package org.cocos2dx.javascript.warp;

import android.content.Context;

import org.cocos2dx.javascript.SDKWrapper;
import org.cocos2dx.javascript.libs.data.DataReport;
import org.cocos2dx.javascript.libs.utils.DxLog;
import org.cocos2dx.javascript.service.Ilistener.InitListener;
import org.cocos2dx.javascript.service.Ilistener.LoginListener;
import org.cocos2dx.javascript.service.SDKClass;

public class DataWrapper extends SDKClass implements InitListener {
    private static final String Tag = "DataWrapper";

    @Override
    public void init(Context context) {
        DxLog.d(Tag, "init");
        // Stage "0" is sent unconditionally, before the outcome of initialisation is known.
        DataReport.record("https://report.example", "0", SDKWrapper.getInstance().getChannelId(), context);
        setInitListener(new InitListener() {
            @Override
            public void init(boolean isInit) {
                DxLog.d(Tag, "isInit:" + isInit);
                if (isInit) {
                    DataReport.record("https://report.example", "1", SDKWrapper.getInstance().getChannelId(), getContext());
                }
            }
        });
        setLoginListener(new LoginListener() {
            @Override
            public void onLoginSuccess() {
                DxLog.d(Tag, "onLoginSuccess");
                DataReport.record("https://report.example", "2", SDKWrapper.getInstance().getChannelId(), getContext());
            }

            @Override
            public void onLoginFail() {

            }
        });
        super.init(context);
    }

    /**
     * The class's own InitListener method is empty, so stage "1" is reported only through the
     * anonymous listener given to setInitListener.
     */
    @Override
    public void init(boolean isInit) {
    }
}
