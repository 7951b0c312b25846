/*
 * Confirmation dialog whose layout and view ids are found by name at runtime through
 * LwCommonUtils, not through R constants. onCreate inflates the layout, stops a touch outside from
 * cancelling the dialog, routes both buttons to this class and starts the image's frame animation.
 * onClick then passes the tap to the listener's confirm or cancel callback.
 */
package cn.tellevel.qysdk.widgets.floatview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.tellevel.qysdk.utils.LwCommonUtils;

/**
 * Asks before the float ball is hidden (it was dragged onto the hide zone); shaking the phone
 * brings it back. Layout yqyx_float_hide_confirm, looked up by name in the app's package.
 */
public class FloatHintDialog extends Dialog implements View.OnClickListener {

    private onClickFloatHintDialogListener listener;

    public FloatHintDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setOnClickFloatHintDialogListener(onClickFloatHintDialogListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LwCommonUtils.getResourcesID("yqyx_float_hide_confirm", "layout", getContext()));
        setCanceledOnTouchOutside(false);
        findViewById(id("yqyx_float_hint_cancel")).setOnClickListener(this);
        findViewById(id("yqyx_float_hint_confirm")).setOnClickListener(this);
        ImageView anim = findViewById(id("yqyx_float_hint_anim"));
        // The animation is started only when the drawable really is an AnimationDrawable, so a
        // static image in the layout does not fail here.
        if (anim.getDrawable() instanceof AnimationDrawable) {
            ((AnimationDrawable) anim.getDrawable()).start();
        }
    }

    private int id(String name) {
        return LwCommonUtils.getResourcesID(name, "id", getContext());
    }

    @Override
    public void onClick(View v) {
        // Without a listener either button just closes the dialog. With a listener, neither branch
        // dismisses it, so closing the dialog is left to the listener.
        if (listener == null) {
            dismiss();
        } else if (v.getId() == id("yqyx_float_hint_confirm")) {
            listener.onClickConfirm();
        } else {
            listener.onClickCancel();
        }
    }

    public interface onClickFloatHintDialogListener {
        void onClickCancel();

        void onClickConfirm();
    }
}
