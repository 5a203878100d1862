/*
 * Generic reply envelope; success is decided by code alone and never by the success field.
 */
package com.dorrodor.kds.net;

import java.io.Serializable;

public class ApiResponse<T> implements Serializable {

    public boolean success;

    public T data;//返回数据

    public String msg;

    public String code;

    /**
     * 是否访问成功
     *
     * @return 是否是成功的code
     */
    public boolean isSuccessFul() {
        // A null code fails both checks, because equals is called on the literals and not on code.
        return "0".equals(code) || "000000".equals(code);
    }

    /**
     * 是否需要登录
     *
     * @return 是否是登录失效
     */
    public boolean reLogin() {
        // Needs exactly five zeros, so "000000" counts as success and not as this case.
        return "00000".equals(code);
    }


}
