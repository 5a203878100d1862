/*
 * Contact record for one person; the constructor sets only name and phone, and department,
 * employeeId and photo stay null until assigned.
 */
package com.dorrodor.kds.entity;

import com.dorrodor.kds.base.BaseSerializable;

public class RBDLAfterSaleEntity extends BaseSerializable {

    public String department;
    public String employeeId;
    public String photo;
    public String name;
    public String phone;

    public RBDLAfterSaleEntity(String name, String phone) {
        this.name = name;
        this.phone = phone;
    }
}
