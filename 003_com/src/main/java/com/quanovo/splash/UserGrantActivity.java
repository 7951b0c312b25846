/*
 * Shows the grant layout with two buttons. Agree stores bl_isGrant=true in the "blue_whale_grant"
 * preferences and finishes; back finishes and stores nothing.
 */
package com.quanovo.splash;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.quanovo.androidutils.R;

/**
 * Confirms the grant: agreeing stores the flag UserProtoActivity reads in onResume
 * ("blue_whale_grant" / "bl_isGrant"); going back stores nothing.
 */
public class UserGrantActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_grant);
        findViewById(R.id.button_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // apply writes to disk asynchronously, but the in-memory value is updated at once,
                // so the splash's onResume already reads true.
                getSharedPreferences("blue_whale_grant", Context.MODE_PRIVATE).edit()
                        .putBoolean("bl_isGrant", true).apply();
                finish();
            }
        });
        findViewById(R.id.button_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
