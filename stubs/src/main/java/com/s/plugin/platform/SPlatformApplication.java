// Stand-in for the SY channel SDK's Application base (outside code, no registry serves it).
// The stand-in SDK keeps no app-wide state, so it adds nothing to Application.
package com.s.plugin.platform;

import android.app.Application;

public class SPlatformApplication extends Application {
}
