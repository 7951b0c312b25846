package com.zalsaria.qudao;

public final class R {
  private R() {}

  public static final class anim {
    private anim() {}

    public static final int loading_rotate_shape = 0x7f010000;
    public static final int mg_push_left_in = 0x7f010001;
    public static final int mg_push_left_out = 0x7f010002;
    public static final int mg_push_top_in = 0x7f010003;
    public static final int mg_push_top_out = 0x7f010004;
  }

  public static final class color {
    private color() {}

    public static final int defaultTextColor = 0x7f020000;
    public static final int errorColor = 0x7f020001;
    public static final int infoColor = 0x7f020002;
    public static final int mg_colorTransparent = 0x7f020003;
    public static final int mg_main_color = 0x7f020004;
    public static final int normalColor = 0x7f020005;
    public static final int staticSplashScreenBackgroundColor = 0x7f020006;
    public static final int successColor = 0x7f020007;
    public static final int warningColor = 0x7f020008;
  }

  public static final class dimen {
    private dimen() {}

    public static final int sdk_height = 0x7f030000;
    public static final int sdk_width = 0x7f030001;
  }

  public static final class drawable {
    private drawable() {}

    public static final int alert_loading = 0x7f040000;
    public static final int alert_process_bg = 0x7f040001;
    public static final int app_icon = 0x7f040002;
    public static final int ball = 0x7f040003;
    public static final int common_account = 0x7f040004;
    public static final int common_choose = 0x7f040005;
    public static final int common_code = 0x7f040006;
    public static final int common_disk = 0x7f040007;
    public static final int common_down = 0x7f040008;
    public static final int common_forget = 0x7f040009;
    public static final int common_logo = 0x7f04000a;
    public static final int common_mobliephone = 0x7f04000b;
    public static final int common_off = 0x7f04000c;
    public static final int common_on = 0x7f04000d;
    public static final int common_password = 0x7f04000e;
    public static final int common_sign = 0x7f04000f;
    public static final int common_tip = 0x7f040010;
    public static final int common_up = 0x7f040011;
    public static final int create = 0x7f040012;
    public static final int edit = 0x7f040013;
    public static final int history_account_shape = 0x7f040014;
    public static final int ic_check_white_24dp = 0x7f040015;
    public static final int ic_clear_white_24dp = 0x7f040016;
    public static final int ic_error_outline_white_24dp = 0x7f040017;
    public static final int ic_info_outline_white_24dp = 0x7f040018;
    public static final int list_close = 0x7f040019;
    public static final int main_color_shape = 0x7f04001a;
    public static final int mg_bg_dialog_shape = 0x7f04001b;
    public static final int mg_border1_bg3 = 0x7f04001c;
    public static final int mg_button_normal_small = 0x7f04001d;
    public static final int mg_button_press_small = 0x7f04001e;
    public static final int mg_button_small = 0x7f04001f;
    public static final int mg_dialog_shape = 0x7f040020;
    public static final int mg_hongbao1 = 0x7f040021;
    public static final int mg_hongbao10 = 0x7f040022;
    public static final int mg_hongbao11 = 0x7f040023;
    public static final int mg_hongbao12 = 0x7f040024;
    public static final int mg_hongbao13 = 0x7f040025;
    public static final int mg_hongbao14 = 0x7f040026;
    public static final int mg_hongbao2 = 0x7f040027;
    public static final int mg_hongbao3 = 0x7f040028;
    public static final int mg_hongbao4 = 0x7f040029;
    public static final int mg_hongbao5 = 0x7f04002a;
    public static final int mg_hongbao6 = 0x7f04002b;
    public static final int mg_hongbao7 = 0x7f04002c;
    public static final int mg_hongbao8 = 0x7f04002d;
    public static final int mg_hongbao9 = 0x7f04002e;
    public static final int mg_hongbao_show = 0x7f04002f;
    public static final int phone_off = 0x7f040030;
    public static final int phone_on = 0x7f040031;
    public static final int qk_game_load01 = 0x7f040032;
    public static final int qk_game_load02 = 0x7f040033;
    public static final int qk_game_load03 = 0x7f040034;
    public static final int qk_game_load04 = 0x7f040035;
    public static final int qk_game_load05 = 0x7f040036;
    public static final int qk_game_load06 = 0x7f040037;
    public static final int qk_game_load07 = 0x7f040038;
    public static final int qk_game_load08 = 0x7f040039;
    public static final int qk_game_loadbg = 0x7f04003a;
    public static final int qk_game_loading = 0x7f04003b;
    public static final int register_off = 0x7f04003c;
    public static final int register_on = 0x7f04003d;
    public static final int return_icon = 0x7f04003e;
    public static final int service = 0x7f04003f;
    public static final int sign_off = 0x7f040040;
    public static final int sign_on = 0x7f040041;
    public static final int tip = 0x7f040042;
    public static final int toast_bg_shape = 0x7f040043;
    public static final int toast_frame = 0x7f040044;
    public static final int view_off = 0x7f040045;
    public static final int view_on = 0x7f040046;
    public static final int weixin = 0x7f040047;
    public static final int white_color_shape = 0x7f040048;
    public static final int wx_color_shape = 0x7f040049;
  }

