package cn.tellevel.qysdk.exception;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONException;

/**
 * 异常处理工具类
 * 提供常用的异常处理方法和工具函数
 */
public final class ExceptionUtils {

    private ExceptionUtils() {
        // 工具类，防止实例化
    }

    /**
     * 判断异常是否为网络相关异常
     *
     * @param e 异常对象
     * @return true如果是网络异常，否则false
     */
    public static boolean isNetworkException(Exception e) {
        // Only these three types count as network errors. Any other IOException is treated as a
        // file error by getUserFriendlyMessage.
        return e instanceof UnknownHostException ||
               e instanceof SocketTimeoutException ||
               e instanceof ConnectException;
    }

    /**
     * 获取异常的友好错误信息
     *
     * @param e 异常对象
     * @return 用户友好的错误信息
     */
    public static String getUserFriendlyMessage(Exception e) {
        if (e == null) {
            return "未知错误";
        }

        // 根据异常类型返回不同的友好提示
        if (isNetworkException(e)) {
            // This check must stay ahead of the IOException check. All three network types are
            // IOException subclasses and would otherwise get the file message.
            return "网络连接失败，请检查网络设置";
        } else if (e instanceof IOException) {
            return "文件操作失败，请检查存储空间";
        } else if (e instanceof JSONException) {
            return "数据解析失败，请重试";
        } else if (e instanceof SecurityException) {
            return "权限不足，请检查应用权限设置";
        } else {
            return "操作失败，请重试";
        }
    }

    /**
     * 安全的网络操作
     *
     * @param task      网络操作任务
     * @param <T>       返回值类型
     * @param context   操作上下文
     * @return 操作结果，如果失败则返回null
     */
    public static <T> T safeNetworkCall(SafeNetworkTask<T> task, String context) {
        // The task type only marks the category. The error code is fixed by the method, and the
        // context gets the prefix "网络请求: ".
        return ExceptionHandler.getInstance().safeExecute(task, ExceptionHandler.ERROR_NETWORK, 
            "网络请求: " + context);
    }

    /**
     * 安全的IO操作
     *
     * @param task    IO操作任务
     * @param <T>     返回值类型
     * @param context 操作上下文
     * @return 操作结果，如果失败则返回null
     */
    public static <T> T safeIoOperation(SafeIoTask<T> task, String context) {
        // All IO failures are reported with ERROR_IO and the prefix "IO操作: ".
        return ExceptionHandler.getInstance().safeExecute(task, ExceptionHandler.ERROR_IO, 
            "IO操作: " + context);
    }

    /**
     * 安全的JSON解析
     *
     * @param task    JSON解析任务
     * @param <T>     返回值类型
     * @param data    要解析的数据
     * @return 解析结果，如果失败则返回null
     */
    public static <T> T safeJsonParse(SafeJsonTask<T> task, String data) {
        // Only the first 50 characters of the data go into the context, so a 120-character payload
        // contributes 50. Null data is written as the text "null".
        return ExceptionHandler.getInstance().safeExecute(task, ExceptionHandler.ERROR_JSON, 
            "JSON解析: " + (data != null ? data.substring(0, Math.min(50, data.length())) : "null"));
    }

    /**
     * 处理网络异常
     *
     * @param e       异常对象
     * @param context 异常上下文
     */
    public static void handleNetworkException(Exception e, String context) {
        ExceptionHandler.getInstance().handleException(e, ExceptionHandler.ERROR_NETWORK, 
            "网络操作失败: " + context);
    }

    /**
     * 处理IO异常
     *
     * @param e       异常对象
     * @param context 异常上下文
     */
    public static void handleIOException(Exception e, String context) {
        ExceptionHandler.getInstance().handleException(e, ExceptionHandler.ERROR_IO, 
            "IO操作失败: " + context);
    }

    /**
     * 处理JSON异常
     *
     * @param e       异常对象
     * @param context 异常上下文
     */
    public static void handleJsonException(Exception e, String context) {
        // This limit is 100 characters, twice the limit in safeJsonParse. A null context is
        // written as "null".
        ExceptionHandler.getInstance().handleException(e, ExceptionHandler.ERROR_JSON, 
            "JSON解析失败，数据: " + (context != null ? context.substring(0, Math.min(100, context.length())) : "null"));
    }

    /**
     * 处理权限异常
     *
     * @param e       异常对象
     * @param context 异常上下文
     */
    public static void handlePermissionException(Exception e, String context) {
        ExceptionHandler.getInstance().handleException(e, ExceptionHandler.ERROR_PERMISSION, 
            "权限操作失败: " + context);
    }

    /**
     * 处理SDK异常
     *
     * @param e       异常对象
     * @param context 异常上下文
     */
    public static void handleSdkException(Exception e, String context) {
        ExceptionHandler.getInstance().handleException(e, ExceptionHandler.ERROR_SDK, 
            "SDK调用失败: " + context);
    }

    /**
     * 处理系统异常
     *
     * @param e       异常对象
     * @param context 异常上下文
     */
    public static void handleSystemException(Exception e, String context) {
        ExceptionHandler.getInstance().handleException(e, ExceptionHandler.ERROR_SYSTEM, 
            "系统操作失败: " + context);
    }

    /**
     * 处理业务异常
     *
     * @param e       异常对象
     * @param context 异常上下文
     */
    public static void handleBusinessException(Exception e, String context) {
        ExceptionHandler.getInstance().handleException(e, ExceptionHandler.ERROR_BUSINESS, 
            "业务逻辑失败: " + context);
    }

    /**
     * 网络任务接口
     */
    public interface SafeNetworkTask<T> extends ExceptionHandler.SafeTask<T> {
    }

    /**
     * IO任务接口
     */
    public interface SafeIoTask<T> extends ExceptionHandler.SafeTask<T> {
    }

    /**
     * JSON任务接口
     */
    public interface SafeJsonTask<T> extends ExceptionHandler.SafeTask<T> {
    }
}
