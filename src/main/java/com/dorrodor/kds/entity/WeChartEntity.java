/*
 * Holds the fields of WeChat token replies and user-info replies in one class, plus errcode and
 * errmsg; WeChatObserver treats an empty errcode as success. Only sex is numeric.
 */
package com.dorrodor.kds.entity;

import com.dorrodor.kds.base.BaseSerializable;

import java.util.List;

public class WeChartEntity extends BaseSerializable {

    public String access_token;
    public String expires_in;
    public String refresh_token;
    public String openid;
    public String scope;
    public String unionid;
    public String nickname;
    public int sex;
    public String city;
    public String province;
    public String country;
    public String headimgurl;
    public List<String> privilege;

    public String errcode;
    public String errmsg;

}
