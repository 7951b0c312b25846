// Stand-in for the Unity engine's host activity (outside code, no registry serves it): it puts
// the player view on screen and makes itself UnityPlayer.currentActivity. The lifecycle methods
// stay Activity's own (subclasses override them as protected).
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity {
    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnityPlayer.currentActivity = this;
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
    }
}
