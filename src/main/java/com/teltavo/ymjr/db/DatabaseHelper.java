/*
 * Opens the app's SQLite database through OrmLite as one shared instance and fills it from the
 * city.sql asset. Creation and version upgrade run the same script, which reads the asset line by
 * line, joins lines until one ends in a semicolon and runs the collected text as one statement.
 * DAOs are cached by simple class name, so repeated getDao calls reuse one object, while District
 * queries go through a separate runtime-exception DAO.
 */
package com.teltavo.ymjr.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.teltavo.util.LALogger;
import com.teltavo.ymjr.db.model.District;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * 数据库表处理  统一方法
 */

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    /**
     * Raising this number makes onUpgrade rerun the asset script on devices that already have the
     * database.
     */
    private static final int DB_VERSION = 2;
    private static final String DATABASE_NAME = "ymjr.db";
    private static DatabaseHelper instance = null;
    private RuntimeExceptionDao<District, Integer> districtDao;
    private Map<String, Dao> daos = new HashMap<String, Dao>();
    private Context mContext;

    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DB_VERSION);
    	this.mContext = context;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase,
            ConnectionSource connectionSource) {

        executeAssetsSQL(sqLiteDatabase);// 创建表
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase,
            ConnectionSource connectionSource, int oldVersion, int newVersion) {
        executeAssetsSQL(sqLiteDatabase);// 创建表
    }



	public synchronized static DatabaseHelper getHelper( Context context) {
		// Only the application context is kept, so the singleton holds no activity; the context
		// passed in must not be null.
		context = context.getApplicationContext();
		if (instance == null) {
			synchronized (DatabaseHelper.class) {
				if (instance == null)
					instance = new DatabaseHelper(context);
			}
		}

		return instance;
    }

    @Override
    @SuppressWarnings("unchecked")
	public synchronized Dao getDao(Class clazz) throws SQLException {
        Dao dao = null;
        // The cache key is the simple class name, so the first DAO created under a name is
        // returned for any class with that same simple name.
        String className = clazz.getSimpleName();

        if (daos.containsKey(className)) {
            dao = daos.get(className);
        }
        if (dao == null) {
            dao = super.getDao(clazz);
            daos.put(className, dao);
        }
        return dao;
    }

    @Override
    public void close() {
        super.close();

        for (String key : daos.keySet()) {
            Dao dao = daos.get(key);
        }
    }

    /**
     * 市分类 区域查询用
     */
    public RuntimeExceptionDao<District, Integer> getDistrictDao(Context context) {
        // Created lazily on the first call and reused after that.
        if (null == districtDao) {
            districtDao = getRuntimeExceptionDao(District.class);
        }
        return districtDao;
    }

    /**
     * 创建表
     *
     * @param database
     */
    private void executeAssetsSQL(SQLiteDatabase database) {
        // 创建表
        BufferedReader in = null;
        try {
            in = new BufferedReader(new InputStreamReader(mContext.getAssets()
                    .open("city.sql")));
            String line;
            String buffer = "";
            // Text after the last semicolon in the asset is never executed.
            while ((line = in.readLine()) != null) {
                // Lines are joined with no separator, so a statement split across lines depends on
                // its own spaces; for example, "CREATE TABLE t" and "(id INT);" become "CREATE
                // TABLE t(id INT);".
                buffer += line;
                if (line.trim().endsWith(";")) {
                    LALogger.e(buffer.replace(";", ""));
                    // execSQL runs a single statement. Every semicolon in the buffer is removed,
                    // not only the one at the end.
                    database.execSQL(buffer.replace(";", ""));
                    buffer = "";
                }
            }
        } catch (IOException e) {
            // A read failure is only logged, so onCreate or onUpgrade returns normally, keeping
            // whatever statements ran before the failure.
            LALogger.e(e.toString());
        } finally {
            try {
                if (in != null)
                    in.close();
            } catch (IOException e) {
                LALogger.e(e.toString());
            }
        }
    }
}
