/*
 * Groups a person's orders into finished and unfinished lists, each paired with a separate string
 * field, and defines one nested bean type for each list.
 */
package com.dorrodor.kds.entity;

import com.dorrodor.kds.base.BaseSerializable;

import java.io.Serializable;
import java.util.List;

public class PersonOrderInfoEntity extends BaseSerializable {

    /**
     * Kept as a string and set apart from finishedOrders, so nothing here ties it to that list's
     * size; the same holds for unfinished and unfinishedOrders.
     */
    public String finished;
    public List<FinishedOrdersBean> finishedOrders;
    public String unfinished;
    public List<UnfinishedOrdersBean> unfinishedOrders;

    /**
     * Order row for the unfinished list. It has the same field names as FinishedOrdersBean and as
     * most of RepairBillEntity, all as strings, so a change to one usually needs the same change
     * in the others. Implementing Serializable lets the list elements be written when the outer
     * entity is serialized.
     */
    public static class UnfinishedOrdersBean implements Serializable {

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
    }

    /**
     * Order row for the finished list, identical field for field to UnfinishedOrdersBean but a
     * distinct type, so elements of the two lists cannot be assigned to each other.
     */
    public static class FinishedOrdersBean implements Serializable {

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
    }
}
