/*
 * Plain holder of share data: a title, content text, an image URL, a target URL and a status
 * string.
 */
package com.dorrodor.kds.entity;

import com.dorrodor.kds.base.BaseSerializable;

/**
 * 分享
 */
public class JSShareEntity extends BaseSerializable {

    public String content;
    public String imgUrl;
    public String status;
    public String title;
    public String url;

}
