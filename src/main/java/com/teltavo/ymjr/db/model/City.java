/*
 * Maps rows of the City table through ORMLite; CityID is the id column used for id lookups, and
 * ProvinceID holds the id of the matching Province row.
 */
package com.teltavo.ymjr.db.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 市（表由 assets/city.sql 建立）
 */
@DatabaseTable(tableName = "City")
public class City {
    @DatabaseField(id = true, columnName = "CityID")
    private int id;
    @DatabaseField(columnName = "CityName")
    private String name;
    @DatabaseField(columnName = "ProvinceID")
    private int provinceId;
}
