package com.syvador.game.slsdk;

public final class R {
    private R() {
    }
    public static final class anim {
        private anim() {}
        public static final int loading_rotate_shape = 2130771968;
        public static final int mg_push_left_in = 2130771969;
        public static final int mg_push_left_out = 2130771970;
        public static final int mg_push_top_in = 2130771971;
        public static final int mg_push_top_out = 2130771972;
    }
    public static final class color {
        private color() {}
        public static final int defaultTextColor = 2130837504;
        public static final int errorColor = 2130837505;
        public static final int infoColor = 2130837506;
        public static final int mg_colorTransparent = 2130837507;
        public static final int mg_main_color = 2130837508;
        public static final int normalColor = 2130837509;
        public static final int successColor = 2130837511;
        public static final int warningColor = 2130837512;
    }
    public static final class dimen {
        private dimen() {}
        public static final int sdk_height = 2130903040;
        public static final int sdk_width = 2130903041;
    }
    public static final class drawable {
        private drawable() {}
        public static final int alert_loading = 2130968576;
        public static final int alert_process_bg = 2130968577;
        public static final int ball = 2130968579;
        public static final int common_account = 2130968580;
        public static final int common_choose = 2130968581;
        public static final int common_code = 2130968582;
        public static final int common_disk = 2130968583;
        public static final int common_down = 2130968584;
        public static final int common_forget = 2130968585;
        public static final int common_logo = 2130968586;
        public static final int common_mobliephone = 2130968587;
        public static final int common_off = 2130968588;
        public static final int common_on = 2130968589;
        public static final int common_password = 2130968590;
        public static final int common_sign = 2130968591;
        public static final int common_tip = 2130968592;
        public static final int common_up = 2130968593;
        public static final int create = 2130968594;
        public static final int edit = 2130968595;
        public static final int history_account_shape = 2130968596;
        public static final int ic_check_white_24dp = 2130968597;
        public static final int ic_clear_white_24dp = 2130968598;
        public static final int ic_error_outline_white_24dp = 2130968599;
        public static final int ic_info_outline_white_24dp = 2130968600;
        public static final int list_close = 2130968601;
        public static final int main_color_shape = 2130968602;
        public static final int mg_bg_dialog_shape = 2130968603;
        public static final int mg_border1_bg3 = 2130968604;
        public static final int mg_button_normal_small = 2130968605;
        public static final int mg_button_press_small = 2130968606;
        public static final int mg_button_small = 2130968607;

        public static final int mg_dialog_shape = 2130968608;
        public static final int mg_hongbao1 = 2130968609;
        public static final int mg_hongbao10 = 2130968610;
        public static final int mg_hongbao11 = 2130968611;
        public static final int mg_hongbao12 = 2130968612;
        public static final int mg_hongbao13 = 2130968613;
        public static final int mg_hongbao14 = 2130968614;
        public static final int mg_hongbao2 = 2130968615;
        public static final int mg_hongbao3 = 2130968616;
        public static final int mg_hongbao4 = 2130968617;
        public static final int mg_hongbao5 = 2130968618;
        public static final int mg_hongbao6 = 2130968619;
        public static final int mg_hongbao7 = 2130968620;
        public static final int mg_hongbao8 = 2130968621;
        public static final int mg_hongbao9 = 2130968622;
        public static final int mg_hongbao_show = 2130968623;
        public static final int phone_off = 2130968624;
        public static final int phone_on = 2130968625;
        public static final int register_off = 2130968636;
        public static final int register_on = 2130968637;
        public static final int return_icon = 2130968638;
        public static final int service = 2130968639;
        public static final int sign_off = 2130968640;
        public static final int sign_on = 2130968641;
        public static final int tip = 2130968642;
        public static final int toast_bg_shape = 2130968643;
        public static final int toast_frame = 2130968644;
        public static final int view_off = 2130968645;
        public static final int view_on = 2130968646;
        public static final int weixin = 2130968647;
        public static final int white_color_shape = 2130968648;
        public static final int wx_color_shape = 2130968649;
    }
    public static final class id {
        private id() {}

        public static final int dialog_cancel = 2131034112;
        public static final int dialog_content = 2131034113;
        public static final int dialog_done = 2131034114;
        public static final int dialog_tips = 2131034115;
        public static final int exit_cancel = 2131034116;
        public static final int exit_content = 2131034117;
        public static final int exit_done = 2131034118;
        public static final int forget_pwd_agree_image = 2131034119;
        public static final int forget_pwd_agree_layout = 2131034120;
        public static final int forget_pwd_code_text = 2131034121;
        public static final int forget_pwd_line1 = 2131034122;
        public static final int forget_pwd_line2 = 2131034123;
        public static final int forget_pwd_line3 = 2131034124;
        public static final int forget_pwd_mobile = 2131034125;
        public static final int forget_pwd_mobile_text = 2131034126;
        public static final int forget_pwd_new = 2131034127;

