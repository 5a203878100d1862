/*
 * Gathers the parts of one order's detail: the order itself, its comment, its fee breakdown, its
 * payment audit record and a list of after-sale contacts.
 */
package com.dorrodor.kds.entity;

import com.dorrodor.kds.base.BaseSerializable;

import java.util.List;

public class RBDLDetailEntity extends BaseSerializable {

    public List<RBDLAfterSaleEntity> afterSales;
    public RBLDCommentEntity comment;
    public RBLDFeeEntity feeDetails;
    public RepairBillEntity order;
    public RBLDFinanceEntity paymentAudit;
}
