package cn.tellevel.qysdk.widgets;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Root layout of the SDK web dialogs.
 */
public class FLinearLayout extends LinearLayout {
    public FLinearLayout(Context context) {
        super(context);
    }
}
