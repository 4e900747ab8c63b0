/*
 * Shows a list of Data items as rows with one text label each. A row is inflated from the given
 * layout resource only when no recycled view is passed in. A ViewHolder kept in the row's tag
 * saves repeated label lookups. The extra type string passed to the constructor picks which field
 * each label shows: the make or the model.
 */
package com.zalbera.acsrc.app.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zalbera.acsrc.R;
import com.zalbera.acsrc.domain.Data;

import java.util.List;

public class DataAdapter extends ArrayAdapter<Data> {

	private Context mContext;
	private final int mResource;
	/**
	 * Compared against the literal strings "EXTRA_MAKE" and "EXTRA_MODEL" on every bind.
	 */
	private String mExtraType;

	/* 
	 * Constructor which assigns its parameters to the member variables. 
	 */
	public DataAdapter(Context pContext, int pResource, List<Data> pDataList, String pExtraType) {
		super(pContext, pResource, pDataList);
		this.mContext = pContext;
		this.mResource = pResource;
		this.mExtraType = pExtraType;
	}

	@Override
	public View getView(int pPosition, View pRow, ViewGroup pParent) {
		if (pRow == null) {
			LayoutInflater vInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			pRow = vInflater.inflate(mResource, null);
			ViewHolder vViewHolder = new ViewHolder();
			vViewHolder.mLabel = (TextView) pRow.findViewById(R.id.item_list_data_textview_label);
			// The holder goes into the tag so recycled rows skip findViewById, and it is read back
			// below. So every row this method receives must have been built here.
			pRow.setTag(vViewHolder);
		}

		Data vData = getItem(pPosition);
		ViewHolder vHolder = (ViewHolder) pRow.getTag();

		// mExtraType must be non-null or equals throws. For any other value the label keeps
		// whatever text the recycled row last had.
		if (this.mExtraType.equals("EXTRA_MAKE")) {
			vHolder.mLabel.setText(vData.getMake());
		} else if (this.mExtraType.equals("EXTRA_MODEL")) {
			vHolder.mLabel.setText(vData.getModel());
		}

		return pRow;
	}

	static class ViewHolder {
		public TextView mLabel;
	}

}
