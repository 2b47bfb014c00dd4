/*
 * Binds commodity type entries to list rows that show each type's name, and a tapped row opens
 * ActCommodityList with the type's id as the "_id" extra. Rows are recycled through a ViewHolder
 * kept in the row's tag.
 */
package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.R;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.SCSDBaseAdapter;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.act.ActCommodityList;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean.CommodityTypesEntity;

public class ActCommodityTypesAdapter extends
		SCSDBaseAdapter<CommodityTypesEntity.CommodityTypeBean> {

	public ActCommodityTypesAdapter(Context context) {
		super(context);
	}

	public View getItemView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Only a freshly inflated row looks up its TextView; recycled rows reuse the holder stored
		// in their tag, so the tag must be set before the row is returned.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
								R.layout.item_goodstype, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_msg = (TextView) convertView
					.findViewById(R.id.tv_msg);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final CommodityTypesEntity.CommodityTypeBean bean = getItem(position);
		// The listener is replaced on every bind so that a recycled row opens the type it now
		// shows; when the item is null, a recycled row keeps its earlier text and listener.
		if (bean != null) {
			viewHolder.tv_msg.setText(bean.getName());
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, ActCommodityList.class);
					intent.putExtra("_id", bean.getId());
					mContext.startActivity(intent);
				}
			});
		}
		return convertView;
	}

	static class ViewHolder {
		private TextView tv_msg;
	}
}
