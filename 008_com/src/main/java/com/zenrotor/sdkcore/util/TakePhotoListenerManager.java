/*
 * Forwards photo activity results to a single registered listener through one lazily created
 * shared instance, so a caller registers with setInformUpdateListener before results are relayed.
 */
package com.zenrotor.sdkcore.util;

import android.content.Intent;

import com.zenrotor.sdkcore.listener.TakePhotoListener;

public class TakePhotoListenerManager {

    /**
     * Holds one listener at a time; each set call replaces the previous one.
     */
    private TakePhotoListener takePhotoListener;

    static TakePhotoListenerManager manager;

    public static TakePhotoListenerManager getInstance() {
        if (manager == null) {
            manager = new TakePhotoListenerManager();
        }
        return manager;
    }


    public void setInformUpdateListener(TakePhotoListener takePhotoListener) {
        this.takePhotoListener = takePhotoListener;
    }

    public void onTakePhotoActivityResult(int requestCode, int resultCode,
                                             Intent data) {
        // Results arriving while no listener is set are silently dropped.
        if (takePhotoListener != null) {
            takePhotoListener.onTakePhotoActivityResult(requestCode, resultCode,
                    data);
        }
    }

}
