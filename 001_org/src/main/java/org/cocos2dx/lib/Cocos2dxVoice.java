/*
 * Records microphone audio to a file and plays recorded files back through Android's MediaRecorder
 * and MediaPlayer. One recorder and one player are kept as fields. startRecord stops and frees
 * both before creating a new recorder, so only one session is live at a time. stopRecord ends the
 * recording and measures the last file passed to startRecord by loading it into a temporary
 * player.
 */
package org.cocos2dx.lib;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;
import android.util.Log;

import java.io.IOException;

public class Cocos2dxVoice {

    private static final String TAG = Cocos2dxVoice.class.getSimpleName();

    private final Context mContext;
    private MediaRecorder mRecorder = null;
    private MediaPlayer mPlayer = null;
    /**
     * Path of the most recent recording. It stays empty until startRecord passes the permission
     * check, and stopRecord reads it to measure the duration.
     */
    private String mFilePath = "";

    public Cocos2dxVoice(final Context context) {
        mContext = context;
    }

    public void playRecord(final String filePath) {

        // Any previous playback is stopped and released first, so repeated calls do not leave
        // several players holding the audio output.
        if(mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }

        mPlayer = new MediaPlayer();
        try {
            mPlayer.setDataSource(filePath);
            mPlayer.prepare();
            mPlayer.start();
        } catch (IOException e) {
            Log.e(TAG, "Cocos2dxVoice playRecord failed!" + e.getMessage());
        }
    }

    /**
     * Returns without recording when RECORD_AUDIO is not granted on API 23 or later, and leaves
     * mFilePath unchanged.
     */
    public void startRecord(final String filePath) {
        // Recording needs the RECORD_AUDIO runtime permission on API 23+.
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
             ( mContext.checkSelfPermission( Manifest.permission.RECORD_AUDIO ) !=
               PackageManager.PERMISSION_GRANTED ) ) {
          Log.e(TAG, "no permission for RECORD_AUDIO");
          return;
        }

        if(mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }

        if (mRecorder != null) {
            // stop() can throw if the recorder never really started, so the exception is caught
            // and the recorder is still released.
            try {
                mRecorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mRecorder.release();
            mRecorder = null;
        }

        mFilePath = filePath;

        mRecorder = new MediaRecorder();
        try {
            mRecorder.setOutputFile(filePath);
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setAudioChannels(1);
            mRecorder.prepare();
        } catch (IOException e) {
            // On a failed prepare the recorder is released and nulled, so stopRecord and later
            // startRecord calls see no recorder.
            Log.e(TAG, "Cocos2dxVoice startRecord prepare() failed!" + e.getMessage());
            mRecorder.release();
            mRecorder = null;
            return;
        }

        mRecorder.start();
        Log.d("ACETEST", "### record start:  " + mFilePath + "   "
        + Cocos2dxHelper.getCocos2dxWritablePath());
    }

    public double stopRecord() {

        if (mRecorder != null) {
            try {
                mRecorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mRecorder.release();
            mRecorder = null;
        }

        MediaPlayer durationPlayer = new MediaPlayer();
        try {
            if (mFilePath.length() > 0) {
                durationPlayer.setDataSource(mFilePath);
                durationPlayer.prepare();
            }
        } catch (IOException e) {
          e.printStackTrace();
        } catch (Exception e) {
          e.printStackTrace();
        }
        // getDuration() returns milliseconds as an int, so the division truncates before widening
        // to double: 2500 ms gives 2.0 seconds.
        double duration = durationPlayer.getDuration() / 1000;
        Log.d("ACETEST", "### duration: " + duration + "  "
        + mFilePath);
        durationPlayer.release();
        return duration;
    }
}
