package com.quanovo.splash;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.quanovo.androidutils.R;

/**
 * Asks whether to leave after the privacy terms were refused. Leaving answers result 1, on which
 * UserProtoActivity ends the process; going back answers 0 and the prompt shows again.
 */
public class UserExitActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_exit);
        findViewById(R.id.button_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(1);
                finish();
            }
        });
        findViewById(R.id.button_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(0);
                finish();
            }
        });
    }
}
