/*
 * Reads the qy_game.ini properties and copies each setting into QySPConfigManager storage, turning
 * missing or malformed values into fixed defaults. The sdk type also sets the real-device flag on
 * the QuYouSdkConfig singleton, and the version is saved to QyStorage as well. If the file cannot
 * be read and the Properties come back null, nothing is written, so every getter keeps returning
 * what was stored earlier or its own default. Settings read before initConfig runs come from those
 * same earlier values or defaults.
 */
package cn.tellevel.qysdk.model;

import android.content.Context;
import android.text.TextUtils;

import cn.tellevel.qysdk.QuYouSdkConfig;
import cn.tellevel.qysdk.storage.QyStorage;
import cn.tellevel.qysdk.utils.FLogUtils;
import cn.tellevel.qysdk.utils.LwCommonUtils;

import java.util.Properties;

/**
 * 遊戲Config文件讀取
 */
public class QyGameConfig {

    /**
     * Public and non-final, so another name can be assigned before initConfig runs to read a
     * different file.
     */
    public static String CONFIG_FILE_NAME = "qy_game.ini";

    public static void initConfig(Context context) {
        Properties pro = LwCommonUtils.readPropertites(context,CONFIG_FILE_NAME);
        if (pro != null) {
            String sdkVersion = pro.getProperty(QySPConfigConstant.SDK_VER);
            String isDebug = pro.getProperty(QySPConfigConstant.SDK_DEBUG);
            String cpid = pro.getProperty(QySPConfigConstant.SDK_CPID);
            String gameid = pro.getProperty(QySPConfigConstant.SDK_GAMEID);
            String adsdkType = pro.getProperty(QySPConfigConstant.SDK_ADSDK);
            String sdkTypeStr = pro.getProperty(QySPConfigConstant.SDK_TYPE);
            String gameIsPrivacyShow = pro.getProperty(QySPConfigConstant.GAME_IS_PRIVACY_SHOW);
            String gameIsRequestPermission = pro.getProperty(QySPConfigConstant.GAME_IS_REQUEST_PERMISSION);
            String gameIsPermissionInstructions = pro.getProperty(QySPConfigConstant.GAME_IS_PERMISSION_INSTRUCTIONS);
            // An empty, missing or non-numeric sdk type falls back to 0.
            int sdkType = 0;
            if (!TextUtils.isEmpty(sdkTypeStr) && LwCommonUtils.isNumeric(sdkTypeStr)) {
                sdkType = Integer.parseInt(sdkTypeStr);
            }
            QySPConfigManager.setSdkType(context, sdkType);

            // Type 0 maps to real-dev flag 0 and any other type maps to 1; for example, sdK_type=2
            // gives 1.
            QuYouSdkConfig.getInstance().setIsRealDev(sdkType == 0 ? 0 : 1);
            // A non-numeric ad sdk value is stored as 0.
            if (LwCommonUtils.isNumeric(adsdkType)) {
                QySPConfigManager.setAdsdk(context, Integer.parseInt(adsdkType));
            } else {
                QySPConfigManager.setAdsdk(context, 0);
            }

            // The version is stored as read, without the empty-string substitution used for cpid
            // and game id.
            QySPConfigManager.setSdkVersion(context, sdkVersion);
            QyStorage.saveSdkVersion(sdkVersion);
            // A missing cpid or game id is stored as an empty string, which matches the empty
            // defaults in the getters.
            if (!TextUtils.isEmpty(cpid)) {
                QySPConfigManager.setSdkCPID(context, cpid);
            } else {
                QySPConfigManager.setSdkCPID(context, "");
            }
            if (!TextUtils.isEmpty(gameid)) {
                QySPConfigManager.setGameId(context, gameid);
            } else {
                QySPConfigManager.setGameId(context, "");
            }
            // Only the exact value "1" turns debug on. Any other value, or a missing one, writes
            // nothing, so a debug flag stored earlier stays as it was.
            if (!TextUtils.isEmpty(isDebug)) {
                if ("1".equals(isDebug)) {
                    QySPConfigManager.setSdkDebug(context, true);
                    FLogUtils.getInstance().debug(true);
                }
            }
            // The three flags below share one rule: only "0" stores false, and a missing, empty or
            // other value stores true (for example, "no" still gives true). This replaces the
            // false getter defaults for privacy show and permission instructions.
            if (!TextUtils.isEmpty(gameIsPrivacyShow)) {
                if ("0".equals(gameIsPrivacyShow)) {
                    QySPConfigManager.setGameIsPrivacyShow(context, false);
                } else {
                    QySPConfigManager.setGameIsPrivacyShow(context, true);
                }
            } else {
                QySPConfigManager.setGameIsPrivacyShow(context, true);
            }
            if (!TextUtils.isEmpty(gameIsRequestPermission)) {
                if ("0".equals(gameIsRequestPermission)) {
                    QySPConfigManager.setGameRequestPermission(context, false);
                } else {
                    QySPConfigManager.setGameRequestPermission(context, true);
                }
            } else {
                QySPConfigManager.setGameRequestPermission(context, true);

            }

            if (!TextUtils.isEmpty(gameIsPermissionInstructions)) {
                if ("0".equals(gameIsPermissionInstructions)) {
                    QySPConfigManager.setGamePermissionInstructions(context, false);
                } else {
                    QySPConfigManager.setGamePermissionInstructions(context, true);
                }
            } else {
                QySPConfigManager.setGamePermissionInstructions(context, true);
            }
            // Logs the raw strings from the file, not the normalised values that were stored.
            FLogUtils.getInstance().d("sdkver=" + sdkVersion);
            FLogUtils.getInstance().d("debug=" + isDebug);
            FLogUtils.getInstance().d("cpid=" + cpid);
            FLogUtils.getInstance().d(QySPConfigConstant.GAME_IS_PRIVACY_SHOW + "=" + gameIsPrivacyShow);
            FLogUtils.getInstance().d(QySPConfigConstant.GAME_IS_REQUEST_PERMISSION + "=" + gameIsRequestPermission);
            FLogUtils.getInstance().d(QySPConfigConstant.GAME_IS_PERMISSION_INSTRUCTIONS + "=" + gameIsPermissionInstructions);
        }

    }

}
