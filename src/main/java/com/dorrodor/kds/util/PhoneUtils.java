/*
 * Checks a string against the mainland mobile-number pattern; a null argument throws
 * NullPointerException.
 */
package com.dorrodor.kds.util;

/*
 * 描述：手机号校验
 */

public class PhoneUtils {

    /** 大陆手机号：1开头，第二位3-9，共11位 */
    public static boolean isPhoneNumber(String phone) {
        return phone.matches("^1[3-9]\\d{9}$");
    }
}
