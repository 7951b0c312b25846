package com.zenrotor.huounion.guopang;

public final class R {
    public static final class attr {
        /**  the height of the reached progress bar
         */
        public static final int progress_reached_bar_height = 0x7f0200b9;
        /**  the color of the reached progress bar
         */
        public static final int progress_reached_color = 0x7f0200ba;
        /**  the progress text color.
         */
        public static final int progress_text_color = 0x7f0200bb;
        /**  the progress text offset.
         */
        public static final int progress_text_offset = 0x7f0200bc;
        /**  the progress text size.
         */
        public static final int progress_text_size = 0x7f0200bd;
        /**  the progress text visibility.
         */
        public static final int progress_text_visibility = 0x7f0200be;
        /**  the height of the unreached progress bar
         */
        public static final int progress_unreached_bar_height = 0x7f0200bf;
        /**  the color of the unreached progress bar
         */
        public static final int progress_unreached_color = 0x7f0200c0;
    }
    public static final class drawable {
        public static final int huo_sdk_ttw_loading=0x7f060058;
        public static final int huo_sdk_ttw_quilogin_bg=0x7f060059;
        public static final int huo_sdk_update_bg=0x7f06005a;
        public static final int zenrotor_uc_update=0x7f06005b;
    }
    public static final class id {
        public static final int huo_sdk_btn_cancel=0x7f070064;
        public static final int huo_sdk_btn_confirm=0x7f070065;
        public static final int huo_sdk_iv_circle=0x7f070066;
        public static final int huo_sdk_mid_line=0x7f070067;
        public static final int huo_sdk_pb_down=0x7f070068;
        public static final int huo_sdk_tv_downContent=0x7f070069;
        public static final int huo_sdk_tv_msg=0x7f07006a;
        public static final int huo_sdk_tv_updateContent=0x7f07006b;
        public static final int huo_sdk_tv_updateDesc=0x7f07006c;
        public static final int huo_sdk_tv_updateTitle=0x7f07006d;
        public static final int huo_sdk_up_line=0x7f07006e;
        public static final int huo_sdk_update_root=0x7f07006f;
        public static final int invisible=0x7f0700da;
        public static final int ll_btn_root=0x7f0700e1;
        public static final int visible=0x7f070131;
    }
    public static final class layout
    {
        public static final int huo_sdk_activity_update=0x7f09001d;
        public static final int huo_sdk_dialog_loading=0x7f09001e;

    }

    public static final class style
    {
        public static final int huo_sdk_customDialog=0x7f0c016d;

    }

    public static final class styleable
    {
        /** Attributes of HorizontalProgressBarWithNumber
         */
        public static final int[] HorizontalProgressBarWithNumber = {
            0x7f0200b9, 0x7f0200ba, 0x7f0200bb, 0x7f0200bc,
            0x7f0200bd, 0x7f0200be, 0x7f0200bf, 0x7f0200c0
        };
        /**
           Attribute used to set the height of the reached progress bar

           @attr name com.zenrotor.huounion.guopang:progress_reached_bar_height
        */
        public static final int HorizontalProgressBarWithNumber_progress_reached_bar_height = 0;
        /**
           Attribute used to set the color of the reached progress bar

           @attr name com.zenrotor.huounion.guopang:progress_reached_color
        */
        public static final int HorizontalProgressBarWithNumber_progress_reached_color = 1;
        /**
           Attribute used to set the progress text color.

           @attr name com.zenrotor.huounion.guopang:progress_text_color
        */
        public static final int HorizontalProgressBarWithNumber_progress_text_color = 2;
        /**
           Attribute used to set the progress text offset.

           @attr name com.zenrotor.huounion.guopang:progress_text_offset
        */
        public static final int HorizontalProgressBarWithNumber_progress_text_offset = 3;
        /**
           Attribute used to set the progress text size.

           @attr name com.zenrotor.huounion.guopang:progress_text_size
        */
        public static final int HorizontalProgressBarWithNumber_progress_text_size = 4;
        /**
           Attribute used to set the progress text visibility.

           @attr name com.zenrotor.huounion.guopang:progress_text_visibility
        */
        public static final int HorizontalProgressBarWithNumber_progress_text_visibility = 5;
        /**
           Attribute used to set the height of the unreached progress bar

           @attr name com.zenrotor.huounion.guopang:progress_unreached_bar_height
        */
        public static final int HorizontalProgressBarWithNumber_progress_unreached_bar_height = 6;
        /**
           Attribute used to set the color of the unreached progress bar

           @attr name com.zenrotor.huounion.guopang:progress_unreached_color
        */
        public static final int HorizontalProgressBarWithNumber_progress_unreached_color = 7;
    }
}
