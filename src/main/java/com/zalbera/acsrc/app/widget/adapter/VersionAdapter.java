/*
 * Shows Data items as two-line list rows: the version as the title, and the year and other field
 * joined as the subtitle. As with the single-label adapter, rows are inflated only when no
 * recycled view is given. A ViewHolder in the row's tag caches both TextViews for reuse.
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

public class VersionAdapter extends ArrayAdapter<Data> {

	private Context mContext;
	private final int mResource;

	/* 
	 * Constructor which assigns its parameters to the member variables. 
	 */
	public VersionAdapter(Context pContext, int pResource, List<Data> pDataList) {
		super(pContext, pResource, pDataList);
		this.mContext = pContext;
		this.mResource = pResource;
	}

	@Override
	public View getView(int pPosition, View pRow, ViewGroup pParent) {
		if (pRow == null) {
			LayoutInflater vInflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			pRow = vInflater.inflate(this.mResource, null);
			ViewHolder vViewHolder = new ViewHolder();
			vViewHolder.mTitle = (TextView) pRow.findViewById(R.id.item_list_version_textview_title);
			vViewHolder.mSubtitle = (TextView) pRow.findViewById(R.id.item_list_version_textview_subtitle);
			pRow.setTag(vViewHolder);
		}

		// The holder read here exists only on rows built by this method, since the tag is set just
		// above.
		Data data = getItem(pPosition);
		ViewHolder viewHolder = (ViewHolder) pRow.getTag();

		// A null version shows "-" rather than a blank title.
		String vTitle = "-";
		if (data.getVersion() != null) {
			vTitle = data.getVersion();
		}
		viewHolder.mTitle.setText(vTitle);

		// Example: year "2010" and other "GT" give "2010 - GT", and a null year with other "GT"
		// gives "GT". Both null give an empty subtitle. The separator is added only when the text
		// before it is non-empty, so an empty-string year also yields just "GT".
		String vSubtitle = "";
		if (data.getYear() != null) {
			vSubtitle = data.getYear();
		}
		if (data.getOther() != null) {
			if (!vSubtitle.isEmpty()) {
				vSubtitle += " - ";
			}
			vSubtitle += data.getOther();
		}
		viewHolder.mSubtitle.setText(vSubtitle);

		return pRow;
	}

	static class ViewHolder {
		public TextView mTitle;
		public TextView mSubtitle;
	}

}
