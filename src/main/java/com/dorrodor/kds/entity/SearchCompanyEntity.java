/*
 * Paged search result: rows, total and totalPage counts plus a data list of DataBean entries.
 */
package com.dorrodor.kds.entity;

import com.dorrodor.kds.base.BaseSerializable;

import java.io.Serializable;
import java.util.List;

public class SearchCompanyEntity extends BaseSerializable {

    public int rows;
    public int total;
    public int totalPage;
    public List<DataBean> data;

    /**
     * One result entry; delete is its only boolean, and every other field, ids and timestamps
     * included, is a string. It is Serializable so the outer result can be serialized with its
     * list.
     */
    public static class DataBean implements Serializable {

        public String address;
        public String category;
        public String companyId;
        public String created;
        public String customerType;
        public boolean delete;
        public String employeeId;
        public String id;
        public String name;
        public String phone;
        public String updated;
    }
}
