/*
 * Opens the personal center page through the SLWebPageActivity helpers: activity_gj_center with
 * its gj_web view, the /reduser/index.html path and the default page type, then closeOn on the
 * gj_layout root.
 */
package com.syvador.game.slsdk.Activity;

import android.os.Bundle;

import com.syvador.game.slsdk.R;
import com.syvador.game.slsdk.networking.SLConstant;

/**
 * 个人中心(古剑版)
 */
public class SLGJCenterActivity extends SLWebPageActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        open(R.layout.activity_gj_center, R.id.gj_web, "/reduser/index.html", SLConstant.Common.USER_CENTER_PAGE_TYPE_DEFAULT);
        closeOn(findViewById(R.id.gj_layout));
    }
}
