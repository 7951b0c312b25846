/*
 * Runs as a plugin activity that opens the system image picker on each resume while it is not
 * finishing. On any activity result it hands the request code, result code and intent to the
 * TakePhotoListenerManager singleton and then finishes. Receivers registered with that manager get
 * the raw intent, so they read the picked image from it themselves.
 */
package com.zenrotor.sdkcore.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;

import com.zenrotor.dl.dl.DLBasePluginActivity;
import com.zenrotor.sdkcore.util.TakePhotoListenerManager;

public class PhotoActivity extends DLBasePluginActivity {


    /**
     * Tags the pick request so its result can be told apart in onActivityResult.
     */
    private static final int CHOOSE_REQUEST_CODE = 0x9001;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    private void takePhoto() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent chooseIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                that.startActivityForResult(chooseIntent, CHOOSE_REQUEST_CODE);
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // 选图返回后本页已结束，不再打开图库
        if (!that.isFinishing()) takePhoto();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == CHOOSE_REQUEST_CODE && data != null && resultCode == Activity.RESULT_OK) {
            data.getData();
        }


        // Forwarded for every request code and result, including cancellations with null data, so
        // listeners must check the codes themselves.
        TakePhotoListenerManager.getInstance().onTakePhotoActivityResult(requestCode, resultCode, data);
        // Ends the activity after a single result, so each launch gives at most one picker round.
        that.finish();
    }


}
