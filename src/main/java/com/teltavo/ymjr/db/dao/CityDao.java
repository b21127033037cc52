/*
 * Reads City records from the local database through an ORMLite Dao that the one shared instance
 * obtains from DatabaseHelper. One query returns every city whose ProvinceID column equals a given
 * id, and the other fetches one city by primary key. Each query catches SQLException, prints it,
 * and hands back an empty list or a new City rather than throwing.
 */
package com.teltavo.ymjr.db.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.teltavo.ymjr.db.DatabaseHelper;
import com.teltavo.ymjr.db.model.City;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CityDao {
	/**
	 * Created on the first getInstance call, so the Context given then is the only one ever used.
	 */
	private static CityDao cityDao;
	DatabaseHelper helper;
	Dao<City, Integer> dao;

	private CityDao(Context context) {
		helper = DatabaseHelper.getHelper(context);
		try {
			// If this throws, the trace is printed and dao stays null.
			dao = helper.getDao(City.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public static CityDao getInstance(Context context) {
		if (cityDao == null) {
			cityDao = new CityDao(context);
		}

		return cityDao;
	}

	/**
	 * 根据省的ID查找市
	 * 
	 * @param pId
	 */
	public List<City> findAllcitysInProvince(int pId) {
		List<City> citieslist;
		try {
			Map<String, Object> key = new HashMap<String, Object>();
			key.put("ProvinceID", pId);
			citieslist = dao.queryForFieldValues(key);
		} catch (SQLException e) {
			e.printStackTrace();
			citieslist = new ArrayList<City>();
		}
		return citieslist;
	}

	/**
	 * 根据市的id查找市的实体
	 * 
	 * @param cId
	 */
	public City findCityById(int cId) {
		City city;
		try {
			// queryForId returns null when no row has this id, so callers can see null as well as
			// the new City returned on failure.
			city = dao.queryForId(cId);
		} catch (SQLException e) {
			e.printStackTrace();
			city = new City();
		}
		return city;
	}
}
