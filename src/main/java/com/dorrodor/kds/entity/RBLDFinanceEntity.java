/*
 * String-only record of one payment audit entry, linked to its order by repairOrderNo rather than
 * by an id, with status, type, photo and message.
 */
package com.dorrodor.kds.entity;

import com.dorrodor.kds.base.BaseSerializable;

public class RBLDFinanceEntity extends BaseSerializable {

    public String created;
    public String id;
    public String message;
    public String paymentAuditEmployeeId;
    public String paymentAuditStatus;
    public String paymentPhoto;
    public String paymentType;
    public String repairOrderNo;
}
