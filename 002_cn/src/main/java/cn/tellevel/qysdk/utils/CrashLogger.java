/*
 * Records uncaught exceptions, main-thread stalls and caller-supplied error text as UTF-8 files in
 * an app-private directory, then posts each file gzip-compressed over HTTP. init() is the entry
 * point: it checks config and process, installs a default uncaught-exception handler that writes a
 * crash file before delegating, prunes old files, queues the oldest files for upload and can start
 * a watchdog that compares a timestamp refreshed by a main-thread ping. Every saved file goes to
 * uploadCrashLog on a small bounded executor. That method throttles sends using success and
 * failure timestamps kept in SharedPreferences, and schedules backoff retries when a send fails.
 * Files are removed after a successful upload, by age and count pruning, or, for stall reports,
 * when a newer one is written.
 */
package cn.tellevel.qysdk.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;

import cn.tellevel.qysdk.QuYouSdk;
import cn.tellevel.qysdk.QuYouSdkConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.GZIPOutputStream;

/**
 * CrashLogger：异常采集与自动上传（包含 ANR 看门狗）
 *
 * 说明：
 * - 记录崩溃并保存到 app 私有目录: context.getFilesDir()/yq_crash_logs
 * - 支持崩溃、ANR 与自定义异常日志上传（gzip 压缩）
 * - 提供多重保护：
 * - 仅在主进程初始化；前后台 / 屏幕状态联合过滤 ANR
 * - 上传间隔限制（成功后 5 分钟 / 失败后 10 分钟）
 * - 日志文件数量 + 保留时间双重清理（最大 50 个文件 / 7 天）
 * - 崩溃 3 秒内不重复保存
 * - 初始化冷却，防止意外多重触发
 * - 自动重试上传机制，指数退避策略（最多 5 次）
 * - 上传线程池有界队列限流
 */
public final class CrashLogger {
    // 配置 / 常量

