/*
 * Routes caught exceptions through logging, a saved crash report and a per-category handler, and
 * offers wrappers that run a task and send any `Exception` into that path. `handleException` calls
 * `logException` first. That method logs a formatted line, logs each stack frame in debug mode,
 * and then calls `reportExceptionToServer`, which builds a text report and hands it to
 * `CrashLogger`. A switch on the error code then calls a category handler that logs once more.
 * Shared state is a lazily created singleton and a static application context. The context is set
 * by `setApplicationContext` or else looked up by reflection when the first report is built.
 */
package cn.tellevel.qysdk.exception;

import android.content.Context;

import cn.tellevel.qysdk.utils.CrashLogger;
import cn.tellevel.qysdk.utils.FLogUtils;

import java.util.Date;

/**
 * 异常处理器
 * 统一处理SDK中的各种异常，根据异常类型进行分类处理
 */
public final class ExceptionHandler {

    // 错误码定义
    public static final int ERROR_NETWORK = 1000;      // 网络相关错误
    public static final int ERROR_IO = 1001;           // IO操作错误
    public static final int ERROR_JSON = 1002;         // JSON解析错误
    public static final int ERROR_PERMISSION = 1003;   // 权限相关错误
    public static final int ERROR_SDK = 1004;          // SDK调用错误
    public static final int ERROR_SYSTEM = 1005;       // 系统级错误
    public static final int ERROR_BUSINESS = 1006;     // 业务逻辑错误
    /**
     * The codes are not contiguous. In `handleException`, 9999 and any value outside 1000–1006 go
     * to `handleUnknownException`. In `getErrorTypeName`, 9999 is labelled 未知错误, while an unlisted
     * code such as 2000 gets 未分类错误.
     */
    public static final int ERROR_UNKNOWN = 9999;      // 未知错误

    /**
     * This static field is shared by every caller. It stays null until `setApplicationContext`
     * supplies a value or the reflective lookup succeeds, and once set it is never looked up
     * again.
     */
    private static Context applicationContext;
    private static volatile ExceptionHandler instance;

    private ExceptionHandler() {
        // 私有构造函数，防止外部实例化
    }

    /**
     * 获取应用上下文
     */
    private static Context getApplicationContext() {
        // The lookup runs only while the field is null. A successful result is cached, and a
        // failed lookup is tried again on each later report.
        if (applicationContext == null) {
            try {
                // 尝试从QuYouSdk获取应用上下文
                Class<?> sdkClass = Class.forName("cn.tellevel.qysdk.QuYouSdk");
                // `getInstance` is invoked with a null receiver, so it must be static on that
                // class; `getContext` is then called on the returned object. A missing class or
                // method, or a result that is not a `Context`, is caught below and logged, and the
                // field stays null.
                Object sdkInstance = sdkClass.getMethod("getInstance").invoke(null);
                if (sdkInstance != null) {
                    applicationContext = (Context) sdkClass.getMethod("getContext").invoke(sdkInstance);
                    if (applicationContext != null) {
                        FLogUtils.getInstance().d("成功从QuYouSdk获取应用上下文");
                    }
                }
            } catch (Exception e) {
                FLogUtils.getInstance().e("获取应用上下文失败: " + e.getMessage());
            }
        }
        // This may return null; `reportExceptionToServer` checks for that and skips the report.
        return applicationContext;
    }

    /**
     * 根据错误码获取错误类型名称
     */
    private String getErrorTypeName(int errorCode) {
        // This label is used twice per report: as the 错误类型 line and as the type argument to
        // `saveCustomExceptionLog`.
        switch (errorCode) {
            case ERROR_UNKNOWN:
                return "未知错误";
            case ERROR_NETWORK:
                return "网络错误";
            case ERROR_IO:
                return "IO错误";
            case ERROR_JSON:
                return "JSON解析错误";
            case ERROR_PERMISSION:
                return "权限错误";
            case ERROR_SDK:
                return "SDK调用错误";
            case ERROR_SYSTEM:
                return "系统错误";
            case ERROR_BUSINESS:
                return "业务逻辑错误";
            default:
                return "未分类错误";
        }
    }

