/*
 * Stand-in for the ByteDance AppLog SDK's game event helper in the package the JunLiang plug-in
 * imports: the same calls as com.bytedance.applog.GameReportHelper, each queued on AppLog.
 */
package com.bytedance.applog.game;

public final class GameReportHelper extends com.bytedance.applog.GameReportHelper {
    private GameReportHelper() {
    }
}
