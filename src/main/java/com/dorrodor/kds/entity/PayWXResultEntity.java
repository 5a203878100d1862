/*
 * Gson target for the prepay fields of one order, all kept as strings exactly as received.
 */
package com.dorrodor.kds.entity;

import com.dorrodor.kds.base.BaseSerializable;
import com.google.gson.annotations.SerializedName;

/**
 * WeChat prepay data for one order (prepay/{orderNo}), copied one to one into a PayReq.
 */
public class PayWXResultEntity extends BaseSerializable {

    public String appid;
    public String partnerid;
    public String prepayid;
    /**
     * The JSON key "package" is a reserved word in Java, so the field is named packageX and mapped
     * back with SerializedName.
     */
    @SerializedName("package")
    public String packageX;
    public String noncestr;
    public String timestamp;
    public String sign;

}
