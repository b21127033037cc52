/*
 * Checks that the province, city and district DAOs answer lookups from the bundled region data:
 * all provinces, the children of a given parent, and single rows by id. Results are compared by
 * their name columns in order. Unknown ids must give an empty list or a null row.
 */
package com.teltavo.ymjr.home;

import com.teltavo.ymjr.db.dao.CityDao;
import com.teltavo.ymjr.db.dao.DistrictDao;
import com.teltavo.ymjr.db.dao.ProvinceDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The DAO look-ups over assets/city.sql (issue 3). */
@RunWith(RobolectricTestRunner.class)
public class CityDbTest {

    /** The models keep their columns private: read the name column. */
    static List<String> names(List<?> rows) throws Exception {
        // Reads each row's private name field by reflection. getDeclaredField searches only the
        // row's own class, not its superclasses.
        List<String> out = new ArrayList<String>();
        for (Object row : rows) {
            Field name = row.getClass().getDeclaredField("name");
            name.setAccessible(true);
            out.add((String) name.get(row));
        }
        return out;
    }

    @Test
    public void lookUpsAnswerFromCitySql() throws Exception {
        // The three DAOs are obtained through getInstance, each with the application context.
        ProvinceDao provinces = ProvinceDao.getInstance(RuntimeEnvironment.getApplication());
        CityDao cities = CityDao.getInstance(RuntimeEnvironment.getApplication());
        DistrictDao districts = DistrictDao.getInstance(RuntimeEnvironment.getApplication());
        assertEquals("[北京市, 天津市, 上海市, 河北省]", names(provinces.findAllProvinces()).toString());
        // Province 4 is the fourth of the provinces listed above, which findProvinceById(4)
        // confirms below. It holds two cities.
        assertEquals("[石家庄市, 唐山市]", names(cities.findAllcitysInProvince(4)).toString());
        // City 2 is the one that findCityById(2) names below. Its four districts come back in this
        // order.
        assertEquals("[和平区, 河西区, 南开区, 河北区]", names(districts.findAllDistrictsInCity(2)).toString());
        assertEquals("[天津市]", names(Arrays.asList(cities.findCityById(2))).toString());
        assertEquals("[路北区]", names(Arrays.asList(districts.findDistrictById(13))).toString());
        assertEquals("[河北省]", names(Arrays.asList(provinces.findProvinceById(4))).toString());
        // unknown ids: empty lists and no row
        assertEquals(0, cities.findAllcitysInProvince(99).size());
        assertEquals(0, districts.findAllDistrictsInCity(99).size());
        // Unknown row id 99 gives null.
        assertNull(cities.findCityById(99));
        assertNull(districts.findDistrictById(99));
    }
}
