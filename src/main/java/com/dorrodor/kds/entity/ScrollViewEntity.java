/*
 * Pair of left and right label strings, both set by the only constructor; the fields stay public
 * and can be changed later.
 */
package com.dorrodor.kds.entity;

import com.dorrodor.kds.base.BaseSerializable;

public class ScrollViewEntity extends BaseSerializable {

    public ScrollViewEntity(String leftLabel, String rightLabel) {
        this.leftLabel = leftLabel;
        this.rightLabel = rightLabel;
    }

    public String leftLabel;
    public String rightLabel;
}
