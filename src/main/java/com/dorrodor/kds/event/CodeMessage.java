/*
 * Holds a numeric status code together with its message in two public fields.
 */
package com.dorrodor.kds.event;

/**
 * Description: 状态码 状态码消息
 */

public class CodeMessage {

    public int code;
    public String message;

    public CodeMessage(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
