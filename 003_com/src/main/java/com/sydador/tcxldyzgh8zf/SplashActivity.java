package com.sydador.tcxldyzgh8zf;

import android.content.Intent;

import com.quanovo.splash.UserProtoActivity;

/**
 * The launcher: the privacy prompt, then the game once the terms are granted.
 */
public class SplashActivity extends UserProtoActivity {

    @Override
    public void OnGrantDone() {
        startActivity(new Intent(this, MainActivity.class));
    }
}
