// Stand-in for the Tencent X5 WebChromeClient (the 006 code sets a plain one).
package com.tencent.smtt.sdk;

public class WebChromeClient {
}
