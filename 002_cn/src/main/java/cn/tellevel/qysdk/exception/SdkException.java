package cn.tellevel.qysdk.exception;

/**
 * SDK自定义异常类
 * 用于在SDK内部抛出特定类型的异常，便于异常分类处理
 */
public class SdkException extends Exception {

    /**
     * Codes are not checked against the constants in ExceptionHandler. An unlisted code is
     * accepted and is handled by ExceptionHandler's default branch.
     */
    private final int errorCode;
    private final String errorMessage;
    private final String context;

    /**
     * 构造函数
     *
     * @param errorCode 错误码
     * @param errorMessage 错误信息
     */
    public SdkException(int errorCode, String errorMessage) {
        // The context defaults to an empty string rather than null.
        this(errorCode, errorMessage, "");
    }

    /**
     * 构造函数
     *
     * @param errorCode 错误码
     * @param errorMessage 错误信息
     * @param context 异常上下文
     */
    public SdkException(int errorCode, String errorMessage, String context) {
        // Passing the message to super makes getMessage return the same text as getErrorMessage,
        // and ExceptionHandler prints that text.
        super(errorMessage);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.context = context;
    }

    /**
     * 构造函数
     *
     * @param errorCode 错误码
     * @param errorMessage 错误信息
     * @param cause 原因异常
     */
    public SdkException(int errorCode, String errorMessage, Throwable cause) {
        this(errorCode, errorMessage, "", cause);
    }

    /**
     * 构造函数
     *
     * @param errorCode 错误码
     * @param errorMessage 错误信息
     * @param context 异常上下文
     * @param cause 原因异常
     */
    public SdkException(int errorCode, String errorMessage, String context, Throwable cause) {
        // Passing the cause to super makes getCause return it, which feeds the report's "Caused
        // by" section.
        super(errorMessage, cause);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.context = context;
    }

    /**
     * 获取错误码
     *
     * @return 错误码
     */
    public int getErrorCode() {
        return errorCode;
    }

    /**
     * 获取错误信息
     *
     * @return 错误信息
     */
    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * 获取异常上下文
     *
     * @return 异常上下文
     */
    public String getContext() {
        return context;
    }

    /**
     * 创建网络异常
     *
     * @param message 错误信息
     * @param cause 原因异常
     * @return SdkException实例
     */
    public static SdkException networkException(String message, Throwable cause) {
        // The factory methods always leave the context empty. A null cause is accepted, and
        // getCause then returns null.
        return new SdkException(ExceptionHandler.ERROR_NETWORK, message, cause);
    }

    /**
     * 创建IO异常
     *
     * @param message 错误信息
     * @param cause 原因异常
     * @return SdkException实例
     */
    public static SdkException ioException(String message, Throwable cause) {
        return new SdkException(ExceptionHandler.ERROR_IO, message, cause);
    }

    /**
     * 创建JSON解析异常
     *
     * @param message 错误信息
     * @param cause 原因异常
     * @return SdkException实例
     */
    public static SdkException jsonException(String message, Throwable cause) {
        return new SdkException(ExceptionHandler.ERROR_JSON, message, cause);
    }

    /**
     * 创建权限异常
     *
     * @param message 错误信息
     * @param cause 原因异常
     * @return SdkException实例
     */
    public static SdkException permissionException(String message, Throwable cause) {
        return new SdkException(ExceptionHandler.ERROR_PERMISSION, message, cause);
    }

    /**
     * 创建SDK调用异常
     *
     * @param message 错误信息
     * @param cause 原因异常
     * @return SdkException实例
     */
    public static SdkException sdkException(String message, Throwable cause) {
        return new SdkException(ExceptionHandler.ERROR_SDK, message, cause);
    }

    /**
     * 创建系统异常
     *
     * @param message 错误信息
     * @param cause 原因异常
     * @return SdkException实例
     */
    public static SdkException systemException(String message, Throwable cause) {
        return new SdkException(ExceptionHandler.ERROR_SYSTEM, message, cause);
    }

    /**
     * 创建业务逻辑异常
     *
     * @param message 错误信息
     * @param cause 原因异常
     * @return SdkException实例
     */
    public static SdkException businessException(String message, Throwable cause) {
        return new SdkException(ExceptionHandler.ERROR_BUSINESS, message, cause);
    }

    @Override
    public String toString() {
        // This replaces Throwable's default text. The class name, cause and stack are left out,
        // and a null message prints as "null".
        return String.format("SdkException{errorCode=%d, errorMessage='%s', context='%s'}", 
            errorCode, errorMessage, context);
    }
}
