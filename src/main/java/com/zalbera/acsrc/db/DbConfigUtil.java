package com.zalbera.acsrc.db;

import com.j256.ormlite.android.apptools.OrmLiteConfigUtil;
import com.zalbera.acsrc.domain.Data;

import java.io.IOException;
import java.sql.SQLException;

/**
 * This class is used to create the config file which tells android how the database tables are
 * defined.
 */
public class DbConfigUtil extends OrmLiteConfigUtil {

	/**
	 * Run off-device to regenerate ormlite_config.txt; every persisted class must be listed here.
	 */
	public static void main(String[] args) throws SQLException, IOException {
		Class<?>[] vClasses = { Data.class };
		writeConfigFile("ormlite_config.txt", vClasses);
	}

}
