/*
 * Builds short toasts whose text size comes from one shared static value. normal searches the
 * toast's view depth-first for the first TextView and sets its size in sp. Config starts from the
 * current size, lets a caller change it, and writes it back on apply, so toasts made afterwards
 * use the new size.
 */
package com.syvador.game.slsdk.custom;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Toast 样式: Config sets the text size every toast of the SDK uses.
 */
public class Toasty {
    private static int textSize = 16;

    public static Toast normal(Context context, CharSequence message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        // getView returns null for text toasts on newer Android versions; findText then returns
        // null and the size is left as the system sets it.
        TextView text = findText(toast.getView());
        if (text != null) {
            text.setTextSize(textSize);
        }
        return toast;
    }

    private static TextView findText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView text = findText(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    public static class Config {
        private int textSize = Toasty.textSize;

        public static Config getInstance() {
            return new Config();
        }

        public Config setTextSize(int sizeInSp) {
            this.textSize = sizeInSp;
            return this;
        }

        public void apply() {
            Toasty.textSize = textSize;
        }
    }
}
