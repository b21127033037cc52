/*
 * Maps rows of the Province table through ORMLite, with ProvinceID as the id column used for id
 * lookups.
 */
package com.teltavo.ymjr.db.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 省（表由 assets/city.sql 建立）
 */
@DatabaseTable(tableName = "Province")
public class Province {
    @DatabaseField(id = true, columnName = "ProvinceID")
    private int id;
    @DatabaseField(columnName = "ProvinceName")
    private String name;
}
