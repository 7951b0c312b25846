/*
 * Dialog callback: ok takes no argument, while cancel passes a message string.
 */
package com.galnolix.lib.listener;

public interface Wan91DialogListener {
    void ok();
    void cancel(String msg);
}
