/*
 * Reads District records through an ORMLite Dao held by one shared instance. It returns either all
 * districts whose CityID column equals a city id, or one district by primary key. A SQLException
 * is printed and replaced by an empty list or a new District, so neither method throws it.
 */
package com.teltavo.ymjr.db.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.teltavo.ymjr.db.DatabaseHelper;
import com.teltavo.ymjr.db.model.District;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DistrictDao {
	/**
	 * Built once, on the first getInstance call; Context arguments passed to later calls are
	 * ignored.
	 */
	private static DistrictDao districtDao;
	DatabaseHelper helper;
	Dao<District, Integer> dao;

	private DistrictDao(Context context) {
		helper = DatabaseHelper.getHelper(context);
		try {
			dao = helper.getDao(District.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public static DistrictDao getInstance(Context context) {
		if (districtDao == null) {
			districtDao = new DistrictDao(context);
		}

		return districtDao;
	}

	/**
	 * 根据城市ID查询城区
	 * 
	 * @param cId
	 */
	public List<District> findAllDistrictsInCity(int cId) {
		List<District> districtlist;
		try {
			Map<String, Object> key = new HashMap<String, Object>();
			// The key must match the District column name exactly; for example, a cId of 5 selects
			// the rows whose CityID is 5.
			key.put("CityID", cId);
			districtlist = dao.queryForFieldValues(key);
		} catch (SQLException e) {
			e.printStackTrace();
			districtlist = new ArrayList<District>();
		}

		return districtlist;
	}

	/**
	 * 根据城区id找到每一个城区
	 * 
	 * @param dId
	 */
	public District findDistrictById(int dId) {
		District district;
		try {
			district=dao.queryForId(dId);
		} catch (SQLException e) {
			e.printStackTrace();
			district=new District();
		}
		return district;
	}
}
