/*
 * Shows short tip banners at the top of an activity. The constructor adds an empty RelativeLayout
 * to the activity's content view to act as a host. Each call to show() builds a new
 * NiftyNotificationView with a fixed Configuration inside that host. The text and the tap callback
 * are held in fields, so setMessageText should run before show(). The listener, by contrast, is
 * read only when the banner is tapped, so setting it after show() still takes effect.
 */
package cn.tellevel.qysdk.utils;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.tellevel.qysdk.widgets.niftynotification.Configuration;
import cn.tellevel.qysdk.widgets.niftynotification.Effects;
import cn.tellevel.qysdk.widgets.niftynotification.NiftyNotificationView;

public class MsgNotification {
    private Context context;
    RelativeLayout relativeLayout;
    private TipsOnClickListener clickListener;
    private String tipString;

    /**
     * context must be an Activity, because init and show both cast it.
     */
    public MsgNotification(Context context) {
        this.context = context;
        init();
    }

    private void init() {
        relativeLayout = new RelativeLayout(context);
        // These params stretch the host across the full width at the top of the content view,
        // centred horizontally.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
        ViewGroup contentView = (ViewGroup) ((Activity) context)
                .findViewById(android.R.id.content);
        if (contentView == null) {
            throw new IllegalStateException(
                    "Unable to find activity content view for MsgNotification");
        }
        contentView.addView(relativeLayout, layoutParams);
    }


    public void setMessageText(String string) {
        tipString = string;
    }

    public void setOnClickListener(TipsOnClickListener listener) {
        clickListener = listener;
    }

    public void show() {
        // Every tip gets the same style: two centred text lines at a fixed view height and text
        // padding.
        Configuration cfg = new Configuration.Builder()
                .setAnimDuration(700)
                .setDispalyDuration(3000)
                .setBackgroundColor("#FFBDC3C7")
                .setTextColor("#FF444444")
                .setIconBackgroundColor("#FFFFFFFF")
                .setTextPadding(10)
                .setViewHeight(50)
                .setTextLines(2)
                .setTextGravity(Gravity.CENTER)
                .build();
        // tipString is passed as it is at this moment. If setMessageText was never called, it is
        // null.
        NiftyNotificationView.build((Activity) context, tipString, Effects.slideIn, relativeLayout, cfg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the tip does nothing unless a listener has been set.
                if (clickListener != null) {
                    clickListener.onClick();
                }
            }
        }).show();
    }

    public interface TipsOnClickListener {
        void onClick();
    }

}
