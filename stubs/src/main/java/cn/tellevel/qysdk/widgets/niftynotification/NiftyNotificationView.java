// Stand-in for the NiftyNotification library (repackaged as cn.tellevel.qysdk.widgets.niftynotification):
// a text banner added to the given ViewGroup, slid in from above and removed after the display time.
package cn.tellevel.qysdk.widgets.niftynotification;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class NiftyNotificationView {
    private final Activity activity;
    private final ViewGroup parent;
    private final Configuration cfg;
    private final Effects effect;
    private final TextView view;

    private NiftyNotificationView(Activity activity, CharSequence text, Effects effect, ViewGroup parent, Configuration cfg) {
        this.activity = activity;
        this.parent = parent;
        this.cfg = cfg;
        this.effect = effect;
        view = new TextView(activity);
        view.setText(text);
        view.setTextColor(cfg.textColor);
        view.setBackgroundColor(cfg.backgroundColor);
        view.setGravity(cfg.textGravity);
        view.setMaxLines(cfg.textLines);
        view.setEllipsize(TextUtils.TruncateAt.END);
        int padding = dp(cfg.textPadding);
        view.setPadding(padding, padding, padding, padding);
    }

    public static NiftyNotificationView build(Activity activity, CharSequence text, Effects effect, ViewGroup parent, Configuration cfg) {
        return new NiftyNotificationView(activity, text, effect, parent, cfg);
    }

    public NiftyNotificationView setOnClickListener(View.OnClickListener listener) {
        view.setOnClickListener(listener);
        return this;
    }

    public void show() {
        parent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(cfg.viewHeight)));
        if (effect == Effects.slideIn) {
            view.setTranslationY(-dp(cfg.viewHeight));
            view.animate().translationY(0).setDuration(cfg.animDuration).start();
        }
        view.postDelayed(() -> parent.removeView(view), cfg.animDuration + cfg.displayDuration);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, activity.getResources().getDisplayMetrics());
    }
}
