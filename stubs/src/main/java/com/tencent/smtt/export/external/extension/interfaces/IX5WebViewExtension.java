// Stand-in for the Tencent X5 kernel extension (only present when the X5 kernel is loaded).
package com.tencent.smtt.export.external.extension.interfaces;

import android.os.Bundle;

public interface IX5WebViewExtension {
    Object invokeMiscMethod(String method, Bundle data);
}