    /**
     * Double-checked locking: the unsynchronized check avoids taking the lock once the instance
     * exists. Because the field is volatile, other threads see a fully constructed object.
     */
    public static ExceptionHandler getInstance() {
        if (instance == null) {
            synchronized (ExceptionHandler.class) {
                if (instance == null) {
                    instance = new ExceptionHandler();
                }
            }
        }
        return instance;
    }

    /**
     * 处理业务逻辑异常
     */
    private void handleBusinessException(Exception e, String context) {
        // Each category handler logs only its prefix and the context string. The exception itself
        // has already been logged and reported by `logException` before the switch reaches here.
        FLogUtils.getInstance().e("业务逻辑异常处理: " + context);
    }

    /**
     * 处理IO异常
     */
    private void handleIOException(Exception e, String context) {
        FLogUtils.getInstance().e("IO异常处理: " + context);
    }

    /**
     * 处理JSON解析异常
     */
    private void handleJsonException(Exception e, String context) {
        FLogUtils.getInstance().e("JSON解析异常处理: " + context);
    }

    /**
     * 处理网络相关异常
     */
    private void handleNetworkException(Exception e, String context) {
        FLogUtils.getInstance().e("网络异常处理: " + context);
    }

    /**
     * 处理权限相关异常
     */
    private void handlePermissionException(Exception e, String context) {
        FLogUtils.getInstance().e("权限异常处理: " + context);
    }

    /**
     * 处理SDK调用异常
     */
    private void handleSdkException(Exception e, String context) {
        FLogUtils.getInstance().e("SDK调用异常处理: " + context);
    }

    /**
     * 处理系统级异常
     */
    private void handleSystemException(Exception e, String context) {
        FLogUtils.getInstance().e("系统级异常处理: " + context);
    }

    /**
     * 处理未知异常
     */
    private void handleUnknownException(Exception e, String context) {
        FLogUtils.getInstance().e("未知异常处理: " + context);
    }

    /**
     * 异常记录和上报
     */
    private void logException(Exception e, int errorCode, String context) {
        // 格式化异常信息
        String exceptionInfo = String.format("错误码[%d] - 上下文[%s] - 异常信息: %s", 
            errorCode, context, e.getMessage());

        // 记录到日志
        FLogUtils.getInstance().e(exceptionInfo);
        
        // 在调试模式下输出详细堆栈信息
        if (FLogUtils.getInstance().isDebug()) {
            FLogUtils.getInstance().e("详细堆栈信息:");
            // Frames are logged only when `FLogUtils` reports debug mode, one log line per frame.
            // The formatted line above prints "null" when `getMessage` returns null.
            for (StackTraceElement element : e.getStackTrace()) {
                FLogUtils.getInstance().e(element.toString());
            }
        }
        
        // 上报异常到服务端
        reportExceptionToServer(e, errorCode, context);
    }

    /**
     * 上报异常到服务端
     *
     * @param e 异常对象
     * @param errorCode 错误码
     * @param context 异常上下文
     */
    private void reportExceptionToServer(Exception e, int errorCode, String context) {
        // Any exception thrown while building or saving the report is caught and logged here, so a
        // reporting failure never reaches the caller of `handleException`.
        try {
            // 获取应用上下文
            Context appContext = getApplicationContext();
            // When no context is available, only the report is skipped; the log lines written by
            // `logException` have already been emitted.
            if (appContext == null) {
                FLogUtils.getInstance().e("无法获取应用上下文，跳过异常上报");
                return;
            }

            // 构建异常日志信息
            StringBuilder exceptionLog = new StringBuilder();
            exceptionLog.append("=== SDK异常报告 ===\n");
            exceptionLog.append("错误码: ").append(errorCode).append("\n");
            exceptionLog.append("错误类型: ").append(getErrorTypeName(errorCode)).append("\n");
            exceptionLog.append("上下文: ").append(context).append("\n");
            exceptionLog.append("异常类: ").append(e.getClass().getName()).append("\n");
            exceptionLog.append("异常信息: ").append(e.getMessage()).append("\n");
            exceptionLog.append("\n堆栈跟踪:\n");

            // 添加堆栈跟踪
            for (StackTraceElement element : e.getStackTrace()) {
                exceptionLog.append("    at ").append(element.toString()).append("\n");
            }

            // 如果有cause，也添加进去
            Throwable cause = e.getCause();
            if (cause != null) {
                exceptionLog.append("\nCaused by: ").append(cause.getClass().getName())
                           .append(": ").append(cause.getMessage()).append("\n");
                for (StackTraceElement element : cause.getStackTrace()) {
                    exceptionLog.append("    at ").append(element.toString()).append("\n");
                }
            }

            // 添加设备信息
            exceptionLog.append("\n=== 设备信息 ===\n");
            // `Date.toString` formats the current time in the default time zone; this time is the
            // only entry in the device section.
            exceptionLog.append("时间: ").append(new Date()).append("\n");

            // 使用CrashLogger上报异常
            CrashLogger crashLogger = CrashLogger.getInstance(appContext);
            if (crashLogger != null) {
                crashLogger.saveCustomExceptionLog(exceptionLog.toString(), getErrorTypeName(errorCode));
                FLogUtils.getInstance().d("异常已上报到服务端");
            } else {
                FLogUtils.getInstance().e("获取CrashLogger实例失败，跳过异常上报");
            }

        } catch (Exception reportException) {
            FLogUtils.getInstance().e("异常上报失败: " + reportException.getMessage());
        }
    }

