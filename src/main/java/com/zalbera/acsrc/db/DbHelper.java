/*
 * Opens the app's SQLite database through ORMLite, using a raw config resource for the table
 * definitions, and fills the Data table from a raw SQL script. On first creation the table is
 * created and then filled. On a version change it is emptied and refilled, so the script supplies
 * its rows. getInstance caches one helper from OpenHelperManager in a static field.
 */
package com.zalbera.acsrc.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.zalbera.acsrc.R;
import com.zalbera.acsrc.domain.Data;
import com.zalbera.acsrc.misc.OLSLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.SQLException;

/**
 * Helper class to handle the databases access.
 */
public class DbHelper extends OrmLiteSqliteOpenHelper {

    public static final String DATABASE_NAME = "sndc_acsrc.db";
    /**
     * Raising this makes onUpgrade run on existing installs, which clears and reloads the Data
     * table.
     */
    public static final int DATABASE_VERSION = 2;

    /**
     * Once set, later getInstance calls return this helper and ignore the context they pass.
     */
    private static DbHelper mInstance = null;

    private Context mContext;

    public DbHelper(Context pContext) {
        super(pContext, DATABASE_NAME, null, DATABASE_VERSION, R.raw.ormlite_config);
        this.mContext = pContext;
    }

    @Override
    public void onCreate(SQLiteDatabase pDb, ConnectionSource pCs) {
        try {
            OLSLog.d("onCreate");
            TableUtils.createTable(pCs, Data.class);

            loadDataFromFile(pDb);
        } catch (SQLException e) {
            OLSLog.e("create database problem", e);
            // Rethrown unchecked because this override cannot declare SQLException.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase pDb, ConnectionSource pCs, int pOldVersion, int pNewVersion) {
        try {
            OLSLog.d("onUpdate");
            // pOldVersion and pNewVersion are not read, so every upgrade deletes all rows and
            // reloads the whole script whatever versions are involved.
            TableUtils.clearTable(pCs, Data.class);

            loadDataFromFile(pDb);
        } catch (SQLException e) {
            OLSLog.e("update remove problem", e);
            throw new RuntimeException(e);
        }
    }

    public static DbHelper getInstance(Context pContext) {
        if (mInstance == null) {
            mInstance = OpenHelperManager.getHelper(pContext, DbHelper.class);
        }

        return mInstance;
    }

    /**
     * Loads the data from the given data file and inserts it into the database.
     * 
     * @param pDb Writable database to insert the data.
     */
    private void loadDataFromFile(SQLiteDatabase pDb) {
        OLSLog.d("load data from file");

        // Each line of this resource is passed to execSQL on its own, so each line must be exactly
        // one complete SQL statement.
        InputStream vInputStream = this.mContext.getResources().openRawResource(R.raw.acsrc_data_v2);
        BufferedReader vReader = new BufferedReader(new InputStreamReader(vInputStream));

        int vCount = 0;
        try {
            String vLine;
            while (vReader.ready()) {
                vLine = vReader.readLine();
                // A failing statement throws android.database.SQLException, which is unchecked and
                // not caught here. It passes out of onCreate or onUpgrade, because their catch
                // only handles java.sql.SQLException.
                pDb.execSQL(vLine);
                ++vCount;
            }
            vReader.close();

            // vCount counts lines executed, which equals rows inserted only when each statement
            // inserts exactly one row.
            OLSLog.d(vCount + " lines inserted");
        } catch (IOException e) {
            // The error is only logged, so create or upgrade still completes with just the rows
            // inserted before the failure.
            OLSLog.e("insert data problem", e);
        }
    }

}
