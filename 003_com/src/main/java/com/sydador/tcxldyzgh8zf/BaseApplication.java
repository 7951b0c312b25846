/*
 * Application class that adds nothing to the behaviour it inherits from SPlatformApplication.
 */
package com.sydador.tcxldyzgh8zf;

import com.s.plugin.platform.SPlatformApplication;

public class BaseApplication extends SPlatformApplication {}