  public static final class id {
    private id() {}

    public static final int dialog_cancel = 0x7f050000;
    public static final int dialog_content = 0x7f050001;
    public static final int dialog_done = 0x7f050002;
    public static final int dialog_tips = 0x7f050003;
    public static final int exit_cancel = 0x7f050004;
    public static final int exit_content = 0x7f050005;
    public static final int exit_done = 0x7f050006;
    public static final int forget_pwd_agree_image = 0x7f050007;
    public static final int forget_pwd_agree_layout = 0x7f050008;
    public static final int forget_pwd_code_text = 0x7f050009;
    public static final int forget_pwd_line1 = 0x7f05000a;
    public static final int forget_pwd_line2 = 0x7f05000b;
    public static final int forget_pwd_line3 = 0x7f05000c;
    public static final int forget_pwd_mobile = 0x7f05000d;
    public static final int forget_pwd_mobile_text = 0x7f05000e;
    public static final int forget_pwd_new = 0x7f05000f;
    public static final int forget_pwd_policy = 0x7f050010;
    public static final int forget_pwd_pwd_new = 0x7f050011;
    public static final int forget_pwd_return = 0x7f050012;
    public static final int forget_pwd_send = 0x7f050013;
    public static final int forget_pwd_submit = 0x7f050014;
    public static final int forget_pwd_title = 0x7f050015;
    public static final int forget_tencent_view = 0x7f050016;
    public static final int forget_web_view = 0x7f050017;
    public static final int gj_layout = 0x7f050018;
    public static final int gj_web = 0x7f050019;
    public static final int h5_webView = 0x7f05001a;
    public static final int history_item_name = 0x7f05001b;
    public static final int history_item_remove = 0x7f05001c;
    public static final int loadingimg = 0x7f05001d;
    public static final int login_account_list = 0x7f05001e;
    public static final int login_agree_image = 0x7f05001f;
    public static final int login_agree_layout = 0x7f050020;
    public static final int login_btn = 0x7f050021;
    public static final int login_contact_image = 0x7f050022;
    public static final int login_logo = 0x7f050023;
    public static final int login_mobile_account = 0x7f050024;
    public static final int login_mobile_account_text = 0x7f050025;
    public static final int login_mobile_choice = 0x7f050026;
    public static final int login_mobile_icon = 0x7f050027;
    public static final int login_mobile_layout = 0x7f050028;
    public static final int login_mobile_line1 = 0x7f050029;
    public static final int login_mobile_line2 = 0x7f05002a;
    public static final int login_mobile_pwd = 0x7f05002b;
    public static final int login_mobile_pwd_text = 0x7f05002c;
    public static final int login_mobile_send = 0x7f05002d;
    public static final int login_mobile_text = 0x7f05002e;
    public static final int login_mobile_view = 0x7f05002f;
    public static final int login_more_account_layout = 0x7f050030;
    public static final int login_policy_text = 0x7f050031;
    public static final int login_pwd_account = 0x7f050032;
    public static final int login_pwd_account_text = 0x7f050033;
    public static final int login_pwd_choice = 0x7f050034;
    public static final int login_pwd_forget = 0x7f050035;
    public static final int login_pwd_icon = 0x7f050036;
    public static final int login_pwd_layout = 0x7f050037;
    public static final int login_pwd_line1 = 0x7f050038;
    public static final int login_pwd_line2 = 0x7f050039;
    public static final int login_pwd_more = 0x7f05003a;
    public static final int login_pwd_more_image = 0x7f05003b;
    public static final int login_pwd_pwd = 0x7f05003c;
    public static final int login_pwd_pwd_text = 0x7f05003d;
    public static final int login_pwd_text = 0x7f05003e;
    public static final int login_pwd_view = 0x7f05003f;
    public static final int login_pwd_visiable = 0x7f050040;
    public static final int login_pwd_visiable_layout = 0x7f050041;
    public static final int login_quick_account = 0x7f050042;
    public static final int login_quick_account_text = 0x7f050043;
    public static final int login_quick_choice = 0x7f050044;
    public static final int login_quick_icon = 0x7f050045;
    public static final int login_quick_layout = 0x7f050046;
    public static final int login_quick_pwd = 0x7f050047;
    public static final int login_quick_pwd_text = 0x7f050048;
    public static final int login_quick_text = 0x7f050049;
    public static final int login_quick_view = 0x7f05004a;
    public static final int login_tencent_view = 0x7f05004b;
    public static final int login_type_layout = 0x7f05004c;
    public static final int login_type_line = 0x7f05004d;
    public static final int login_web_view = 0x7f05004e;
    public static final int messagetv = 0x7f05004f;
    public static final int mg_dialog_Message = 0x7f050050;
    public static final int mg_dialog_NegativeButton = 0x7f050051;
    public static final int mg_dialog_NeutralButton = 0x7f050052;
    public static final int mg_dialog_PositiveButton = 0x7f050053;
    public static final int mg_dialog_content = 0x7f050054;
    public static final int mg_dialog_other_bar = 0x7f050055;
    public static final int mg_dialog_title = 0x7f050056;
    public static final int mg_dialog_titleText = 0x7f050057;
    public static final int mg_policy_webView = 0x7f050058;
    public static final int nb_sdk_bar_fl = 0x7f050059;
    public static final int pay_order_webView = 0x7f05005a;
    public static final int personal_back = 0x7f05005b;
    public static final int personal_header_view = 0x7f05005c;
    public static final int policy_done = 0x7f05005d;
    public static final int pop = 0x7f05005e;
    public static final int progressbg = 0x7f05005f;
    public static final int qk_img_loading = 0x7f050060;
    public static final int real_name_code = 0x7f050061;
    public static final int real_name_content = 0x7f050062;
    public static final int real_name_done = 0x7f050063;
    public static final int real_name_realname = 0x7f050064;
    public static final int redpackage_layout = 0x7f050065;
    public static final int redpackage_web = 0x7f050066;
    public static final int sl_wx_btn = 0x7f050067;
    public static final int toast_icon = 0x7f050068;
    public static final int toast_root = 0x7f050069;
    public static final int toast_text = 0x7f05006a;
    public static final int unitySurfaceView = 0x7f05006b;
    public static final int user_center_web = 0x7f05006c;
  }

