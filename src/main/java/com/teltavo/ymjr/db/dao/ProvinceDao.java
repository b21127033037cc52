/*
 * Reads Province records through an ORMLite Dao held by one shared instance, returning either
 * every province or one province by primary key. A failure prints the SQLException and yields an
 * empty list or a new Province.
 */
package com.teltavo.ymjr.db.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.teltavo.ymjr.db.DatabaseHelper;
import com.teltavo.ymjr.db.model.Province;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ProvinceDao {
	private static ProvinceDao provinceDao;
	DatabaseHelper helper;
	Dao<Province, Integer> dao;

	private ProvinceDao(Context context) {
		helper = DatabaseHelper.getHelper(context);
		try {
			dao = helper.getDao(Province.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public static ProvinceDao getInstance(Context context) {
		if (provinceDao == null) {
			provinceDao = new ProvinceDao(context);
		}

		return provinceDao;
	}

	public List<Province> findAllProvinces() {
		List<Province> plist;
		try {
			// dao is null when getDao failed in the constructor; in that case this branch returns
			// an empty list instead of querying.
			if(dao!=null){
				plist = dao.queryForAll();
			}else{
				plist = new ArrayList<Province>();
			}
		} catch (SQLException e) {
			e.printStackTrace();
			plist = new ArrayList<Province>();
		}
		return plist;
	}

	/**
	 * 通过省id 查找每一个省
	 * 
	 * @param pId
	 */
	public Province findProvinceById(int pId) {
		Province province;
		try {
			// queryForId returns null when no province has this pId.
			province = dao.queryForId(pId);
		} catch (SQLException e) {
			e.printStackTrace();
			province = new Province();
		}
		return province;
	}
}
