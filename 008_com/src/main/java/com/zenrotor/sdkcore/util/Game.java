/*
 * Plain data holder of four string fields: h_ver, app_ver, sdk_ver and pkg_name.
 */
package com.zenrotor.sdkcore.util;

public class Game {
    public String h_ver;
    public String app_ver;
    public String sdk_ver;
    public String pkg_name;
}
