// Stand-in for the Unity engine's player (outside code, no registry serves it). There is no C#
// side here: each UnitySendMessage is recorded, so a run can print what the game scripts receive,
// and the player view shows the last messages as the game screen.
package com.unity3d.player;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer extends FrameLayout {
    /** The activity that hosts the player; set by UnityPlayerActivity.onCreate. */
    public static Activity currentActivity;
    /** What reached the game objects, in order: "object|method|message". */
    public static final List<String> received = new ArrayList<>();

    private final TextView screen;

    public UnityPlayer(Activity activity) {
        super(activity);
        setBackgroundColor(Color.rgb(20, 30, 60));
        screen = new TextView(activity);
        screen.setTextColor(Color.WHITE);
        screen.setTextSize(16);
        screen.setGravity(Gravity.CENTER);
        screen.setText("Unity game");
        addView(screen, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        String call = gameObject + "|" + method + "|" + message;
        synchronized (received) {
            received.add(call);
        }
        Log.d("Unity", call);
        final Activity activity = currentActivity;
        if (activity instanceof UnityPlayerActivity && ((UnityPlayerActivity) activity).mUnityPlayer != null) {
            final UnityPlayer player = ((UnityPlayerActivity) activity).mUnityPlayer;
            activity.runOnUiThread(() -> player.screen.setText("Unity game\n\n" + call));
        }
    }
}
