/*
 * Holds one row of acsrc_data, mapped by ORMLite through the @DatabaseField column names and
 * queried through DataDaoImpl, and can be passed between Android components either as Serializable
 * or as Parcelable. writeToParcel and the Parcel constructor must handle the fields in the same
 * order with matching write and read calls, since a Parcel carries no field names. The nullable
 * columns (version, year, other, margin) go through writeValue and readValue, which record the
 * value's type and so carry a null across.
 */
package com.zalbera.acsrc.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.zalbera.acsrc.db.dao.DataDaoImpl;

import java.io.Serializable;

/**
 * daoClass makes ORMLite supply a DataDaoImpl for this table, so its type, make and model queries
 * are available.
 */
@DatabaseTable(daoClass = DataDaoImpl.class, tableName = "acsrc_data")
public class Data implements Serializable, Parcelable {

	/* Parcelable stuff BEGIN */
	
	public Data() {

	}

	@Override
	public String toString() {
		return "Data [" + mId + ", " + mType + ", " + mMake + ", " + mModel
				+ ", " + mVersion + ", " + mYear + ", " + mOther + ", " + mGas
				+ ", " + mQuantity + ", " + mMargin + "]";
	}

	@Override
	public int describeContents() {
		// Returns 0 because no field is a file descriptor.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel pParcel, int pFlags) {
		pParcel.writeLong(mId);
		pParcel.writeString(mType);
		pParcel.writeString(mMake);
		pParcel.writeString(mModel);
		// writeValue tags the value with its type, so a null version is written and read back as
		// null.
		pParcel.writeValue(mVersion);
		pParcel.writeValue(mYear);
		pParcel.writeValue(mOther);
		pParcel.writeString(mGas);
		// Quantity uses writeFloat, which must stay paired with readFloat in the Parcel
		// constructor.
		pParcel.writeFloat(mQuantity);
		pParcel.writeValue(mMargin);
	}

	/**
	 * Android looks up this static CREATOR field to rebuild a Data from a Parcel; newArray
	 * supplies typed arrays.
	 */
	public static final Parcelable.Creator<Data> CREATOR = new Parcelable.Creator<Data>() {

		public Data createFromParcel(Parcel pParcel) {
			return new Data(pParcel);
		}

		public Data[] newArray(int size) {
			return new Data[size];
		}
	};
	
	/**
	 * Reads in exactly the order writeToParcel wrote; moving one step on either side shifts every
	 * later field.
	 */
	public Data(Parcel pParcel) {
		mId = pParcel.readLong();
		mType = pParcel.readString();
		mMake = pParcel.readString();
		mModel = pParcel.readString();
		mVersion = (String) pParcel.readValue(null);
		mYear = (String) pParcel.readValue(null);
		mOther = (String) pParcel.readValue(null);
		mGas = pParcel.readString();
		mQuantity = pParcel.readFloat();
		mMargin = (Integer) pParcel.readValue(null);
	}

	/* Parcelable stuff END */

	public static final String EXTRA_TYPE = "EXTRA_TYPE";
	public static final String EXTRA_MAKE = "EXTRA_MAKE";	
	public static final String EXTRA_MODEL = "EXTRA_MODEL";
	public static final String PARAM_DATA = "PARAM_DATA";		
	
	/**
	 * generatedId lets the database assign data_id on insert, so a new object can leave mId unset
	 * until it is stored.
	 */
	@DatabaseField(columnName = "data_id", generatedId = true, canBeNull = false)
	protected Long mId;

	/**
	 * Type, make and model are the three filter columns DataDaoImpl queries on; canBeNull=false
	 * makes each a NOT NULL column.
	 */
	@DatabaseField(columnName = "data_type", width = 255, canBeNull = false)
	protected String mType;	
	
	@DatabaseField(columnName = "data_make", width = 255, canBeNull = false)
	protected String mMake;

	@DatabaseField(columnName = "data_model", width = 255, canBeNull = false)
	protected String mModel;
	
	@DatabaseField(columnName = "data_version", width = 255)
	protected String mVersion;	

	@DatabaseField(columnName = "data_year", width = 255)
	protected String mYear;
	
	@DatabaseField(columnName = "data_other", width = 255)
	protected String mOther;	
	
	/**
	 * Gas and quantity are required for every row, unlike the optional version, year, other and
	 * margin.
	 */
	@DatabaseField(columnName = "data_gas", width = 255, canBeNull = false)
	protected String mGas;
	
	@DatabaseField(columnName = "data_quantity", canBeNull = false)
	protected Float mQuantity;	

	@DatabaseField(columnName = "data_margin")
	protected Integer mMargin;
	
	public Long getId() {
		return mId;
	}

	public void setId(Long pId) {
		mId = pId;
	}

	public String getType() {
		return mType;
	}

	public void setType(String pType) {
		mType = pType;
	}
	
	public String getMake() {
		return mMake;
	}

	public void setMake(String pMake) {
		mMake = pMake;
	}

	public String getModel() {
		return mModel;
	}

	public void setModel(String pModel) {
		mModel = pModel;
	}
	
	public String getVersion() {
		return mVersion;
	}

	public void setVersion(String pVersion) {
		mVersion = pVersion;
	}	
	
	public String getYear() {
		return mYear;
	}

	public void setYear(String pYear) {
		mYear = pYear;
	}
	
	public String getOther() {
		return mOther;
	}

	public void setOther(String pOther) {
		mOther = pOther;
	}	

	public String getGas() {
		return mGas;
	}

	public void setGas(String pGas) {
		mGas = pGas;
	}	
	
	public Float getQuantity() {
		return mQuantity;
	}

	public void setQuantity(Float pQuantity) {
		mQuantity = pQuantity;
	}

	public Integer getMargin() {
		return mMargin;
	}

	public void setMargin(Integer pMargin) {
		mMargin = pMargin;
	}	

}
