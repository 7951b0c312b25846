/*
 * Demonstrates calling patterns for `ExceptionHandler` and `ExceptionUtils` against simulated
 * operations defined at the bottom. The patterns are: calling `handleException` directly in a
 * catch block, wrapping work in the `safe*` helpers where a null result means the failure is
 * already handled, wrapping a cause in `SdkException`, registering the context, and a retry loop.
 * Some helpers always throw, some always return a value, and `performRiskyOperation` and
 * `performHttpRequest` throw at random based on `Math.random`.
 */
package cn.tellevel.qysdk.exception;

import android.content.Context;

import cn.tellevel.qysdk.utils.FLogUtils;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import org.json.JSONException;

/**
 * 异常处理使用示例
 * 演示如何在SDK中正确使用异常处理机制
 */
public class ExceptionHandlingExample {

    /**
     * 基础异常处理示例
     */
    public void basicExceptionHandling() {
        // `performRiskyOperation` throws about half the time. Whatever its type, the caught
        // exception is filed under `ERROR_NETWORK` because the code is passed explicitly.
        try {
            // 可能抛出异常的代码
            performRiskyOperation();
        } catch (Exception e) {
            // 使用ExceptionHandler处理异常
            ExceptionHandler.getInstance().handleException(e, ExceptionHandler.ERROR_NETWORK, "基础异常处理示例");
        }
    }

    /**
     * 使用安全执行模式的示例
     */
    public void safeExecutionPattern() {
        // 使用safeExecute包装可能抛出异常的代码
        String result = ExceptionUtils.safeNetworkCall(new ExceptionUtils.SafeNetworkTask<String>() {
            @Override
            public String execute() throws Exception {
                // `performNetworkCall` always returns a string here, so the failure branch below
                // runs only if it throws.
                return performNetworkCall();
            }
        }, "获取用户信息");

        if (result != null) {
            // 处理成功结果
            processResult(result);
        } else {
            // 异常已被ExceptionHandler处理，这里只需要处理失败情况
            FLogUtils.getInstance().d("网络请求失败，但程序继续执行");
        }
    }

    /**
     * 自定义异常处理示例
     */
    public void customExceptionUsage() {
        try {
            executeBusinessLogic();
        } catch (Exception e) {
            // 包装为自定义异常后处理
            SdkException sdkException = SdkException.businessException("业务逻辑执行失败", e);
            // `getErrorCode` returns 1006, so `handleException` routes to the business handler.
            // The original exception becomes the cause and appears in the report's Caused by
            // section.
            ExceptionHandler.getInstance().handleException(sdkException, sdkException.getErrorCode(), "自定义异常处理示例");
        }
    }

    /**
     * 初始化异常处理器示例
     */
    public void initializeExceptionHandler(Context context) {
        // 在应用启动时初始化异常处理器
        ExceptionHandler.setApplicationContext(context);
        // Calling this early means the first report does not need the reflective context lookup.
        FLogUtils.getInstance().d("异常处理机制已初始化");
    }

    /**
     * 快速异常处理示例
     */
    public void quickExceptionHandling() {
        // 使用ExceptionUtils快速处理异常
        try {
            makeNetworkRequest();
        } catch (Exception e) {
            // `makeNetworkRequest` always throws `SocketTimeoutException`, so this catch always
            // runs.
            ExceptionUtils.handleNetworkException(e, "用户登录请求");
        }

        try {
            parseJsonData();
        } catch (Exception e) {
            // The second argument becomes the logged context, truncated to 100 characters by
            // `handleJsonException`. Here it is a literal sample, not the text being parsed.
            ExceptionUtils.handleJsonException(e, "{\"key\":\"value\"}");
        }
    }

