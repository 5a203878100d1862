/*
 * Maps any request failure to a ResponseThrowable whose message is short text for the user and
 * whose cause is the original throwable. The checks run in order and the first match wins, and
 * anything unrecognised keeps its own message.
 */
package com.dorrodor.kds.net.exception;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import retrofit2.HttpException;

/**
 * 把请求异常转成可读的提示，是否网络错误由 ApiObserver / WeChatObserver 自己判断
 */
public class ExceptionHandler {

    public static ResponseThrowable handleException(Throwable e) {
        String message;
        if (e instanceof HttpException) {
            // 保留状态码，PersonFragment.showError 据 "401" 跳登录
            message = "网络错误(" + ((HttpException) e).code() + ")";
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            message = "网络连接失败";
        } else if (e instanceof SocketTimeoutException || e instanceof TimeoutException) {
            message = "网络连接超时";
        } else if (e instanceof JsonParseException || e instanceof MalformedJsonException) {
            message = "解析错误";
        } else {
            // Can be null when the throwable carries no message of its own.
            message = e.getMessage();
        }
        return new ResponseThrowable(message, e);
    }

    /**
     * Checked wrapper that gives callers both the display text and the original cause.
     */
    public static class ResponseThrowable extends Exception {

        public ResponseThrowable(String message, Throwable cause) {
            super(message, cause);
        }
    }
}
