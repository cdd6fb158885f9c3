/*
 * Performs one asynchronous POST on a pool thread and hands the HttpResponse to the callback. run
 * checks the cancel flag first and returns without sending when it is set. Otherwise it posts with
 * its own HttpClient and calls the callback at most once.
 */
package com.baidu.translate.ocr.d;

import com.baidu.translate.ocr.f.OcrRequest;

import java.util.concurrent.atomic.AtomicBoolean;

final class RequestTask implements Runnable {
    private boolean finished;
    private HttpClient client;
    private OcrRequest request;
    private ResponseCallback callback;
    private String url;
    private volatile boolean stopped;
    private final AtomicBoolean cancelFlag = new AtomicBoolean();

    RequestTask(String url, OcrRequest request, ResponseCallback callback) {
        client = new HttpClient();
        this.url = url;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public final void run() {
        boolean cancelled = cancelFlag.get();
        if (cancelled) {
            finishIfCancelled();
        }
        if (cancelled) {
            return;
        }
        HttpResponse response = client.post(url, request);

        ResponseCallback callback = this.callback;
        if (callback != null) {
            callback.onResponse(response);
            // Dropping the callback after use releases the caller's listener, and keeps a second
            // run of the task from calling it again.
            this.callback = null;
        }
    }

    private synchronized void finishIfCancelled() {
        boolean hasCancelled = cancelFlag.get();
        if (hasCancelled && !finished) {
            finished = true;
        }
    }

}