    /**
     * 复杂业务逻辑异常处理示例
     */
    public void complexBusinessLogic(final String configPath, final String apiUrl) {
        // 第一步：读取配置文件
        String config = ExceptionUtils.safeIoOperation(new ExceptionUtils.SafeIoTask<String>() {
            @Override
            public String execute() throws Exception {
                return readConfigFile(configPath);
            }
        }, "读取配置文件");

        // Each step checks for null before starting the next one, so the first failure ends the
        // method after the handler has already reported it.
        if (config == null) {
            FLogUtils.getInstance().e("配置文件读取失败，终止业务逻辑");
            return;
        }

        // 第二步：解析配置
        final String finalConfig = config;
        Object parsedConfig = ExceptionUtils.safeJsonParse(new ExceptionUtils.SafeJsonTask<Object>() {
            @Override
            public Object execute() throws Exception {
                return parseConfigJson(finalConfig);
            }
        }, finalConfig);

        if (parsedConfig == null) {
            FLogUtils.getInstance().e("配置解析失败，终止业务逻辑");
            return;
        }

        // 第三步：执行网络请求
        final Object finalParsedConfig = parsedConfig;
        String networkResult = ExceptionUtils.safeNetworkCall(new ExceptionUtils.SafeNetworkTask<String>() {
            @Override
            public String execute() throws Exception {
                return callApiWithConfig(apiUrl, finalParsedConfig);
            }
        }, "调用API接口");

        if (networkResult != null) {
            // 第四步：处理结果
            processApiResponse(networkResult);
        }
    }

    /**
     * 重试机制异常处理示例
     */
    public String requestWithRetry(final String url, final int maxRetries) {
        // If `maxRetries` is zero or negative, the loop body never runs and the method logs
        // failure and returns null at once.
        for (int i = 0; i < maxRetries; i++) {
            final int attempt = i + 1;
            String result = ExceptionUtils.safeNetworkCall(new ExceptionUtils.SafeNetworkTask<String>() {
                @Override
                public String execute() throws Exception {
                    FLogUtils.getInstance().d("第" + attempt + "次尝试请求: " + url);
                    return performHttpRequest(url);
                }
            }, "带重试的网络请求");

            if (result != null) {
                return result;
            }

            if (i < maxRetries - 1) {
                // 等待后重试
                try {
                    // The wait grows linearly with the attempt number. With `maxRetries` = 3,
                    // attempts 1, 2 and 3 are separated by waits of 1000 ms and 2000 ms, with no
                    // wait after the last attempt.
                    Thread.sleep(attempt * 1000L);
                } catch (InterruptedException e) {
                    // The interrupt flag is restored and retrying stops, so control falls through
                    // to the failure log and null.
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        }

        FLogUtils.getInstance().e("所有重试尝试均失败");
        return null;
    }

    // 辅助方法
    private void performRiskyOperation() throws Exception {
        // 模拟可能抛出异常的操作
        if (Math.random() > 0.5) {
            throw new Exception("模拟操作失败");
        }
    }

    private String performNetworkCall() throws Exception {
        // 模拟网络调用
        return "{\"status\":\"success\"}";
    }

    private void processResult(String result) {
        FLogUtils.getInstance().d("处理结果: " + result);
    }

    private void executeBusinessLogic() throws Exception {
        // 模拟业务逻辑
        throw new Exception("业务逻辑执行异常");
    }

    private void makeNetworkRequest() throws Exception {
        // 模拟网络请求
        throw new SocketTimeoutException("连接超时");
    }

    private void parseJsonData() throws Exception {
        // 模拟JSON解析
        throw new JSONException("JSON格式错误");
    }

    private String readConfigFile(String path) throws Exception {
        // 模拟读取配置文件
        return "{\"config\":\"value\"}";
    }

    /**
     * This returns a non-null object, so the parse step in `complexBusinessLogic` always passes.
     */
    private Object parseConfigJson(String json) throws Exception {
        // 模拟解析JSON配置
        return new Object();
    }

    private String callApiWithConfig(String url, Object config) throws Exception {
        // 模拟API调用
        return "API响应";
    }

    private void processApiResponse(String response) {
        FLogUtils.getInstance().d("处理API响应: " + response);
    }

    private String performHttpRequest(String url) throws Exception {
        // 模拟HTTP请求
        if (Math.random() > 0.7) {
            throw new ConnectException("连接被拒绝");
        }
        return "响应数据";
    }
}
