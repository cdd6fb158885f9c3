/*
 * Logs HTTP traffic by passing each intercepted call to OkHttp's HttpLoggingInterceptor, which
 * reports every line to the caller's Logger. setLevel maps this class's Level onto the library's
 * Level by constant name.
 */
package com.daldevia.net.rx;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * 网络请求日志：交给 okhttp 的 HttpLoggingInterceptor，输出到自己的 Logger
 */
public class LogInterceptor implements Interceptor {

    public interface Logger {
        void log(String message);
    }

    public enum Level {
        NONE, BASIC, HEADERS, BODY
    }

    private final HttpLoggingInterceptor delegate;

    public LogInterceptor(Logger logger) {
        delegate = new HttpLoggingInterceptor(logger::log);
    }

    public void setLevel(Level level) {
        // The lookup is by name, so both enums must keep identical constant names or valueOf
        // throws IllegalArgumentException.
        delegate.setLevel(HttpLoggingInterceptor.Level.valueOf(level.name()));
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return delegate.intercept(chain);
    }
}
