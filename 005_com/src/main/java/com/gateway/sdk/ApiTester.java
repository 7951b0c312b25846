/*
 * Probes several hosts in parallel and reports the first one whose test endpoint answers with HTTP
 * 200 and a body containing "success". runTests submits one probe per host to a cached pool. The
 * probes race on an AtomicBoolean, so only the winner cancels its peers and calls back with its
 * host. A last watcher task waits on every future, reports failure if no probe won, and then shuts
 * the pool down. Callbacks run on pool threads, except the empty-list error, which is delivered on
 * the caller's thread.
 */
package com.gateway.sdk;

import com.n7277p.sdk.open.N7277Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ApiTester {
    public interface ApiTestCallback {
        void onResult(String successApi, Exception error);
    }

    public static void runTests(final List<String> hosts, final ApiTestCallback callback) {
        if (hosts.isEmpty()) {
            callback.onResult(null, new IllegalArgumentException("域名列表不能为空"));
            return;
        }

        final ExecutorService executor = Executors.newCachedThreadPool();
        final AtomicBoolean found = new AtomicBoolean(false);

        // A CopyOnWriteArrayList, because a winning probe may iterate this list to cancel its
        // peers while the loop is still adding futures.
        final List<Future<?>> futures = new CopyOnWriteArrayList<>();

        for (final String host : hosts) {
            futures.add(executor.submit(new Runnable() {
                public void run() {
                    // Skips the network call when another probe already won before this one
                    // started.
                    if (found.get())
                        return;
                    try {
                        String success = requestApi(host);
                        // compareAndSet lets exactly one successful probe through, so the success
                        // callback fires at most once even when several hosts pass.
                        if (success != null && found.compareAndSet(false, true)) {
                            // 主动取消其他任务
                            for (Future<?> f : futures) {
                                if (f != null && !f.isDone()) {
                                    f.cancel(true);
                                }
                            }
                            N7277Log.dLog("ApiTester", "Success Api" + success);
                            callback.onResult(success, null);
                        }
                    } catch (Exception ignored) {}
                }
            }));
        }

        // This task is submitted after the loop, so the futures list is complete by the time the
        // watcher iterates it.
        executor.submit(new Runnable() {
            public void run() {
                // 等待任务执行结束
                for (Future<?> f : futures) {
                    try {
                        // get() blocks until the probe ends. Cancelled or failed probes throw, and
                        // those exceptions are ignored because only the found flag decides the
                        // outcome.
                        if (!f.isDone())
                            f.get();
                    } catch (InterruptedException | ExecutionException | CancellationException ignored) {}
                }

                if (!found.get()) {
                    callback.onResult(null, new Exception("所有 API 测试均失败"));
                }

                // 等待线程池干净关闭
                executor.shutdown();
                try {
                    if (!executor.awaitTermination(5, TimeUnit.SECONDS)) {
                        executor.shutdownNow(); // 超时未终止 => 强杀线程
                    }
                } catch (InterruptedException e) {
                    executor.shutdownNow();
                }
            }
        });
    }

    static String requestApi(String host) throws Exception {
        // The host sits between ApiUrls.hostPrefix and the fixed path /api/test, with 10-second
        // connect and read timeouts. Any I/O error propagates to the probe, which treats it as a
        // failure.
        String urlStr = ApiUrls.hostPrefix + host + "/api/test";
        URL url = new URL(urlStr);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        try {
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(10000); // 10s timeout
            conn.setReadTimeout(10000);
            int code = conn.getResponseCode();
            // 简单响应内容检查
            StringBuilder sb = new StringBuilder();
            BufferedReader br = new BufferedReader(new InputStreamReader(code == 200
                    ? conn.getInputStream()
                    : conn.getErrorStream()));
            String line;
            try {
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }
            } finally {
                br.close();
            }
            // Lines are joined without separators, so this is a substring match over the whole
            // body. Any status other than 200 yields null.
            if (code == 200 && sb.toString().contains("success")) {
                return host;
            }
            return null;
        } finally {
            conn.disconnect();
        }
    }
}
