// Stand-in for the Tencent X5 WebResourceError.
package com.tencent.smtt.export.external.interfaces;

public abstract class WebResourceError {
}
