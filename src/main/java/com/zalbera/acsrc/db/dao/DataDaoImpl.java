/*
 * Reads rows of the acsrc_data table through ORMLite, narrowing step by step from type to make to
 * model. getDataByType yields one row per make, getDataByMake one row per model within a make, and
 * getDataByModel and getVersionsCount return or count every row matching all three values. Each
 * query method catches SQLException, logs it through OLSLog and falls back to an empty list or
 * zero, so callers see a failure the same way as no matches.
 */
package com.zalbera.acsrc.db.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.zalbera.acsrc.domain.Data;
import com.zalbera.acsrc.misc.OLSLog;

import java.sql.SQLException;
import java.util.ArrayList;

public class DataDaoImpl extends BaseDaoImpl<Data, Long> {

	public DataDaoImpl(ConnectionSource pCs, DatabaseTableConfig<Data> pConfig) throws SQLException {
		super(pCs, pConfig);
	}
	
	// get data by type (ORDER by MAKE)
	public ArrayList<Data> getDataByType(String pType) {
		ArrayList<Data> vList = new ArrayList<Data>();
		try {
			QueryBuilder<Data, Long> vQueryBuilder = queryBuilder();
			vQueryBuilder.where().eq("data_type", pType);
			// Grouping on data_make collapses rows sharing a make, so three rows of make A and two
			// of make B come back as two rows, sorted ascending by make.
			vQueryBuilder.groupBy("data_make");
			vQueryBuilder.orderBy("data_make", true);
			vList = (ArrayList<Data>) vQueryBuilder.query();
		} catch (SQLException e) {
			OLSLog.e("get data by type problem", e);
		}
		return vList;
	}
	
	// get data by type and make (ORDER by MODEL)
	public ArrayList<Data> getDataByMake(String pType, String pMake) {
		ArrayList<Data> vList = new ArrayList<Data>();
		try {
			QueryBuilder<Data, Long> vQueryBuilder = queryBuilder();
			final Where<Data, Long> vWhere = vQueryBuilder.where();
			vWhere.eq("data_type", pType);
			vWhere.and().eq("data_make", pMake);			
			// Same collapsing one level down: within the given type and make, one row per distinct
			// model, sorted by model.
			vQueryBuilder.groupBy("data_model");
			vQueryBuilder.orderBy("data_model", true);
			vList = (ArrayList<Data>) vQueryBuilder.query();
		} catch (SQLException e) {
			OLSLog.e("get data by make problem", e);
		}
		return vList;
	}	
	
	// get number of rows by type, make and model
	public Integer getVersionsCount(String pType, String pMake, String pModel) {
		// Raw SQL with ? placeholders; the three arguments bind in order to type, make and model.
		String vQuery = "SELECT COUNT(d.data_id)";
		vQuery += " FROM acsrc_data d";
		vQuery += " WHERE d.data_type = ?";
		vQuery += " AND d.data_make = ?";
		vQuery += " AND d.data_model = ?";
		OLSLog.v(vQuery);
		Integer vCount = 0;
		try {
			// COUNT returns a single row, so only the first result is read; its first column holds
			// the count as text, parsed below.
			String[] vResult = queryRaw(vQuery, pType, pMake, pModel).getFirstResult();
			// A missing row or null column leaves the count at 0.
			if ((vResult != null) && (vResult[0] != null)) {
				vCount = Integer.valueOf(vResult[0]);				  
			}
			OLSLog.d("versions count: " + vCount);
		} catch (SQLException e) {
			OLSLog.e("get versions count problem");
		}
		return vCount;		
	}
	
	// get data by type, make and model
	public ArrayList<Data> getDataByModel(String pType, String pMake, String pModel) {
		ArrayList<Data> vList = new ArrayList<Data>();
		try {
			QueryBuilder<Data, Long> vQueryBuilder = queryBuilder();
			final Where<Data, Long> vWhere = vQueryBuilder.where();
			vWhere.eq("data_type", pType);
			vWhere.and().eq("data_make", pMake);
			vWhere.and().eq("data_model", pModel);
			// No grouping here, so every matching row is returned, one per version.
			vList = (ArrayList<Data>) vQueryBuilder.query();
		} catch (SQLException e) {
			OLSLog.e("get data by model problem", e);
		}
		return vList;
	}	
	
}
