/*
 * Holds the string constants that name storage files and the keys inside them, grouped by file.
 * QyStorage passes a File constant with one of these keys to LwCommonUtils on each read and write.
 */
package cn.tellevel.qysdk.storage;

public final class QySp {

    private QySp() {
    }

    /**
     * Each value names a separate store. Renaming one leaves anything written under the old name
     * out of reach of QyStorage.
     */
    public static final class File {
        public static final String INIT = "initxml";
        public static final String USER = "userbean";
        public static final String RUNTIME = "data";
        public static final String AD_CACHE = "adcache";
        public static final String WEB_CACHE = "qy_web_cache";

        private File() {
        }
    }

    public static final class InitKey {
        public static final String INIT_FIRST = "initfrist";
        public static final String ANDROID_ID = "androidid";
        public static final String IMEI = "imei";
        public static final String OAID = "oaid";
        public static final String USER_AGENT = "userAgent";
        public static final String CPID = "cpid";

        private InitKey() {
        }
    }

    public static final class SessionKey {
        public static final String SESSION_TOKEN = "sessionToken";

        private SessionKey() {
        }
    }

    /**
     * androidid, imei and oaid repeat InitKey strings but live in the RUNTIME file, so they do not
     * collide. The user agent is stored here as ua and in INIT as userAgent.
     */
    public static final class RuntimeKey {
        public static final String USER_AGENT = "ua";
        public static final String ANDROID_ID = "androidid";
        public static final String IMEI = "imei";
        public static final String OAID = "oaid";
        public static final String MODEL = "model";
        public static final String SDK_VERSION = "sdkVersion";
        public static final String VERSION_CODE = "versioncode";
        public static final String SHOW_TODAY_NOTICE = "showTodayNotice";
        public static final String AD_PLATFORM = "adPlatform";
        public static final String SUB_URL = "subUrl";
        public static final String ROLE_ID = "roleId";

        private RuntimeKey() {
        }
    }

    public static final class WebCacheKey {
        public static final String FORCE_INVALIDATE = "forceInvalidate";
        public static final String LAST_INVALIDATED_AT = "lastInvalidatedAt";

        private WebCacheKey() {
        }
    }

    /**
     * saveAdCache writes all five into AD_CACHE together. AD_SDK holds an int and the rest hold
     * strings.
     */
    public static final class AdCacheKey {
        public static final String AD_SDK = "adSdk";
        public static final String AD_SET = "adSet";
        public static final String PAY_STATUS = "payStatus";
        public static final String AD_API_RECORD_URL = "adApiRecordUrl";
        public static final String LOGIN_STAY = "loginStay";

        private AdCacheKey() {
        }
    }

    /**
     * QyStorage treats an empty TOKEN value in the USER file as "no saved user".
     */
    public static final class UserKey {
        public static final String TOKEN = "token";
        public static final String USER_TOKEN = "userToken";
        public static final String CHANNEL_TOKEN = "channelToken";
        public static final String UID = "uID";
        public static final String USER_NAME = "userName";

        private UserKey() {
        }
    }
}
