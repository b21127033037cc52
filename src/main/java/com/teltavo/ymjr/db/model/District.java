/*
 * Maps rows of the District table through ORMLite; DistrictID is the id column, and CityID holds
 * the id of the matching City row.
 */
package com.teltavo.ymjr.db.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 区县（表由 assets/city.sql 建立）
 */
@DatabaseTable(tableName = "District")
public class District {
    @DatabaseField(id = true, columnName = "DistrictID")
    private int id;
    @DatabaseField(columnName = "DistrictName")
    private String name;
    @DatabaseField(columnName = "CityID")
    private int cityId;
}
