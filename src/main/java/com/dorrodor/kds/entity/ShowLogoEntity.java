/*
 * List item with no data that reports item type 2, distinct from ShowPicEntity's 1.
 */
package com.dorrodor.kds.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class ShowLogoEntity implements MultiItemEntity, Serializable {

    @Override
    public int getItemType() {
        return 2;
    }
}
