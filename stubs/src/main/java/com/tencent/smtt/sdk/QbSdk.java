// Stand-in for the Tencent X5 SDK entry (QbSdk): there is no X5 kernel to set up or load, so both
// calls do nothing.
package com.tencent.smtt.sdk;

import android.content.Context;

import java.util.Map;

public class QbSdk {

    public static void initTbsSettings(Map<String, Object> map) {
    }

    public static void initX5Environment(Context context, Object callback) {
    }
}
