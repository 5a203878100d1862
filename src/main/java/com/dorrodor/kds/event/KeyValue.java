/*
 * Holds one string key and its string value, both set by the constructor.
 */
package com.dorrodor.kds.event;

/*
 * 描述：键值对
 */

public class KeyValue {

    /** 用于设置一个键 */
    public String key;
    /** 用于设置一个值 */
    public String value;

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
