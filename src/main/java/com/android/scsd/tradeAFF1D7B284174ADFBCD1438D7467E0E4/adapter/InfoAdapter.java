/*
 * Binds each InfoEntity.InfoBean to a row of the item_infolist layout and opens ActNewsDetail when
 * that row is tapped. getItemView inflates a row only when no recycled view is offered, and keeps
 * the row's views in a ViewHolder stored as the view's tag. It then fills the title, summary and
 * time, and loads the thumbnail through the ImageLoader built once in the constructor.
 */
package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.image.ImageLoader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.R;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.SCSDBaseAdapter;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.act.ActNewsDetail;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean.InfoEntity;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.http.HttpUrl;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.util.TimeUtil;

public class InfoAdapter extends SCSDBaseAdapter<InfoEntity.InfoBean> {
	public InfoAdapter(Context mContext) {
		super(mContext);
		mImageLoader = new ImageLoader(mContext, R.drawable.img_loading_default);
	}

	
	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_infolist, null);
			holder.iv_title = (TextView) convertView.findViewById(R.id.iv_title);
			holder.iv_msg = (TextView) convertView.findViewById(R.id.iv_msg);
			holder.iv_time = (TextView) convertView.findViewById(R.id.iv_time);
			holder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
			holder.iv_line = (ImageView) convertView.findViewById(R.id.iv_line);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Both branches set the drawable. Otherwise a recycled row that once showed position 0
		// would keep ic_infoline_1 at a later position.
		if(position == 0){
			holder.iv_line.setImageResource(R.drawable.ic_infoline_1);
		}else{
			holder.iv_line.setImageResource(R.drawable.ic_infoline_2);
		}
		final InfoEntity.InfoBean bean = getItem(position);
		if (bean != null) {
			holder.iv_title.setText(bean.getTitle());
			holder.iv_msg.setText(bean.getSummary());
			holder.iv_time.setText(TimeUtil.getDateNews(bean.getCreateTimeStr()));
			mImageLoader.loadImage(HttpUrl.getImageUrl(bean.getSmallImg()), holder.iv_pic);
			// Every bind sets a new listener that replaces the old one, so a recycled row opens
			// the item it shows now, not the one it was built for.
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Bundle b = new Bundle();
					// putSerializable works because InfoBean is Serializable. As an inner class it
					// also carries its enclosing InfoEntity, which is Serializable too.
					b.putSerializable("_infodata", bean);
					b.putString("_type", "information");
					Intent intent = new Intent(mContext, ActNewsDetail.class);
					// The detail screen must take the Bundle from the "_parsms" extra before it
					// can read the "_infodata" and "_type" keys.
					intent.putExtra("_parsms", b);
					mContext.startActivity(intent);
				}
			});
		}
		return convertView;
	}
	
    static class ViewHolder {
        private TextView iv_title;
    	private TextView iv_msg;
    	private TextView iv_time;
    	private ImageView iv_pic;
    	private ImageView iv_line;
    }

}
