package cn.tellevel.qysdk.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The view a web dialog shows instead of a page that failed to load; the dialog reloads on a tap.
 */
public class ErrorView {
    private final Context context;

    public ErrorView(Context context) {
        this.context = context;
    }

    public View creatErrView() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(Color.WHITE);
        layout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
        TextView textView = new TextView(context);
        textView.setText("网络异常，点击重试");
        textView.setTextColor(Color.DKGRAY);
        textView.setTextSize(16);
        layout.addView(textView);
        return layout;
    }
}
