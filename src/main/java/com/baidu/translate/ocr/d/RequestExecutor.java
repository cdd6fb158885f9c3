/*
 * Runs each request as a RequestTask on a cached thread pool created on first use; execute is
 * synchronized, so concurrent first calls still create only one pool.
 */
package com.baidu.translate.ocr.d;

import com.baidu.translate.ocr.f.OcrRequest;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class RequestExecutor {
    private ExecutorService executor;

    final synchronized void execute(String url, OcrRequest request, ResponseCallback callback) {
        RequestTask task = new RequestTask(url, request, callback);
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        executor.submit(task);
    }
}
