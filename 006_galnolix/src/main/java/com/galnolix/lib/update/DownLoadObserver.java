package com.galnolix.lib.update;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Base observer of a download: keeps the subscription and the latest task, and lets go of the
 * subscription when the download ends.
 */
public abstract class DownLoadObserver implements Observer<DownloadTask> {

    protected Disposable disposable;
    protected DownloadTask downloadTask;

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    @Override
    public void onNext(DownloadTask downloadTask) {
        this.downloadTask = downloadTask;
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        disposable.dispose();
    }

    @Override
    public void onComplete() {
        disposable.dispose();
    }
}
