// Stand-in for the NiftyNotification library (repackaged as cn.tellevel.qysdk.widgets.niftynotification):
// how a banner looks and how long it stays.
package cn.tellevel.qysdk.widgets.niftynotification;

import android.graphics.Color;

public class Configuration {
    long animDuration;
    long displayDuration;
    int backgroundColor;
    int textColor;
    int textPadding;
    int viewHeight;
    int textLines;
    int textGravity;

    public static class Builder {
        private final Configuration cfg = new Configuration();

        public Builder setAnimDuration(long duration) {
            cfg.animDuration = duration;
            return this;
        }

        public Builder setDispalyDuration(long duration) {
            cfg.displayDuration = duration;
            return this;
        }

        public Builder setBackgroundColor(String color) {
            cfg.backgroundColor = Color.parseColor(color);
            return this;
        }

        public Builder setTextColor(String color) {
            cfg.textColor = Color.parseColor(color);
            return this;
        }

        /** The banner here shows no icon, so its background colour is not kept. */
        public Builder setIconBackgroundColor(String color) {
            return this;
        }

        public Builder setTextPadding(int padding) {
            cfg.textPadding = padding;
            return this;
        }

        public Builder setViewHeight(int height) {
            cfg.viewHeight = height;
            return this;
        }

        public Builder setTextLines(int lines) {
            cfg.textLines = lines;
            return this;
        }

        public Builder setTextGravity(int gravity) {
            cfg.textGravity = gravity;
            return this;
        }

        public Configuration build() {
            return cfg;
        }
    }
}
