package cn.tellevel.qysdk.utils;

import android.text.TextUtils;
import android.util.Log;

/**
 * SDK 统一日志入口。使用 android.util.Log 代理，便于控制日志级别与分段输出。
 */
public class FLogUtils {

    /**
     * Volatile is required for the double-checked locking in getInstance to publish a fully built
     * instance.
     */
    private static volatile FLogUtils fLogUtils;
    private boolean debug;

    /**
     * 默认 tag，用于 SDK 内部统一日志输出。
     */
    private static final String DEFAULT_TAG = "YQSDK";
    /**
     * 分段阈值，避免 Logcat 单条过长导致截断。
     */
    private static final int CHUNK_SIZE = 2000;

    private FLogUtils() {
        // Logging is on by default until debug(false) is called.
        debug = true;
    }

    /**
     * 懒加载单例，避免无谓创建。
     */
    public static FLogUtils getInstance() {
        if (fLogUtils == null) {
            synchronized (FLogUtils.class) {
                if (fLogUtils == null) {
                    fLogUtils = new FLogUtils();
                }
            }
        }
        return fLogUtils;
    }

    /**
     * 取日志实际调用点的 StackTraceElement，跳过 FLogUtils 内部帧。
     */
    private StackTraceElement getTargetStackTraceElement() {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
        boolean shouldTrace = false;
        // Returns the first frame right after a run of FLogUtils frames, which is the caller of
        // the public d/e method. Frames before the first FLogUtils frame, such as getStackTrace
        // itself, are skipped.
        for (StackTraceElement stackTraceElement : stackTrace) {
            boolean isLocalElement = stackTraceElement.getClassName().equals(FLogUtils.class.getName());
            if (shouldTrace && !isLocalElement) {
                return stackTraceElement;
            }
            shouldTrace = isLocalElement;
        }
        return null;
    }


    /**
     * 分发到 Log.d/Log.e。
     */
    private void log(int logLevel, String tag, String msg) {
        switch (logLevel) {
            case Log.DEBUG:
                Log.d(tag, msg);
                break;
            case Log.ERROR:
                Log.e(tag, msg);
                break;
            default:
                Log.d(tag, msg);
                break;
        }
    }

    /**
     * 拼接调用点信息。
     * msg 为 null 时输出 “null”；location 为空时只返回 msg。
     */
    private String msgFormat(String location, String msg) {
        String safeMsg = (msg == null) ? "null" : msg;
        if (location == null || location.isEmpty()) {
            return safeMsg;
        }
        return location + "\n" + safeMsg;
    }

    /**
     * 按需分段输出日志，避免一次性打印超长字符串。
     */
    private void printLog(int logLevel, String tag, String msg) {
        // 仅在超长时分段输出。
        if (msg == null) {
            log(logLevel, tag, "null");
            return;
        }
        int length = msg.length();
        if (length <= CHUNK_SIZE) {
            log(logLevel, tag, msg);
            return;
        }
        // Splits by char count. For example, a 4500-char message is logged as 2000, 2000 and 500
        // chars.
        for (int start = 0; start < length; start += CHUNK_SIZE) {
            int end = Math.min(length, start + CHUNK_SIZE);
            log(logLevel, tag, msg.substring(start, end));
        }
    }

    /**
     * 取当前调用点的简要 “at ...” 行，便于定位日志来源。
     */
    private String targetStackTraceMSg() {
        StackTraceElement targetStackTraceElement = getTargetStackTraceElement();
        if (targetStackTraceElement != null) {
            return "at " + targetStackTraceElement.getClassName()
                    + "." + targetStackTraceElement.getMethodName()
                    + "(" + targetStackTraceElement.getFileName()
                    + ":" + targetStackTraceElement.getLineNumber() + ")";
        } else {
            return "";
        }
    }


    public FLogUtils debug(boolean debug) {
        this.debug = debug;
        return this;
    }

    public boolean isDebug() {
        return debug;
    }

    /**
     * 使用默认 tag 输出 debug 日志。
     * @param msg 内容
     */
    public void d(String msg) {
        d(DEFAULT_TAG, msg);
    }

    /**
     * 使用自定义 tag 输出 debug 日志。
     * @param tag 日志 tag，空则回退到默认 tag
     * @param msg 内容
     */
    public void d(String tag, String msg) {
        // The call site is looked up even when debug is off, so each call still pays for a stack
        // walk.
        String location = targetStackTraceMSg();
        if (debug) {
            // 防御性：tag 为空回退默认 tag，保证关键日志可见。
            printLog(Log.DEBUG, safeTag(tag), msgFormat(location, msg));
        }
    }

    /**
     * 使用默认 tag 输出错误日志。
     * @param msg 内容
     */
    public void e(String msg) {
        e(DEFAULT_TAG, msg);
    }

    /**
     * 使用自定义 tag 输出错误日志。
     * @param tag 日志 tag，空则回退到默认 tag
     * @param msg 内容
     */
    public void e(String tag, String msg) {
        String location = targetStackTraceMSg();
        if (debug) {
            printLog(Log.ERROR, safeTag(tag), msgFormat(location, msg));
        }
    }

    /**
     * 使用自定义 tag 输出带异常堆栈的错误日志。
     * @param tag 日志 tag，空则回退到默认 tag
     * @param msg 内容
     * @param throwable 需要附加的异常
     */
    public void e(String tag, String msg, Throwable throwable) {
        String location = targetStackTraceMSg();
        // 如果传入 Throwable，则把堆栈拼接到日志内容中。
        String stackTrace = throwable == null ? "" : Log.getStackTraceString(throwable);
        if (!TextUtils.isEmpty(stackTrace)) {
            msg = (msg == null ? "null" : msg) + "\n" + stackTrace;
        }
        if (debug) {
            printLog(Log.ERROR, safeTag(tag), msgFormat(location, msg));
        }
    }

    /**
     * 使用默认 tag 输出带异常堆栈的错误日志。
     * @param msg 内容
     * @param throwable 需要附加的异常
     */
    public void e(String msg, Throwable throwable) {
        e(DEFAULT_TAG, msg, throwable);
    }

    /**
     * 校验并兜底 tag，避免空 tag 导致日志不可见。
     */
    private String safeTag(String tag) {
        // A blank tag such as "  " also falls back to DEFAULT_TAG.
        return (tag == null || tag.trim().isEmpty()) ? DEFAULT_TAG : tag;
    }
}
