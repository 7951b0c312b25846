package com.galnolix.lib.core;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.os.Process;

import com.galnolix.lib.utils.FileUtil;
import com.galnolix.lib.utils.Log91;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class UpdateDownloader {

    public static final String TAG = "sdk007_down";
    private OkHttpClient okHttpClient;
    private DownloadCallback callback;
    private UpdateState updateState;
    private static UpdateDownloader instance;

    private UpdateDownloader() {
        okHttpClient = new OkHttpClient.Builder()
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .connectTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    public static UpdateDownloader getInstance() {
        if (instance == null) {
            instance = new UpdateDownloader();
        }
        return instance;
    }

    public static class UpdateState {
        public File apkFile;
        public long currentLength;
        public long rangeLength;
        public long fileLength;
        public int progress;
        public boolean updateFail = false;

        public int buildProgressInt() {
            /**
             * currentLength 当前读了多少
             * fileLength 文件总大小
             * currentLength/fileLength = total/100
             * total = currentLength*100/fileLength
             */
            return (int) (currentLength * 100d / fileLength);
        }
    }

    public void download(final String url, final Context context, final DownloadCallback callback) {
        updateState = new UpdateState();
        this.callback = callback;
        //获取文件长度
        getRemoteFileLength(url)
                .flatMap(new Function<Long, ObservableSource<File>>() {
                    @Override
                    public ObservableSource<File> apply(Long length) {
                        final File rootDir = new File(getDownPluginPath(context));
                        Log91.i(TAG, "plugin apk length:" + length);
                        Log91.i(TAG, "plugin apk rootDir:" + rootDir);
                        return buildTargetFile(context, rootDir, length);
                    }
                }).flatMap(new Function<File, ObservableSource<File>>() {

            @Override
            public ObservableSource<File> apply(File file) {
                return downloadFile(url, file);
            }
        }).subscribeOn(Schedulers.newThread())
                .subscribe(new Observer<File>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(File file) {
                        String[] recordNameSplit = file.getName().split("_");
                        Log91.i(TAG, "校验文件名-->" + file.getName());
                        if (recordNameSplit.length == 5 && recordNameSplit[0].equals("plugin")) {
                            String recordLength = recordNameSplit[3];
                            Log91.i(TAG, "记录文件长度-->" + recordLength + "--真实文件长度-->" + file.length());
                            if (Long.valueOf(recordLength) != file.length()) {
                                FileUtil.delete(file);
                                Log91.i(TAG, "文件长度不一致,文件被复写过");
                                updateState.updateFail = true;
                                downloadCallback("文件长度不一致,文件被复写过");
                            } else {
                                if (file.exists() && file.length() == 0) {
                                    //文件长度为0   空文件
                                    downloadCallback("文件长度为零，空文件");
                                } else {
                                    if (file.exists() || file.isFile()) {
                                        if (callback != null) {
                                            callback.onComplete(file);
                                        }
                                    } else {
                                        if (callback != null) {
                                            callback.onError(new Exception("下载失败了"));
                                        }
                                    }
                                }
                            }
                        } else {
                            FileUtil.delete(file);
                            updateState.updateFail = true;
                            downloadCallback("下载的temp文件名由五部分组成，现在不符合规则");
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        Log91.i("下载失败", "download");
                        t.printStackTrace();
                        if (callback != null) {
                            callback.onError(t);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    private String getProcessName(int pid, Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();
        String processName = null;
        for (ActivityManager.RunningAppProcessInfo info : runningAppProcesses) {
            try {
                if (info.pid == pid) {
                    processName = info.processName;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return processName;
    }

    private Observable<Long> getRemoteFileLength(final String url) {
        return Observable.create(new ObservableOnSubscribe<Long>() {
            @Override
            public void subscribe(ObservableEmitter<Long> emitter) throws Exception {
                Request.Builder builder1 = new Request.Builder();
                builder1.addHeader("Accept-Encoding", "identity");
                Request request = builder1.url(url).build();
                try {
                    Response response = okHttpClient.newCall(request).execute();
                    long fileLength = response.body().contentLength();
                    updateState.fileLength = fileLength;
                    emitter.onNext(fileLength);
                } catch (Exception e) {
                    emitter.onError(e);
                }
            }
        });

    }

    /**
     * 根据文件名，进程名和pid  判断该文件是否能用
     */
    private boolean pickFile2ContinueDownload(File rootDir, List<RunningAppProcessInfo> pNameList, long remoteFileLength) {
        if (!rootDir.exists() || !rootDir.isFile()) {
            return false;
        }
        String fileName = rootDir.getName();
        Log91.i(TAG, "校验文件名-->" + fileName);
        final String[] recordNameSplit = fileName.split("_");
        if (recordNameSplit.length == 5 && recordNameSplit[0].equals("plugin")) {
            String recordLength = recordNameSplit[3];
            Log91.i(TAG, "文件长度-->" + recordLength + "--服务器文件长度-->" + remoteFileLength);
            if (Long.valueOf(recordLength) != remoteFileLength) {
                Log91.i(TAG, "文件长度不一致");
                return false;
            }
            String pName = recordNameSplit[1];
            String pid = recordNameSplit[2];
            for (RunningAppProcessInfo info : pNameList) {
                if (info.processName.equals(pName)) {
                    int newPid = Integer.valueOf(pid);   //是否程序重启
                    if (newPid == info.pid) {
                        return false;
                    }
                }
            }
        } else {
            return false;
        }
        return true;
    }

    //  /data/data/包名/files/plugin_down/
    public static String getDownPluginPath(Context context) {
        return context.getFilesDir().getAbsolutePath() + File.separator + "plugin_down";
    }

    private Observable<File> buildTargetFile(final Context context, final File rootDir, final long fileLength) {
        return Observable.create(new ObservableOnSubscribe<File>() {
            @Override
            public void subscribe(ObservableEmitter<File> emitter) throws Exception {
                File temp;
                File targetFile = null;
                final List<RunningAppProcessInfo> pNameList = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
                if (!rootDir.exists() || !rootDir.isDirectory()) {
                    rootDir.mkdirs();
                }
                File[] files = rootDir.listFiles();
                //假设筛选出一个最全的
                File bestFile = null;
                if (files != null && files.length > 0) {
                    for (File childFile : files) {
                        if (pickFile2ContinueDownload(childFile, pNameList, fileLength)) {
                            if (bestFile == null) {
                                bestFile = childFile;
                                continue;
                            }
                            //文件是否完整 比较文件大小
                            if (bestFile.length() < childFile.length()) {
                                bestFile = childFile;
                            }
                        }
                    }
                }
                String cName = "plugin_" + getProcessName(Process.myPid(), context) + "_" + Process.myPid() + "_" + fileLength + "_" + ".dat";
                if (bestFile != null) {
                    String fileName,lowerCaseName = bestFile.getName();
                    if(lowerCaseName.contains(".part")){
                        fileName = cName + ".part";
                    }else {
                        fileName=cName;
                    }
                    targetFile = new File(rootDir, fileName);
                    bestFile.renameTo(targetFile);
                } else {
                    try {
                        String fileName = cName + ".part";
                        temp = new File(rootDir, fileName);
                        if (!temp.exists()) {
                            targetFile = new File(rootDir, fileName);
                            targetFile.createNewFile();// 新建文件
                        }
                    } catch (IOException e) {
                        emitter.onError(e);
                        e.printStackTrace();
                    }
                }
                emitter.onNext(targetFile);
            }
        });
    }

    private Observable<File> downloadFile(final String url, final File targetFile) {
        return Observable.create(new ObservableOnSubscribe<File>() {
            @Override
            public void subscribe(ObservableEmitter<File> emitter) throws Exception {
                if (targetFile == null) {
                    Log91.i(TAG, "正在下载");
                    emitter.onError(new Exception("正在下载"));
                    return;
                }
                updateState.currentLength = targetFile.length();
                updateState.rangeLength = targetFile.length();
                try {
                    InputStream is = null;
                    byte[] buf = new byte[8192];
                    int len = 0;
                    FileOutputStream fos = null;
                    Request.Builder builder = new Request.Builder();
                    if (targetFile.length() > 0L) {
                        builder.addHeader("Range", "bytes=" + targetFile.length() + "-");
                        builder.addHeader("Accept-Encoding", "");
                    }
                    Request request = builder.url(url).build();
                    Call call = okHttpClient.newCall(request);
                    Response response = call.execute();
                    if (response == null) {
                        return;
                    }
                    //拿到了响应头
                    is = response.body().byteStream();
                    Log91.i("downloadFile response", response.headers().toString());
                    fos = new FileOutputStream(targetFile.getAbsoluteFile(), true);
                    while ((len = is.read(buf)) != -1) {
                        updateState.currentLength += len;
                        fos.write(buf, 0, len);
                    }
                    fos.close();
                    is.close();

                    String completeName = targetFile.getName().replace(".part", "");
                    File completeFile = new File(targetFile.getParentFile(), completeName);
                    boolean rename = targetFile.renameTo(completeFile);
                    if (rename) {
                        emitter.onNext(completeFile);
                    } else {
                        emitter.onError(new Exception("下载失败"));
                    }
                } catch (IOException e) {
                    emitter.onError(e);
                    e.printStackTrace();
                }
            }
        });
    }

    private void downloadCallback(String desc) {
        if (callback != null) {
            callback.onError(new Exception(desc));
        }
    }

    public interface DownloadCallback {
        void onComplete(File file);

        void onError(Throwable throwable);
    }
}
