/*
 * Receives the request code, result code and intent from an activity result.
 */
package com.zenrotor.sdkcore.listener;

import android.content.Intent;

public interface TakePhotoListener {

	public void onTakePhotoActivityResult(int requestCode, int resultCode, Intent intent);
}