    /**
     * 设置应用上下文
     *
     * @param context 应用上下文
     */
    public static void setApplicationContext(Context context) {
        if (context != null) {
            // The application context of the argument is stored rather than the argument itself. A
            // null argument is ignored, so an earlier value stays in place.
            applicationContext = context.getApplicationContext();
        }
    }

    /**
     * 处理异常
     *
     * @param e         异常
     * @param errorCode 错误码
     * @param context   异常上下文信息
     */
    public void handleException(Exception e, int errorCode, String context) {
        // 记录异常信息
        logException(e, errorCode, context);

        // 根据错误码分类处理
        switch (errorCode) {
            // The dispatch runs after `logException`. Each exception is therefore logged and
            // reported first, then logged again by its category handler. For example, code 1003
            // ends in `handlePermissionException`, and code 9999 ends in `handleUnknownException`.
            case ERROR_NETWORK:
                handleNetworkException(e, context);
                break;
            case ERROR_IO:
                handleIOException(e, context);
                break;
            case ERROR_JSON:
                handleJsonException(e, context);
                break;
            case ERROR_PERMISSION:
                handlePermissionException(e, context);
                break;
            case ERROR_SDK:
                handleSdkException(e, context);
                break;
            case ERROR_SYSTEM:
                handleSystemException(e, context);
                break;
            case ERROR_BUSINESS:
                handleBusinessException(e, context);
                break;
            default:
                handleUnknownException(e, context);
                break;
        }
    }

    /**
     * 安全执行代码块，自动处理异常
     *
     * @param task      要执行的任务
     * @param errorCode 错误码
     * @param context   异常上下文信息
     * @param <T>       返回值类型
     * @return 执行结果，如果发生异常则返回null
     */
    public <T> T safeExecute(SafeTask<T> task, int errorCode, String context) {
        try {
            // On success the task's own value is returned. If the task throws an `Exception`, null
            // is returned, so a task that legitimately returns null looks the same as a failure.
            // An `Error` is not caught and propagates.
            return task.execute();
        } catch (Exception e) {
            handleException(e, errorCode, context);
            return null;
        }
    }

    /**
     * 安全执行代码块（无返回值）
     *
     * @param task      要执行的任务
     * @param errorCode 错误码
     * @param context   异常上下文信息
     */
    public void safeExecute(Runnable task, int errorCode, String context) {
        try {
            // `Runnable.run` cannot declare checked exceptions, so in practice only runtime
            // exceptions reach this catch.
            task.run();
        } catch (Exception e) {
            handleException(e, errorCode, context);
        }
    }

    /**
     * 安全任务接口
     *
     * @param <T> 返回值类型
     */
    public interface SafeTask<T> {
        /**
         * 执行任务
         *
         * @return 执行结果
         * @throws Exception 可能抛出的异常
         */
        T execute() throws Exception;
    }
}
