/*
 * Flat record of one order with every field as a string, used both as a list row in
 * RepairBillListEntity and as the order inside RBDLDetailEntity.
 */
package com.dorrodor.kds.entity;

import com.dorrodor.kds.base.BaseSerializable;

public class RepairBillEntity extends BaseSerializable {

    public String commentStatus;
    public String companyId;
    public String contactAddress;
    public String contactCompanyId;
    public String contactName;
    public String contactPhone;
    public String created;
    public String customerId;
    public String customerServiceId;
    public String id;
    public String invoiceStatus;
    public String materialCount;
    public String orderNo;
    public String orderType;
    public String paymentAuditEmployeeId;
    public String paymentAuditHistoryId;
    public String paymentAuditStatus;
    public String paymentStatus;
    public String paymentType;
    public String pictures;
    public String picturesAfterRepair;
    public String picturesBeforeRepair;
    public String problemDetails;
    public String processStatus;
    public String productModel;
    public String productName;

    /**
     * These two fields have no counterpart in the PersonOrderInfoEntity order beans, whose other
     * fields match this class name for name.
     */
    public String customerCategory;   //用户类型
    public String feeTotal;             //总价
}