    private static final String TAG = "YQSDK";                           // 日志 TAG
    /**
     * Every reader and writer builds its path as getFilesDir()/LOG_DIR, so crash, ANR and custom
     * files share one directory and one file-count limit.
     */
    private static final String LOG_DIR = "yq_crash_logs";                // 本地日志目录名
    /**
     * Compared in uploadCrashLog against the persisted last-success time, so the limit still
     * applies across process restarts.
     */
    private static final long UPLOAD_INTERVAL = 5 * 60 * 1000L;          // 成功上传后的最小上传间隔（5 分钟）
    private static final long LOG_EXPIRATION_TIME = 7 * 24 * 60 * 60 * 1000L; // 文件保留时长（7 天）
    private static final int MAX_LOG_FILES = 50;                         // 最大文件数
    /**
     * With pings every ANR_CHECK_INTERVAL, a healthy main thread keeps the gap near 2000 ms; a
     * stall is flagged at the first 2-second check after the gap passes 5000 ms, so detection
     * lands roughly 5 to 7 seconds after the last ping.
     */
    private static final long ANR_THRESHOLD = 5000L;                     // ANR 阻塞阈值（5 秒）
    private static final long INIT_COOL_DOWN = 3000L;                    // 初始化防抖冷却（ms）
    private static final long CRASH_DUP_INTERVAL = 3000L;                // 重复崩溃过滤时间（3 秒内不重复保存）
    private static final String PREF_NAME = "YQ_CrashLoggerPrefs";       // SharedPreferences 名称
    private static final String KEY_LAST_UPLOAD = "last_upload";         // 最后上传时间键
    private static final String KEY_LAST_FAIL = "last_fail";             // 最后失败时间键
    private static final long ANR_CHECK_INTERVAL = 2000L;                // ANR 检测循环间隔（ms）
    /**
     * Compared against sLastAnrTs, which is static and not persisted, so the window restarts with
     * each process.
     */
    private static final long ANR_KEEP_ONE_WINDOW = 3 * 60 * 1000L;      // 在 3 分钟内只保留一份 ANR
    private static final long RETRY_INTERVAL = 10 * 60 * 1000L;          // 上传失败后的最小上传间隔（10 分钟）
    /**
     * Only appears in the log line that reports the next batch time; batches are started from init
     * and from scheduleRetryUpload.
     */
    private static final long BATCH_UPLOAD_INTERVAL = 10 * 60 * 1000L;   // 批量上传计划间隔（10 分钟）
    /**
     * Each upload task has its own interval check, and the first task's result writes a timestamp,
     * so in practice a batch usually sends at most one file.
     */
    private static final int MAX_BATCH_UPLOAD = 2;                       // 单次批量上传的最大文件数
    private static final int MAX_RETRY_ATTEMPTS = 5;                     // 最大重试次数
    private static final long INITIAL_RETRY_DELAY = 3 * 60 * 1000L;      // 首次重试延迟（3 分钟）
    /**
     * Together with RETRY_INTERVAL as a floor, attempts 0 to 4 give delays of 10, 10, 12, 24 and
     * 30 minutes; see scheduleRetryUpload.
     */
    private static final long MAX_RETRY_DELAY = 30 * 60 * 1000L;         // 最大重试延迟（30 分钟）
    /** 文件名时间戳格式（SimpleDateFormat 非线程安全） */
    private static final SimpleDateFormat FILE_TS_FMT = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.getDefault());
    /**
     * Shared by many threads; every use goes through formatTs, which locks the formatter instance.
     */
    private static final SimpleDateFormat HUMAN_TS_FMT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile CrashLogger sInstance;      // 单例实例
    // 全局静态时间戳
    private static long sLastCrashTs = 0L;              // 上次崩溃保存时间戳
    private static long sLastAnrTs = 0L;                // 上次 ANR 保存时间戳
    private static long sLastInitTs = 0L;               // 上次初始化时间戳
    private static long sLastSkipWarnTs = 0L;
    private final Context context;
    private final ThreadPoolExecutor uploadExecutor;  // 上传线程池
    // 运行时状态
    private volatile boolean isInitialized = false;     // 是否已初始化
    private volatile boolean isWatching = false;        // 是否正在监控 ANR
    /**
     * Starts at construction time, so the first watchdog check measures from object creation until
     * the first ping runs.
     */
    private final AtomicLong lastResponseTime =         // 主线程最近一次回应时间戳
            new AtomicLong(System.currentTimeMillis());
    private volatile boolean isAppInForeground = false; // 应用是否在前台
    /**
     * Raised on onActivityStarted and lowered on onActivityStopped; the foreground flag is derived
     * from it, apart from onActivityResumed, which sets the flag directly.
     */
    private volatile int startedActivityCount = 0;      // 可见 Activity 计数
    private volatile boolean lifecycleCallbacksRegistered = false;
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    private HandlerThread watchdogThread;               // ANR 看门狗线程
    private Runnable pingRunnable;                      // 主线程 ping 任务
    /**
     * Bound to the main looper explicitly, so the instance can be built on any thread while pings
     * still run on the main thread.
     */
    private final Handler pingHandler = new Handler(Looper.getMainLooper()); // 主线程 ping 所用 Handler
    /**
     * Read and written under the instance lock in scheduleRetryUpload and after a successful
     * upload; only a success resets it to zero.
     */
    private int retryAttempt = 0;                       // 当前重试次数
    private long nextRetryAt = 0L;                      // 下次重试时间戳

    /**
     * With ThreadPoolExecutor a second thread is created only once the 16-slot queue is full, so
     * uploads normally run one at a time in submission order. A task that arrives while both
     * threads are busy and the queue is full goes to the rejection handler, which logs a warning
     * and drops it.
     */
    private CrashLogger(Context context) {
        this.context = context;
        // 上传线程池：有界队列、拒绝策略记录日志并丢弃
        uploadExecutor = new ThreadPoolExecutor(
                1,
                2,
                30L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(16),
                r -> {
                    Thread t = new Thread(r, "YQ_CrashUploader");
                    // Daemon threads do not keep the JVM alive, so a queued upload does not hold
                    // up process exit.
                    t.setDaemon(true);
                    return t;
                },
                (r, executor) -> Log.w(TAG, "上传任务过多，已丢弃一个排队任务")
        );

    }

    /**
     * 删除超过保留时长的文件，并限制最大文件数
     */
    private void cleanupExpiredLogs() {
        // Runs the age pass before the count pass, so files removed for age no longer count toward
        // the 50-file limit.
        File logDir = new File(context.getFilesDir(), LOG_DIR);
        if (!logDir.exists()) return;

        final long now = System.currentTimeMillis();
        File[] files = logDir.listFiles();
        if (files == null) return;

        // 删除过期
        for (File f : files) {
            // Age is measured from the last-modified time: a file written 7 days and 1 ms ago is
            // deleted, one written exactly 7 days ago is kept.
            if (now - f.lastModified() > LOG_EXPIRATION_TIME) {
                //noinspection ResultOfMethodCallIgnored
                f.delete();
            }
        }
        // 限制数量
        limitLogFileCount(logDir);
    }

    /**
     * 只保留最近的一个 ANR 文件
     */
    private void cleanupOldAnrFilesKeepLatestOne() {
        // Selects files by the "anr_" name prefix that saveANRLog passes to saveLogToFile; crash
        // and custom files are left alone.
        File logDir = new File(context.getFilesDir(), LOG_DIR);
        if (!logDir.exists()) return;

        File[] files = logDir.listFiles();
        if (files == null) return;

        List<File> anrFiles = new ArrayList<>();
        for (File f : files) {
            if (f.getName().startsWith("anr_")) {
                anrFiles.add(f);
            }
        }

        // With zero or one stall file there is nothing older to remove.
        if (anrFiles.size() <= 1) return;

        // 按时间排序
        Collections.sort(anrFiles,
                (a, b) -> Long.compare(a.lastModified(), b.lastModified()));

        // 删除旧的，只保留最新
        for (int i = 0; i < anrFiles.size() - 1; i++) {
            // The list is sorted oldest first, so this loop deletes every entry except the last,
            // which is the newest.
            anrFiles.get(i).delete();
        }
    }

    /**
     * 安全退出应用
     * 策略：
     * - 延迟 300ms 保证日志写入完成
     * - 强制结束当前进程
     * - 再调用 System.exit
     */
    private void forceExitSafely() {
        // Runs on a new thread so the caller, usually the crash handler, returns at once; the 300
        // ms sleep runs before the process is killed.
        new Thread(() -> {
            try {
                // 稍等一会儿确保日志落盘完成
                Thread.sleep(300);
            } catch (InterruptedException ie) {
                // 忽略：继续退出
            }

            // 强制结束进程
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(10);
        }).start();
    }

    /**
     * 获取单例，使用 Application Context 避免内存泄漏
     *
     * @param context Context
     * @return CrashLogger
     */
    public static CrashLogger getInstance(Context context) {
        // Only the first call's context is used; later calls return the existing instance and
        // ignore their argument.
        if (sInstance == null) {
            synchronized (CrashLogger.class) {
                if (sInstance == null) {
                    // getApplicationContext is kept instead of the caller's context, so no
                    // Activity is held for the singleton's lifetime.
                    sInstance = new CrashLogger(context.getApplicationContext());
                }
            }
        }
        return sInstance;
    }

    /**
     * 获取设备 IPv4 地址
     *
     * @return IP 字符串，失败返回 "Unknown"
     */
    private String getLocalIpAddress() {
        // Returns the first non-loopback IPv4 address in the order the interfaces are enumerated;
        // on a device with Wi-Fi and mobile both up, which one wins depends on that order.
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                NetworkInterface intf = interfaces.nextElement();
                Enumeration<InetAddress> addrs = intf.getInetAddresses();
                while (addrs.hasMoreElements()) {
                    InetAddress addr = addrs.nextElement();
                    // IPv6 and loopback addresses are passed over; if every interface holds only
                    // those, the loops end and "Unknown" is returned.
                    if (!addr.isLoopbackAddress() && (addr instanceof Inet4Address)) {
                        return addr.getHostAddress();
                    }
                }
            }
        } catch (Throwable ignored) {
            //Ignore
        }

        return "Unknown";
    }

    /**
     * 获取当前网络类型（MOBILE / WIFI 等）
     *
     * @return 网络类型字符串
     */
    private String getNetworkType() {
        try {
            // Any failure, including a null service, is caught and gives "Unknown", while a device
            // with no active network gives "None".
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = cm.getActiveNetworkInfo();
            return ni != null ? ni.getTypeName() : "None";
        } catch (Throwable t) {
            return "Unknown";
        }
    }

    /**
     * 获取应用版本名
     *
     * @return 版本名或 "Unknown"
     */
    private String getVersionName() {
        try {
            // Any lookup failure gives "Unknown"; this value is used in crash files, custom logs
            // and the X-App-Version header.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Throwable t) {
            return "Unknown";
        }
    }

    private static String formatTs(SimpleDateFormat fmt, Date date) {
        // SimpleDateFormat keeps mutable state, so the lock lets crash, watchdog and upload
        // threads share the two static formatters.
        synchronized (fmt) {
            return fmt.format(date);
        }
    }

    /**
     * 使用 gzip 压缩字节数组
     *
     * @param raw 原始字节
     * @return 压缩后的字节
     */
    private static byte[] gzipBytes(byte[] raw) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // The try-with-resources closes the gzip stream, which writes the trailer; reading bos
        // only after the block ends is what makes the output complete.
        try (GZIPOutputStream gos = new GZIPOutputStream(bos)) {
            gos.write(raw);
        }
        return bos.toByteArray();
    }

    /**
     * 是否应用处于前台（基于可见 Activity 的计数）
     *
     * @param context 未使用，保留参数以统一接口
     * @return true 前台，false 后台
     */
    private boolean isAppInForeground(Context context) {
        // The parameter is ignored; the value is the flag kept by the lifecycle callbacks, which
        // stays false if they were never registered.
        return isAppInForeground;
    }

    /**
     * 判断当前进程是否主进程
     *
     * @param context Context
     * @return true 主进程，false 非主进程
     */
    private boolean isMainProcess(Context context) {
        // Gets the process name from Application.getProcessName on API 28 and later, otherwise by
        // reflection on ActivityThread. If the name cannot be found, or anything throws, the
        // process is treated as the main one. A secondary process such as "pkg:remote" does not
        // equal the package name and returns false.
        try {
            String pkg = context.getPackageName();
            String procName = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                procName = Application.getProcessName();
            }
            if (procName == null || procName.isEmpty()) {
                // 兼容反射方式
                try {
                    Class<?> at = Class.forName("android.app.ActivityThread");
                    Method currentProcessName = at.getDeclaredMethod("currentProcessName");
                    Object r = currentProcessName.invoke(null);
                    if (r instanceof String) procName = (String) r;
                } catch (Throwable ignored) {
                    // ignore
                }
            }
            if (procName == null || procName.isEmpty()) {
                return true;
            }
            return pkg.equals(procName);
        } catch (Throwable t) {
            // 安全回退：认为为主进程
            return true;
        }
    }

    /**
     * 判断屏幕是否为 ON（用于降低后台误判）
     *
     * @param context Context
     * @return true 屏幕亮，false 屏幕灭
     */
    private boolean isScreenOn(Context context) {
        try {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // Treats the screen as on whenever the PowerManager is missing or throws, so ANR
            // reporting is filtered by screen state only when the state is actually known.
            if (pm != null) return pm.isInteractive();
        } catch (Throwable ignored) {
        }
        return true;
    }

    /**
     * 判断上传结果 body 是否为成功（兼容常见返回格式）
     *
     * @param body 服务端返回字符串
     * @return true 成功，false 否则
     */
    private boolean isUploadSuccess(String body) {
        if (body == null) return false;
        // Matching is exact after trim and lowercase: "  OK\n" becomes "ok" and passes, and
        // {"Code":200} passes, but {"code": 200} with a space after the colon does not, because
        // contains needs the exact substring.
        String b = body.trim().toLowerCase();
        return b.contains("\"code\":200") ||
                b.contains("\"status\":\"ok\"") ||
                b.contains("\"success\":true") ||
                b.equals("ok") ||
                b.equals("success");
    }

    /**
     * 限制日志目录下文件数不超过 MAX_LOG_FILES（删除最旧的多余文件）
     *
     * @param logDir 日志目录
     */
    private void limitLogFileCount(File logDir) {
        // Counts every file in the directory regardless of prefix: with 53 files the array is
        // sorted oldest first and the 3 oldest are deleted, leaving 50.
        File[] files = logDir.listFiles();
        if (files == null || files.length <= MAX_LOG_FILES) return;

        Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));
        int deleteCount = files.length - MAX_LOG_FILES;
        for (int i = 0; i < deleteCount; i++) {
            //noinspection ResultOfMethodCallIgnored
            files[i].delete();
        }
    }

    /**
     * 读取文件全部字节到内存
     *
     * @param file 文件对象
     * @return 字节数组
     */
    private static byte[] readAllBytes(File file) throws IOException {
        // The initial capacity is capped at 1 MiB, but the loop still reads the whole file and
        // lets the buffer grow past that.
        ByteArrayOutputStream bos = new ByteArrayOutputStream((int) Math.min(file.length(), 1 << 20));
        try (InputStream in = new FileInputStream(file)) {
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) bos.write(buf, 0, n);
        }
        return bos.toByteArray();
    }

    /**
     * 读取 HttpURLConnection 响应
     *
     * @param conn 连接对象
     * @return 响应字符串或""
     */
    private String readResponse(HttpURLConnection conn) {
        // HttpURLConnection throws from getInputStream for error statuses, so the catch reads the
        // error stream instead and the server's error body still reaches the success check.
        try (InputStream in = conn.getInputStream()) {
            return readStreamToString(in);
        } catch (IOException e) {
            try {
                InputStream errStream = conn.getErrorStream();
                if (errStream != null) {
                    try (InputStream err = errStream) {
                        return readStreamToString(err);
                    }
                }
            } catch (Throwable ignore) {
            }
        }
        return "";
    }

    /**
     * 读取输入流为字符串（UTF-8）
     *
     * @param in 输入流
     * @return 字符串
     */
    private String readStreamToString(InputStream in) {
        // Decodes the collected bytes as UTF-8 and closes the stream itself; a read failure
        // produces "" rather than partial text.
        if (in == null) return "";
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        int len;
        try {
            while ((len = in.read(buf)) != -1) bos.write(buf, 0, len);
            return bos.toString(StandardCharsets.UTF_8.name());
        } catch (IOException ignore) {
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
            try {
                bos.close();
            } catch (IOException ignored) {
            }
        }
        return "";
    }

    /**
     * 注册 Application 生命周期回调，维护前台状态
     */
    private void registerLifecycleCallbacksIfNeeded() {
        if (lifecycleCallbacksRegistered) return;
        // Registration needs an Application; if the stored context is not one, no callbacks run,
        // isAppInForeground stays false and the watchdog never records a stall.
        if (!(context instanceof Application)) return;

        lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedActivityCount++;
                // A started Activity counts as visible, so a count of one or more means
                // foreground.
                isAppInForeground = startedActivityCount > 0;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Resume sets the flag directly without touching the count, covering a resume seen
                // without a matching start callback.
                isAppInForeground = true;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                // Clamped at zero so a stop without a matching start cannot drive the count
                // negative and leave the flag wrong.
                startedActivityCount = Math.max(0, startedActivityCount - 1);
                isAppInForeground = startedActivityCount > 0;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        };

        ((Application) context).registerActivityLifecycleCallbacks(lifecycleCallbacks);
        // Set after the call succeeds, so if registration throws, a later init will try again.
        lifecycleCallbacksRegistered = true;
    }

    /**
     * 尝试重试上传崩溃日志（内部调用）
     *
     * @param isStartup 是否为初始化触发（当前未使用）
     */
    private void retryUploadCrashLogsInternal(boolean isStartup) {
        // Sorts files oldest first and queues at most MAX_BATCH_UPLOAD of them, so a backlog of 10
        // files sends its 2 oldest in this round. Each queued task still faces the interval checks
        // in uploadCrashLog. The argument does not affect the result.
        File logDir = new File(context.getFilesDir(), LOG_DIR);
        if (!logDir.exists()) return;

        File[] files = logDir.listFiles();
        if (files == null || files.length == 0) return;

        Arrays.sort(files, (a, b) -> Long.compare(a.lastModified(), b.lastModified()));

        // === 批量控制 ===
        int maxBatch = MAX_BATCH_UPLOAD;
        // Math.min keeps the index in range when fewer than two files exist: with one file, one
        // task is queued.
        int uploadCount = Math.min(files.length, maxBatch);
        Log.i(TAG, "触发批量上传任务：共 " + files.length + " 条日志，当前上传 " + uploadCount + " 条");

        for (int i = 0; i < uploadCount; i++) {
            File f = files[i];
            // Only queues the tasks; the executor threads do the reading and network work, so this
            // returns quickly even when called from init.
            uploadExecutor.execute(() -> uploadCrashLog(f));
        }

        // 打印下次计划上传的时间（便于调试审查）
        long baseTime = System.currentTimeMillis();
        long nextTime = baseTime + BATCH_UPLOAD_INTERVAL; // 10分钟后

        Log.i(TAG, "下次计划上传时间：" + formatTs(HUMAN_TS_FMT, new Date(nextTime)) + " (+600 秒)");
    }

    /**
     * 对字符串安全保护（避免 null）
     *
     * @param s 原字符串
     * @return 非 null 字符串，空或 null 返回 "Unknown"
     */
    private String safeStr(String s) {
        // Keeps header lines in the crash file readable when a config value is null or empty.
        return (s == null || s.isEmpty()) ? "Unknown" : s;
    }

    /**
     * 保存 ANR 日志到文件（带时间）
     *
     * @param trace ANR 栈信息字符串
     */
    private void saveANRLog(String trace) {
        StringBuilder sb = new StringBuilder();
        sb.append("时间: ").append(formatTs(HUMAN_TS_FMT, new Date())).append("\n");
        sb.append("包名: ").append(context.getPackageName()).append("\n\n");
        sb.append("---- ANR 详情 ----\n").append(trace);
        // Goes through the same save path as crashes, so a stall report is also count-limited and
        // queued for upload.
        saveLogToFile("anr_", sb.toString());
    }

    /**
     * 保存崩溃日志到文件（带采集元信息），并在保存后触发异步上传
     *
     * @param throwable 捕获到的异常对象
     */
    private void saveCrashLog(Throwable throwable) {
        // 重复崩溃过滤（3 秒内不重复保存）
        long now = System.currentTimeMillis();
        // Example: a crash saved at t=1000 makes one at t=3500 (2500 ms later) return without
        // saving, while one at t=4000 is saved and becomes the new reference.
        if (now - sLastCrashTs < CRASH_DUP_INTERVAL) return;
        sLastCrashTs = now;

        StringWriter sw = new StringWriter();
        // printStackTrace writes the whole chain, including "Caused by" sections, so the file
        // holds nested causes as well.
        throwable.printStackTrace(new PrintWriter(sw));
        String trace = sw.toString();

        StringBuilder sb = new StringBuilder();
        try {
            // If this or any later lookup throws, the catch appends a note and the stack; header
            // lines already appended before the failure remain above it.
            String appName = context.getPackageManager()
                    .getApplicationLabel(context.getApplicationInfo()).toString();


            // 主要字段写到同一区块，便于阅读
            sb.append("时间: ").append(formatTs(HUMAN_TS_FMT, new Date())).append("\n");
            sb.append("应用名称: ").append(appName).append("\n");
            sb.append("包名: ").append(context.getPackageName()).append("\n");
            // 游戏ID
            sb.append("游戏ID: ").append(safeStr(QuYouSdkConfig.getInstance().getGameId())).append("\n");

            // 玩家ID -> UserBean 中的用户 ID
            String playerId = null;
            try {
                // Wrapped separately because the user object can be absent before login; a failure
                // here only gives "Unknown" and does not send the method into the fallback path.
                playerId = QuYouSdkConfig.getInstance().getUserBean().getuID();
            } catch (Throwable ignored) {
                //ignored
            }
            sb.append("玩家ID: ").append(safeStr(playerId)).append("\n");
            // OAID
            sb.append("设备OAID: ").append(safeStr(QuYouSdkConfig.getInstance().getOaid())).append("\n");
            // 设备品牌
            sb.append("手机品牌: ").append(Build.BRAND).append("\n");
            sb.append("设备型号: ").append(Build.MODEL).append("\n");
            sb.append("系统版本: ").append(Build.VERSION.RELEASE).append("\n");
            sb.append("应用版本: ").append(getVersionName()).append("\n");
            // 网络类型
            String netType = getNetworkType();
            sb.append("网络类型: ").append(netType).append("\n");

            // IP 地址
            String ip = getLocalIpAddress();
            // Gathered at crash time, so on a device with no network this becomes "Unknown"
            // through getLocalIpAddress.
            sb.append("IP地址: ").append(ip).append("\n");

            // 空行分隔，明确堆栈区域
            sb.append("\n---- 崩溃堆栈 ----\n");
            sb.append(trace);

        } catch (Throwable t) {
            // fallback，至少写入基础堆栈
            sb.append("\n[采集信息异常] ").append(t.getMessage()).append("\n\n---- 崩溃堆栈 ----\n");
            sb.append(trace);
        }

        // The file is written synchronously on the crashing thread, so it is on disk before
        // control returns to the uncaught handler.
        saveLogToFile("crash_", sb.toString());
    }

    /**
     * 将日志写入文件，并触发异步上传
     *
     * @param prefix  文件名前缀（crash_ / anr_）
     * @param content 要写入的文本内容
     */
    private void saveLogToFile(String prefix, String content) {
        try {
            File logDir = new File(context.getFilesDir(), LOG_DIR);
            // The mkdirs result is not checked; if the directory still cannot be made, the stream
            // below throws and the outer catch logs it.
            if (!logDir.exists()) logDir.mkdirs();

            // Names have one-second resolution, so two saves with the same prefix in the same
            // second write to the same file and the second replaces the first.
            String fileName = prefix + formatTs(FILE_TS_FMT, new Date()) + ".log";
            File logFile = new File(logDir, fileName);

            try (FileOutputStream fos = new FileOutputStream(logFile)) {
                fos.write(content.getBytes(StandardCharsets.UTF_8));
            }

            Log.i(TAG, "日志已保存: " + logFile.getAbsolutePath());
            // Runs after the write so the new file is counted; as the newest file it sorts last
            // and is not one of those removed.
            limitLogFileCount(logDir);

            // 异步触发上传
            uploadExecutor.execute(() -> uploadCrashLog(logFile));

        } catch (Throwable t) {
            Log.e(TAG, "写入日志失败", t);
        }
    }

    /**
     * 计划下一次重试上传（指数退避，最多 MAX_RETRY_ATTEMPTS 次）
     */
    private synchronized void scheduleRetryUpload() {
        // After five scheduled retries nothing more is scheduled until a successful upload resets
        // the counter.
        if (retryAttempt >= MAX_RETRY_ATTEMPTS) {
            Log.w(TAG, "已达到最大重试次数，停止重试");
            return;
        }

        // 指数退避时间（单位：毫秒）
        long delay = Math.max(Math.min(INITIAL_RETRY_DELAY * (1L << retryAttempt), MAX_RETRY_DELAY), RETRY_INTERVAL);
        retryAttempt++;
        nextRetryAt = System.currentTimeMillis() + delay;

        Log.w(TAG, "第 " + retryAttempt + " 次重试计划于 " +
                formatTs(HUMAN_TS_FMT, new Date(nextRetryAt)) +
                " 进行 (延迟 " + (delay / 1000) + " 秒)");

        // 在上传线程池中提交延时上传任务
        new Handler(Looper.getMainLooper()).postDelayed(() -> uploadExecutor.execute(() -> {
            Log.i(TAG, "开始执行第 " + retryAttempt + " 次重试上传...");
            retryUploadCrashLogsInternal(false); //触发文件遍历上传逻辑
        }), delay);
    }


    /**
     * 启动 ANR 看门狗（内部实现）
     */
    private void startANRWatchDogInternal() {
        // Guards against starting a second watchdog thread and ping loop while one is running.
        if (isWatching) return;
        isWatching = true;

        final Handler mainHandler = pingHandler;
        pingRunnable = new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread; while that thread is blocked this cannot run, so the
                // timestamp goes stale and the watchdog sees the gap grow.
                lastResponseTime.set(System.currentTimeMillis());
                // Reposts itself every 2 seconds until isWatching is cleared;
                // stopANRWatchDogInternal also removes the pending post.
                if (isWatching) mainHandler.postDelayed(this, ANR_CHECK_INTERVAL);
            }
        };

        watchdogThread = new HandlerThread("YQ_ANRWatchDog");
        watchdogThread.setDaemon(true);
        watchdogThread.start();
        // The loop posted below never returns until stopped, so it occupies this looper for the
        // watchdog's whole lifetime.
        Handler watch = new Handler(watchdogThread.getLooper());

        // 看门狗循环：定期检查 lastResponseTime
        watch.post(() -> {
            while (isWatching && !Thread.interrupted()) {
                try {
                    Thread.sleep(ANR_CHECK_INTERVAL);
                    long delta = System.currentTimeMillis() - lastResponseTime.get();
                    // All three must hold: foreground, screen on and a gap over 5000 ms, so stalls
                    // while backgrounded or with the screen off are not recorded.
                    if (isAppInForeground(context) && isScreenOn(context) && delta > ANR_THRESHOLD) {
                        // ANR 节流：仅允许每 3 分钟一份
                        long now = System.currentTimeMillis();
                        // Example: a stall saved at 12:00:00 blocks new reports until 12:03:00;
                        // one detected at 12:02:59 only logs the suppression message.
                        if (now - sLastAnrTs >= ANR_KEEP_ONE_WINDOW) {
                            StringBuilder sb = new StringBuilder();
                            // Reads the main thread's stack at detection time, which shows where
                            // it is stuck now rather than where the stall began.
                            Thread main = Looper.getMainLooper().getThread();
                            sb.append("主线程阻塞时长: ").append(delta).append(" ms\n\n");
                            for (StackTraceElement ste : main.getStackTrace()) {
                                sb.append(ste).append("\n");
                            }
                            saveANRLog(sb.toString());
                            // Updated only after the save, so a save that throws leaves the window
                            // unstarted and the next detection may try again.
                            sLastAnrTs = now;

                            // 删除旧的 ANR 文件，仅保留最新
                            cleanupOldAnrFilesKeepLatestOne();

                        } else {
                            // 3 分钟内直接忽略
                            Log.w(TAG, "ANR 短期抑制：3 分钟内仅保留一份 ANR 日志");
                        }
                        // 重置检测时间，避免重复判定
                        lastResponseTime.set(System.currentTimeMillis());
                    }
                } catch (InterruptedException ie) {
                    // interrupted -> 退出循环
                    break;
                } catch (Throwable t) {
                    // Any other error is logged and the loop carries on, so one failed save does
                    // not end monitoring.
                    Log.e(TAG, "ANR WatchDog loop error", t);
                }
            }
        });

        // 立即启动 ping（主线程）
        pingHandler.post(pingRunnable);
    }

    /**
     * 停止 ANR 看门狗（内部实现，线程安全）
     */
    private synchronized void stopANRWatchDogInternal() {
        // Returns early when nothing is running, so the call in init's disabled branch does no
        // work when no watchdog was started.
        if (!isWatching && watchdogThread == null) return;

        isWatching = false;
        if (pingRunnable != null) {
            // Removes the pending ping so the main looper holds no reference to it after the
            // watchdog stops.
            pingHandler.removeCallbacks(pingRunnable);
            pingRunnable = null;
        }

        if (watchdogThread != null) {
            try {
                watchdogThread.interrupt();
                // The interrupt ends the blocking loop and quitSafely then lets the looper finish,
                // so the thread can exit.
                watchdogThread.quitSafely();
            } catch (Throwable ignored) {
            }
            watchdogThread = null;
        }
        Log.i(TAG, "ANR 监控线程已安全停止");
    }

    /**
     * 上传单个本地日志文件到远程 endpoint（gzip 压缩、支持自动重试）
     *
     * @param logFile 日志文件
     */
    private void uploadCrashLog(File logFile) {
        // Both timestamps are persisted, so a process that starts again within the interval after
        // a send or failure still skips uploading.
        final SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();
        long lastUploadTime = prefs.getLong(KEY_LAST_UPLOAD, 0);
        long lastFailTime = prefs.getLong(KEY_LAST_FAIL, 0);

        // 上传频率保护：并且失败节流
        if (now - lastUploadTime < UPLOAD_INTERVAL ||
                now - lastFailTime < RETRY_INTERVAL) {
            Log.w(TAG, "因上传间隔限制，跳过本次上传");
            return;
        }

        String serverUrl = QuYouSdkConfig.getInstance().getCrashLoggerServerUrl();
        if (serverUrl == null || serverUrl.isEmpty()) {
            // Returns without writing a failure time or scheduling a retry, so a missing URL does
            // not use up retry attempts.
            Log.e(TAG, "上传跳过：未配置服务器地址");
            return;
        }

        try {
            // The whole file is loaded into memory and compressed in one step before the
            // connection is opened.
            byte[] raw = readAllBytes(logFile);
            byte[] gz = gzipBytes(raw);

            URL url = new URL(serverUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(15000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            conn.setRequestProperty("Content-Encoding", "gzip");
            conn.setRequestProperty("X-App-Package", context.getPackageName());
            conn.setRequestProperty("X-App-Oaid", QuYouSdkConfig.getInstance().getOaid());
            // The game id header is read from manifest metadata through the SDK's own context,
            // separate from the config value written into the crash file.
            conn.setRequestProperty("X-Game-Id", LwCommonUtils.getMetaData(QuYouSdk.getInstance().getContext(), "QY_GAMEID"));
            conn.setRequestProperty("X-App-Version", getVersionName());

            // 存在会话令牌时附带鉴权头
            String token = QuYouSdkConfig.getInstance().getSessionToken();
            if (!TextUtils.isEmpty(token)) {
                conn.setRequestProperty("Authorization", "Bearer " + token);
            }

            // The request is sent when the body is written; closing the stream finishes the upload
            // before the response is read.
            try (OutputStream os = conn.getOutputStream()) {
                os.write(gz);
                os.flush();
            }

            String body = readResponse(conn);
            Log.i(TAG, "服务器响应内容: " + body);

            // Success depends only on the body text; the HTTP status is not checked, so an error
            // status whose body matches still counts as success.
            if (isUploadSuccess(body)) {
                // Uses the time taken at the start of this call, so the 5-minute window counts
                // from when the attempt began.
                prefs.edit().putLong(KEY_LAST_UPLOAD, now).apply();
                synchronized (this) {
                    retryAttempt = 0;
                }
                //noinspection ResultOfMethodCallIgnored
                logFile.delete();
                Log.i(TAG, "崩溃日志上传成功并已删除本地文件");
            } else {
                // Failure time plus a scheduled retry; the 10-minute floor on retry delays matches
                // RETRY_INTERVAL, so the retry is not blocked by this timestamp.
                prefs.edit().putLong(KEY_LAST_FAIL, now).apply();
                Log.e(TAG, "上传失败，服务端返回内容: " + body);
                scheduleRetryUpload();
            }
            conn.disconnect();

        } catch (Throwable t) {
            // Covers read, compression and network errors the same way as a failed response,
            // including scheduling a retry.
            prefs.edit().putLong(KEY_LAST_FAIL, System.currentTimeMillis()).apply();
            Log.e(TAG, "上传异常", t);
            scheduleRetryUpload();
        }
    }


    /**
     * 初始化：注册 Uncaught Handler、清理过期日志、触发上传、必要时开启 ANR 看门狗。
     * 可重复调用（内部有节流），但建议在 Application.onCreate() 中调用一次。
     *
     * 该方法是 CrashLogger 的入口，包含捕获 Uncaught Exception、注册 ANR 看门狗、清理旧日志等逻辑。
     */
    public void init() {

        // Checked before the process check and the cooldown, so a disabled logger sets no state at
        // all.
        if (!QuYouSdkConfig.getInstance().isEnableCrashLogger()) {
            Log.i(TAG, "CrashLogger 已禁用，跳过初始化");
            return;
        }

        if (!isMainProcess(context)) {
            Log.w(TAG, "非主进程，跳过 CrashLogger 初始化");
            return;
        }

        synchronized (CrashLogger.class) {
            long now = System.currentTimeMillis();
            // Example: init at t=0 runs, and a second call at t=2000 returns silently; a call at
            // t=3500 gets through and takes the re-initialise path below.
            if (now - sLastInitTs < INIT_COOL_DOWN) return;
            sLastInitTs = now;

            if (isInitialized) {
                Log.w(TAG, "检测到重复初始化请求，正在安全重启 ANR 监控线程...");
                // Stops the running watchdog so the start below creates a fresh thread and ping
                // loop instead of returning early on isWatching.
                stopANRWatchDogInternal();
                isInitialized = false;
            }
            Log.i(TAG, "异常监控模块初始化中...");

            // 注册前后台生命周期回调（用于过滤后台误报）
            registerLifecycleCallbacksIfNeeded();

            // 获取原有的默认异常处理器
            final Thread.UncaughtExceptionHandler defaultHandler =
                    Thread.getDefaultUncaughtExceptionHandler();

            // 设置自定义的未捕获异常处理器
            Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
                // Runs on the thread that threw, which may be the main thread.
                Log.e(TAG, "捕获到未处理异常", throwable);

                // 保存日志
                saveCrashLog(throwable);

                // 等待日志落盘（防止文件未写完）
                try {
                    // The crash file is already written when saveCrashLog returns; this short
                    // pause comes before handing over to the previous handler.
                    Thread.sleep(100L);
                } catch (InterruptedException ignored) {
                }

                // 交给原有 Handler 处理，失败或不存在时强制退出
                if (defaultHandler != null) {
                    try {
                        // Delegating keeps the platform's usual crash handling; the process is
                        // ended here only when no previous handler exists or it throws.
                        defaultHandler.uncaughtException(thread, throwable);
                    } catch (Throwable t) {
                        forceExitSafely();
                    }
                } else {
                    forceExitSafely();
                }
            });


            // 清理过期日志并尝试上传
            cleanupExpiredLogs();
            // Runs after pruning so expired files are not uploaded; leftover crash files from the
            // last run are among the oldest and go first.
            retryUploadCrashLogsInternal(true);

            // 启动 ANR 看门狗（如配置开启）

            if (QuYouSdkConfig.getInstance().isEnableAnrWatchDog()) {
                startANRWatchDogInternal();
            } else {
                stopANRWatchDogInternal();
            }

            // Set last, so a call that returns early above never marks the logger initialised.
            isInitialized = true;
            Log.i(TAG, "YQ_CrashLogger 初始化完成");
        }
    }

    /**
     * 保存自定义异常日志
     *
     * @param content       异常详细堆栈或文本
     * @param exceptionType 异常类型标识（用于文件命名和日志归类）
     */
    public void saveCustomExceptionLog(String content, String exceptionType) {
        // A null exceptionType throws inside the try and is only logged; no file is written.
        try {
            // 创建日志目录
            File logDir = new File(context.getFilesDir(), LOG_DIR);
            // Unlike saveLogToFile, a failed directory creation returns here before any file is
            // opened.
            if (!logDir.exists() && !logDir.mkdirs()) {
                Log.e(TAG, "创建日志目录失败");
                return;
            }

            // 生成文件名：sdk_exception_<时间戳>_<类型>.log
            String timestamp = formatTs(FILE_TS_FMT, new Date());
            // Each character outside ASCII letters and digits becomes "_": "Net Error/Timeout"
            // becomes "Net_Error_Timeout" in the file name, while the header keeps the raw text.
            String safeType = exceptionType.replaceAll("[^a-zA-Z0-9]", "_");
            // Same-second reports with the same type share a name and the later one replaces the
            // earlier.
            String fileName = String.format("sdk_exception_%s_%s.log", timestamp, safeType);
            File logFile = new File(logDir, fileName);

            // 构建日志内容
            StringBuilder sb = new StringBuilder();
            sb.append("=== SDK自定义异常报告 ===\n")
                    .append("报告时间: ").append(formatTs(HUMAN_TS_FMT, new Date())).append("\n")
                    .append("异常类型: ").append(exceptionType).append("\n")
                    .append("应用版本: ").append(getVersionName()).append("\n")
                    .append("设备IP: ").append(getLocalIpAddress()).append("\n")
                    .append("网络类型: ").append(getNetworkType()).append("\n\n")
                    .append(content);

            // 写入文件
            try (FileOutputStream fos = new FileOutputStream(logFile)) {
                fos.write(sb.toString().getBytes(StandardCharsets.UTF_8));
            }

            Log.i(TAG, "自定义异常日志已保存: " + logFile.getAbsolutePath());
            // The custom file counts toward the shared 50-file limit, so many custom reports can
            // push out older crash files.
            limitLogFileCount(logDir);

            // 异步上传
            uploadExecutor.execute(() -> uploadCrashLog(logFile));

        } catch (Throwable t) {
            Log.e(TAG, "保存自定义异常日志失败", t);
        }
    }
}
