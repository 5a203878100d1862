/*
 * Fee breakdown for one order: a single FeeBean summary plus a list of MaterialsBean line items.
 */
package com.dorrodor.kds.entity;

import com.dorrodor.kds.base.BaseSerializable;

import java.io.Serializable;
import java.util.List;

public class RBLDFeeEntity extends BaseSerializable {

    public FeeBean fee;
    public List<MaterialsBean> materials;

    /**
     * Fee summary. Most amounts are doubles, but total and materialCount are strings, so any
     * arithmetic that combines them must parse those two first.
     */
    public static class FeeBean implements Serializable {

        public String created;
        public double expressFee;        //快递费
        public String id;
        public String materialCount;     //耗材个数
        public double otherFee
                ;             //其他费用
        public String repairOrderId;
        public String repairOrderNo;
        public double timeCost;              //时间费
        public String total;                 //总费用

        /**
         * 所有耗材费用
         */
        public double totalMaterialFee;
        /**
         * 非耗材费用
         */
        public double totalNonMaterialFee;
        public double travelExpense;        //差旅费
        public boolean underWarranty;      //保修
    }

    /**
     * One material line item; count, price and total are all strings, so no numeric relation
     * between them is enforced here.
     */
    public static class MaterialsBean implements Serializable {

        public String count;      //耗材个数
        public String created;
        public String id;
        public String materialNo;   //编号
        public String name;     //名字
        public String price ;       //价格
        public String repairOrderFeeId;
        public String total ;      //总价

    }
}
