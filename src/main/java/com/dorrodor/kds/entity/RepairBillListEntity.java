/*
 * One page of RepairBillEntity results, with rows, total and totalPage counters beside the data
 * list.
 */
package com.dorrodor.kds.entity;

import com.dorrodor.kds.base.BaseSerializable;

import java.util.List;

public class RepairBillListEntity extends BaseSerializable {

    public List<RepairBillEntity> data;
    public int rows;
    public int total;
    public int totalPage;

}
