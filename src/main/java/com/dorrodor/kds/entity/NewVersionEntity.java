/*
 * Describes one published app version. versionCode is an int and forceUpdate is a boolean flag,
 * md5 sits beside the file field, and every other field is a string.
 */
package com.dorrodor.kds.entity;

import com.dorrodor.kds.base.BaseSerializable;

public class NewVersionEntity extends BaseSerializable {

    public String appType;
    public String createTime;
    public String creator;
    public String description;
    public String file;
    public boolean forceUpdate;
    public int id;
    public String md5;
    public String modifier;
    public String modifyTime;
    public String platformType;
    public int versionCode;
    public String versionName;

}