  public static final class layout {
    private layout() {}

    public static final int activity_exit_game = 0x7f060000;
    public static final int activity_float_view = 0x7f060001;
    public static final int activity_forget_pwd = 0x7f060002;
    public static final int activity_gj_center = 0x7f060003;
    public static final int activity_h5_sdk = 0x7f060004;
    public static final int activity_history_account_item = 0x7f060005;
    public static final int activity_login = 0x7f060006;
    public static final int activity_pay = 0x7f060007;
    public static final int activity_real_name = 0x7f060008;
    public static final int activity_red_package = 0x7f060009;
    public static final int activity_toast = 0x7f06000a;
    public static final int activity_uer_center = 0x7f06000b;
    public static final int loading_dialog = 0x7f06000c;
    public static final int mg_auth_view = 0x7f06000d;
    public static final int mg_dialog = 0x7f06000e;
    public static final int mg_pay_order = 0x7f06000f;
    public static final int mg_permission_view = 0x7f060010;
    public static final int mg_web_policy = 0x7f060011;
    public static final int qk_game_view_loading = 0x7f060012;
    public static final int toast_layout = 0x7f060013;
  }

  public static final class mipmap {
    private mipmap() {}

    public static final int app_icon = 0x7f070000;
    public static final int app_icon_round = 0x7f070001;
    public static final int ic_launcher_background = 0x7f070002;
    public static final int ic_launcher_foreground = 0x7f070003;
  }

  public static final class string {
    private string() {}

    public static final int FreeformWindowOrientation_landscape = 0x7f080000;
    public static final int FreeformWindowOrientation_portrait = 0x7f080001;
    public static final int FreeformWindowSize_maximize = 0x7f080002;
    public static final int FreeformWindowSize_phone = 0x7f080003;
    public static final int FreeformWindowSize_tablet = 0x7f080004;
    public static final int app_name = 0x7f080005;
    public static final int game_view_content_description = 0x7f080006;
    public static final int mg_app_name = 0x7f080007;
  }

  public static final class style {
    private style() {}

    public static final int BaseUnityTheme = 0x7f090000;
    public static final int MGDialog = 0x7f090001;
    public static final int UnityThemeSelector = 0x7f090002;
    public static final int UnityThemeSelector_Translucent = 0x7f090003;
    public static final int qk_game_style_loading = 0x7f090004;
  }

  public static final class xml {
    private xml() {}

    public static final int network_config = 0x7f0a0000;
  }
}
