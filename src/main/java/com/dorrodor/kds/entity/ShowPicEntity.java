/*
 * List item holding one image URL; getItemType returns 1, so a multi-type adapter can tell it
 * apart from ShowLogoEntity's type 2.
 */
package com.dorrodor.kds.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class ShowPicEntity implements MultiItemEntity, Serializable {


    public ShowPicEntity(String url) {
        this.url = url;
    }

    public String url;

    @Override
    public int getItemType() {
        return 1;
    }
}
