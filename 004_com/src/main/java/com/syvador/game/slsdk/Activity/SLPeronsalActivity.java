/*
 * Opens the account center web page with the page type from the intent's "type" extra, or the
 * default type when the extra is absent, and closes when the personal_back view is tapped.
 */
package com.syvador.game.slsdk.Activity;

import android.os.Bundle;

import com.syvador.game.slsdk.R;
import com.syvador.game.slsdk.networking.SLConstant;

/**
 * 个人中心: extra "type" 1 default, 2 bind phone, 4 customer service.
 */
public class SLPeronsalActivity extends SLWebPageActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int type = getIntent().getIntExtra("type", SLConstant.Common.USER_CENTER_PAGE_TYPE_DEFAULT);
        open(R.layout.activity_uer_center, R.id.user_center_web, "/center/android", type);
        closeOn(findViewById(R.id.personal_back));
    }
}
