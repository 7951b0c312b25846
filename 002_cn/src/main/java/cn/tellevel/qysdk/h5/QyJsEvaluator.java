/*
 * Contract for running page script, loading URLs, and clearing history, cache and form data.
 */
package cn.tellevel.qysdk.h5;

public interface QyJsEvaluator {

    void evaluateJavascript(String script);

    void loadUrl(String url);

    void clearHistory();

    void clearCache(boolean includeDiskFiles);

    void clearFormData();
}
