package com.syvador.game.slsdk.model;

/**
 * 调试开关的默认值; the manifest's sl_show_log decides it at start.
 */
public class SlDebugModel {
    public static boolean isDebug = false;
}
