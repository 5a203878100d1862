/*
 * Data holder for one comment linked to an order by repairOrderId and repairOrderNo, with
 * serviceAttitude and serviceQuality held as ints.
 */
package com.dorrodor.kds.entity;

import com.dorrodor.kds.base.BaseSerializable;

public class CommentEntity extends BaseSerializable {

    public String comment;
    public String created;
    public int id;
    public int repairOrderId;
    public String repairOrderNo;
    public int serviceAttitude;
    public int serviceQuality;

}
