/*
 * Streams a task's URL into directory/filename with the shared OkHttp client, inside an Observable
 * that runs on the io scheduler and delivers through a main-looper Handler. Progress is written
 * into the task itself, and the same task object is emitted each time the percentage rises. The
 * observer therefore sees that live object, and can read its progress after onComplete.
 */
package com.galnolix.lib.update;

import android.os.Handler;
import android.os.Looper;

import com.suny.libs.net.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a task's file over okhttp on an io thread; the observer gets the task on the main
 * thread each time the percentage grows, then onComplete (or onError).
 */
public class DownloadManager {

    private static DownloadManager instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    /**
     * Any exception thrown in the create block, including the HTTP check and file errors, reaches
     * observer.onError on the main thread.
     */
    public void download(final DownloadTask task, DownLoadObserver observer) {
        Observable.<DownloadTask>create(emitter -> {
            Request request = new Request.Builder().url(task.getUrl()).build();
            try (Response response = OkHttpUtils.getOkHttpClient().newCall(request).execute()) {
                if (!response.isSuccessful() || response.body() == null) {
                    throw new IOException("HTTP " + response.code());
                }
                // contentLength is -1 when the server sends no length; progress then stays 0 in
                // the loop and only the final step below reports 100.
                long total = response.body().contentLength();
                File dir = new File(task.getDirectory());
                // The mkdirs result is ignored; if the folder cannot be made, FileOutputStream
                // throws and the download ends in onError.
                dir.mkdirs();
                File file = new File(dir, task.getFilename());
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                        done += len;
                        // Example: a total of 2,000,000 with 1,000,000 done gives 50. Because a
                        // value is only emitted when it rises, the loop emits at most 100 times
                        // however many 8 KB chunks arrive.
                        int progress = total > 0 ? (int) (done * 100 / total) : 0;
                        // A task passed in with progress already set emits nothing until that
                        // value is exceeded.
                        if (progress > task.getProgress()) {
                            task.setProgress(progress);
                            emitter.onNext(task);
                        }
                    }
                }
                // Covers an unknown length and an integer rounding below 100, so the last value
                // the observer sees before onComplete is 100.
                if (task.getProgress() < 100) {
                    task.setProgress(100);
                    emitter.onNext(task);
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(mainHandler::post))
                .subscribe(observer);
    }
}
