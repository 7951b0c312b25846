/*
 * Opens the red-envelope user page in a web view with the default page type; tapping the
 * redpackage_layout view closes the page.
 */
package com.syvador.game.slsdk.Activity;

import android.os.Bundle;

import com.syvador.game.slsdk.R;
import com.syvador.game.slsdk.networking.SLConstant;

/**
 * 个人中心(红包版)
 */
public class SLRedPackageActivity extends SLWebPageActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        open(R.layout.activity_red_package, R.id.redpackage_web, "/reduser/index.html", SLConstant.Common.USER_CENTER_PAGE_TYPE_DEFAULT);
        closeOn(findViewById(R.id.redpackage_layout));
    }
}
