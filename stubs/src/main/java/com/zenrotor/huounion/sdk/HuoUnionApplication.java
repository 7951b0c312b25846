// Stand-in for the HuoUnion channel SDK (outside code, no registry serves it): the Application
// base class a game's Application extends.
package com.zenrotor.huounion.sdk;

import android.app.Application;

public class HuoUnionApplication extends Application {
}
