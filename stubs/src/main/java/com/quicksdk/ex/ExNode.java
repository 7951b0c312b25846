// Stand-in for the QuickSDK channel SDK (outside code, no registry serves it).
package com.quicksdk.ex;

public enum ExNode {
    INIT, LOGIN, LOGOUT, EXIT
}
