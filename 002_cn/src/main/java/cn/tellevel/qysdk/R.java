package cn.tellevel.qysdk;

/**
 * SDK内部专用的R类，包含SDK所需的资源ID
 */
public final class R {
    // 防止实例化
    private R() {}

    public static final class drawable {
        private drawable() {}
        // SDK需要的drawable资源
        public static final int clean = 0x7f060055;
        public static final int yq_logo = 0x7f0600bd;
        public static final int yqyx_bg_shape_gradual_black = 0x7f0600be;
        public static final int yqyx_btn_shape_orange_line = 0x7f0600bf;
        public static final int yqyx_btn_shape_orange_radian = 0x7f0600c0;
        public static final int yqyx_btn_shape_orange_radian_deep = 0x7f0600c1;
        public static final int yqyx_floatmsg_left = 0x7f0600c2;
        public static final int yqyx_floatmsg_right = 0x7f0600c3;
        public static final int yqyx_floatwindow_shake = 0x7f0600c4;
        public static final int yqyx_floatwindow_shake_1 = 0x7f0600c5;
        public static final int yqyx_floatwindow_shake_2 = 0x7f0600c6;
        public static final int yqyx_hidefloat_orange_icon = 0x7f0600c7;
        public static final int yqyx_hidefloat_white_icon = 0x7f0600c8;
        public static final int yqyx_ic_privacy_cache_brush = 0x7f0600c9;
        public static final int yqyx_selector_float_hint_cancel = 0x7f0600ca;
        public static final int yqyx_selector_float_hint_confirm = 0x7f0600cb;
    }

    public static final class id {
        private id() {}
        public static final int yqyx_float_hide_confirm_view = 0x7f070141;
        public static final int yqyx_float_hint_anim = 0x7f070142;
        public static final int yqyx_float_hint_cancel = 0x7f070143;
        public static final int yqyx_float_hint_confirm = 0x7f070144;
        public static final int yqyx_float_hint_tv = 0x7f070145;
        public static final int yqyx_float_image = 0x7f070146;
        public static final int yqyx_float_msg_left = 0x7f070147;
        public static final int yqyx_float_msg_right = 0x7f070148;
        public static final int yqyx_float_msgview_left = 0x7f070149;
        public static final int yqyx_float_msgview_right = 0x7f07014a;
        public static final int yqyx_hideView_close = 0x7f07014b;
        public static final int yqyx_hideView_rl = 0x7f07014c;
        public static final int yqyx_hideView_text = 0x7f07014d;
    }

    public static final class layout {
        private layout() {}
        public static final int yqyx_float_hide_confirm = 0x7f09004a;
        public static final int yqyx_float_hidetipsview = 0x7f09004b;
        public static final int yqyx_float_view = 0x7f09004c;
    }

    public static final class style {
        private style() {}
        public static final int yqyx_dialog_style = 0x7f0c016a;
    }
}
