/*
 * Holds the key names used to read qy_game.ini entries and to store settings, plus the six
 * floating-button position codes.
 */
package cn.tellevel.qysdk.model;

public class QySPConfigConstant {


    public static final String SDK_PREF_NAME = "qy_pref";

    public static final String SDK_VER = "sdk_version";

    public static final String SDK_DEBUG = "sdk_debug";

    public static final String SDK_CPID = "cpid";

    public static final String SDK_GAMEID = "gameid";
    public static final String SDK_ADSDK= "adsdk";

    /**
     * Properties keys are case-sensitive, so the ini file must spell this key exactly as written
     * here, with the capital K.
     */
    public static final String SDK_TYPE= "sdK_type";


    public static final String GAME_IS_PRIVACY_SHOW= "game_is_privacy_show";
    public static final String GAME_IS_REQUEST_PERMISSION= "game_is_request_permission";
    public static final String GAME_IS_PERMISSION_INSTRUCTIONS= "game_is_permission_instructions";

    /**
     * QyGameConfig does not read the keys from here down from the ini file.
     */
    public static final String PACKAGE_LAST_UPDATE_TIME = "package_last_update_time";

    public static final String USER_IS_ALLOW_PRIVCAY = "user_is_allow_privacy";

    public static final String USER_PERMISSION_RECORD = "user_permission_record";
    public static final String SDK_FLOAT_POSITION = "sdk_float_position";


    /**
     * Position codes run from 0 to 5: the left column first, then the right, each ordered top,
     * centre, bottom. QySPConfigManager uses LEFT_BOTTOM (2) as its default.
     */
    public static final int SDK_FLOAT_POSITION_LEFT_TOP = 0;

    public static final int SDK_FLOAT_POSITION_LEFT_CENTER= 1;
    public static final int SDK_FLOAT_POSITION_LEFT_BOTTOM = 2;
    public static final int SDK_FLOAT_POSITION_RIGHT_TOP= 3;
    public static final int SDK_FLOAT_POSITION_RIGHT_CENTER = 4;
    public static final int SDK_FLOAT_POSITION_RIGHT_BOTTOM = 5;
}
