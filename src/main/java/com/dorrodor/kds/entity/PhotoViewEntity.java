/*
 * Describes one image to show, either as a local resource id or as a URL, with type saying which
 * of the two is filled; neither constructor checks type against the two constants.
 */
package com.dorrodor.kds.entity;

import com.dorrodor.kds.base.BaseSerializable;

public class PhotoViewEntity extends BaseSerializable {

    public int resourceId;

    public String url;

    public int type;


    /**
     * 本地图片资源
     */

    public static final int TYPE_RESOURCEIDS = 1;

    /**
     * 网络图片资源
     */
    public static final int TYPE_RESOURCEURL = 2;


    public PhotoViewEntity(int resourceId,int type){
        this.resourceId = resourceId;
        this.type = type;
    }

    public PhotoViewEntity(String url, int type) {
        this.url = url;
        this.type = type;
    }
}
