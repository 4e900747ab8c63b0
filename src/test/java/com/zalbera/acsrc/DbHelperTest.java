/*
 * Checks the database layer against the bundled data. The Data table must hold one row per line of
 * acsrc_data_v2 after creation, and again after onUpgrade from version 1. The DAO's type, make and
 * model queries must group, sort and count the sample rows.
 */
package com.zalbera.acsrc;

import static org.junit.Assert.assertEquals;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.zalbera.acsrc.db.DbHelper;
import com.zalbera.acsrc.db.dao.DataDaoImpl;
import com.zalbera.acsrc.domain.Data;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DbHelperTest extends AppDriver {

    /**
     * Taken from OpenHelperManager's cache when the test object is built; AppDriver clears that
     * cache after each test, so each test gets a new helper.
     */
    private final DbHelper mHelper = OpenHelperManager.getHelper(RuntimeEnvironment.getApplication(), DbHelper.class);

    @Test
    public void databaseHoldsTheDataFileAfterCreateAndAfterUpgrade() throws Exception {
        BufferedReader vReader = new BufferedReader(new InputStreamReader(
                RuntimeEnvironment.getApplication().getResources().openRawResource(R.raw.acsrc_data_v2)));
        // The expected count is the file's line count, so each line must become exactly one row.
        long vLines = vReader.lines().count();
        assertEquals(vLines, mHelper.getDao(Data.class).countOf());
        // Upgrading must leave the same count, so the upgrade may neither duplicate nor lose rows.
        mHelper.onUpgrade(mHelper.getWritableDatabase(), mHelper.getConnectionSource(), 1, DbHelper.DATABASE_VERSION);
        assertEquals(vLines, mHelper.getDao(Data.class).countOf());
    }

    @Test
    public void daoGroupsAndSortsMakesAndModelsAndCountsVersions() throws Exception {
        DataDaoImpl vDao = mHelper.getDao(Data.class);
        List<String> vMakes = new ArrayList<String>();
        // One Data comes back per make, sorted by name, so the list equals the distinct makes.
        for (Data vData : vDao.getDataByType("VL")) {
            vMakes.add(vData.getMake());
        }
        assertEquals(Arrays.asList("Alderra", "Borvik", "Cendra"), vMakes);
        List<String> vModels = new ArrayList<String>();
        for (Data vData : vDao.getDataByMake("VL", "Alderra")) {
            vModels.add(vData.getModel());
        }
        assertEquals(Arrays.asList("Brisa", "Cuore"), vModels);
        assertEquals(Integer.valueOf(3), vDao.getVersionsCount("VL", "Alderra", "Brisa"));
        assertEquals(Integer.valueOf(1), vDao.getVersionsCount("VL", "Alderra", "Cuore"));
        assertEquals(Integer.valueOf(0), vDao.getVersionsCount("VI", "Alderra", "Brisa"));
        assertEquals(3, vDao.getDataByModel("VL", "Alderra", "Brisa").size());
    }
}