        public static final int forget_pwd_policy = 2131034128;
        public static final int forget_pwd_pwd_new = 2131034129;
        public static final int forget_pwd_return = 2131034130;
        public static final int forget_pwd_send = 2131034131;
        public static final int forget_pwd_submit = 2131034132;
        public static final int forget_pwd_title = 2131034133;
        public static final int forget_tencent_view = 2131034134;
        public static final int forget_web_view = 2131034135;
        public static final int gj_layout = 2131034136;
        public static final int gj_web = 2131034137;
        public static final int h5_webView = 2131034138;
        public static final int history_item_name = 2131034139;
        public static final int history_item_remove = 2131034140;
        public static final int loadingimg = 2131034141;
        public static final int login_account_list = 2131034142;
        public static final int login_agree_image = 2131034143;
        public static final int login_agree_layout = 2131034144;
        public static final int login_btn = 2131034145;
        public static final int login_contact_image = 2131034146;
        public static final int login_logo = 2131034147;
        public static final int login_mobile_account = 2131034148;
        public static final int login_mobile_account_text = 2131034149;
        public static final int login_mobile_choice = 2131034150;
        public static final int login_mobile_icon = 2131034151;
        public static final int login_mobile_layout = 2131034152;
        public static final int login_mobile_line1 = 2131034153;
        public static final int login_mobile_line2 = 2131034154;
        public static final int login_mobile_pwd = 2131034155;
        public static final int login_mobile_pwd_text = 2131034156;
        public static final int login_mobile_send = 2131034157;
        public static final int login_mobile_text = 2131034158;
        public static final int login_mobile_view = 2131034159;
        public static final int login_more_account_layout = 2131034160;
        public static final int login_policy_text = 2131034161;
        public static final int login_pwd_account = 2131034162;
        public static final int login_pwd_account_text = 2131034163;
        public static final int login_pwd_choice = 2131034164;
        public static final int login_pwd_forget = 2131034165;
        public static final int login_pwd_icon = 2131034166;
        public static final int login_pwd_layout = 2131034167;
        public static final int login_pwd_line1 = 2131034168;
        public static final int login_pwd_line2 = 2131034169;
        public static final int login_pwd_more = 2131034170;
        public static final int login_pwd_more_image = 2131034171;
        public static final int login_pwd_pwd = 2131034172;
        public static final int login_pwd_pwd_text = 2131034173;
        public static final int login_pwd_text = 2131034174;
        public static final int login_pwd_view = 2131034175;
        public static final int login_pwd_visiable = 2131034176;
        public static final int login_pwd_visiable_layout = 2131034177;
        public static final int login_quick_account = 2131034178;
        public static final int login_quick_account_text = 2131034179;
        public static final int login_quick_choice = 2131034180;
        public static final int login_quick_icon = 2131034181;
        public static final int login_quick_layout = 2131034182;
        public static final int login_quick_pwd = 2131034183;
        public static final int login_quick_pwd_text = 2131034184;
        public static final int login_quick_text = 2131034185;
        public static final int login_quick_view = 2131034186;
        public static final int login_tencent_view = 2131034187;
        public static final int login_type_layout = 2131034188;
        public static final int login_type_line = 2131034189;
        public static final int login_web_view = 2131034190;
        public static final int messagetv = 2131034191;
        public static final int mg_dialog_Message = 2131034192;
        public static final int mg_dialog_NegativeButton = 2131034193;
        public static final int mg_dialog_NeutralButton = 2131034194;
        public static final int mg_dialog_PositiveButton = 2131034195;
        public static final int mg_dialog_content = 2131034196;
        public static final int mg_dialog_other_bar = 2131034197;
        public static final int mg_dialog_title = 2131034198;
        public static final int mg_dialog_titleText = 2131034199;
        public static final int mg_policy_webView = 2131034200;
        public static final int nb_sdk_bar_fl = 2131034201;
        public static final int pay_order_webView = 2131034202;
        public static final int personal_back = 2131034203;
        public static final int personal_header_view = 2131034204;
        public static final int policy_done = 2131034205;
        public static final int pop = 2131034206;
        public static final int pop_red = 2131034429;
        public static final int progressbg = 2131034207;
        public static final int real_name_code = 2131034209;
        public static final int real_name_content = 2131034210;
        public static final int real_name_done = 2131034211;
        public static final int real_name_realname = 2131034212;
        public static final int redpackage_layout = 2131034213;
        public static final int redpackage_web = 2131034214;
        public static final int sl_wx_btn = 2131034215;
        public static final int toast_icon = 2131034216;
        public static final int toast_root = 2131034217;
        public static final int toast_text = 2131034218;
        public static final int user_center_web = 2131034220;
    }
    public static final class layout {
        private layout() {}

        public static final int activity_exit_game = 2131099648;
        public static final int activity_float_view = 2131099649;
        public static final int activity_forget_pwd = 2131099650;
        public static final int activity_gj_center = 2131099651;
        public static final int activity_h5_sdk = 2131099652;
        public static final int activity_history_account_item = 2131099653;
        public static final int activity_login = 2131099654;
        public static final int activity_pay = 2131099655;
        public static final int activity_real_name = 2131099656;
        public static final int activity_red_package = 2131099657;
        public static final int activity_toast = 2131099658;
        public static final int activity_uer_center = 2131099659;
        public static final int loading_dialog = 2131099660;
        public static final int mg_auth_view = 2131099661;
        public static final int mg_dialog = 2131099662;
        public static final int mg_pay_order = 2131099663;
        public static final int mg_permission_view = 2131099664;
        public static final int mg_web_policy = 2131099665;
        public static final int toast_layout = 2131099667;
    }
    public static final class string {
        private string() {}

        public static final int app_name = 2131230725;
        public static final int mg_app_name = 2131230727;
    }
    public static final class style {
        private style() {}
        public static final int MGDialog = 2131296257;
    }
    public static final class xml {
        private xml() {}
        public static final int network_config = 2131361792;
    }
}
