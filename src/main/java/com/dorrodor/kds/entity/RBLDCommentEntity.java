/*
 * Same field names as CommentEntity, but every field is a string here, including the ids and both
 * ratings.
 */
package com.dorrodor.kds.entity;

import com.dorrodor.kds.base.BaseSerializable;

public class RBLDCommentEntity extends BaseSerializable {

    public String comment;
    public String created;
    public String id;
    public String repairOrderId;
    public String repairOrderNo;
    public String serviceAttitude;
    public String serviceQuality;

}
