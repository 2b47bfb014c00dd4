/*
 * Binds each RepTopicrepEntity.RepTopicrepBean to a row of the item_reptopic layout. Each row
 * shows the content, creation time and member name, plus a user photo loaded through an
 * ImageLoader created in the constructor. A row is inflated only when no recycled view is offered,
 * and its views are kept in a ViewHolder stored as the tag.
 */
package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.adapter;

import android.content.Context;
import android.support.v4.image.ImageLoader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.R;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.SCSDBaseAdapter;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.bean.RepTopicrepEntity;
import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.http.HttpUrl;

public class RepTopicrepAdapter extends SCSDBaseAdapter<RepTopicrepEntity.RepTopicrepBean> {

	/**
	 * Hides the inherited mContext. The constructor sets it to the same context it passes to
	 * super, so both fields point to one object.
	 */
	private Context mContext;
	
	public RepTopicrepAdapter(Context context) {
		super(context);
		this.mContext = context;
		mImageLoader = new ImageLoader(mContext, R.drawable.img_loading_default);
	}
	
	@Override
	public View getItemView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			ViewHolder holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_reptopic, null);
			holder.mUserPhoto = (ImageView) convertView.findViewById(R.id.user_photo);
			holder.mRepContent = (TextView) convertView.findViewById(R.id.rep_user_content);
			holder.mRepTime = (TextView) convertView.findViewById(R.id.rep_time);
			holder.mRepUserName = (TextView) convertView.findViewById(R.id.rep_user_name);
			convertView.setTag(holder);
		}
		// The tag is read after the if for both new and recycled rows. This works only because
		// each newly inflated row gets its holder set before this line.
		ViewHolder holder = (ViewHolder) convertView.getTag();
		// Reads the backing list directly, so a null entry throws at its first getter instead of being skipped.
		RepTopicrepEntity.RepTopicrepBean repTopicrepBean = mListData.get(position);
		holder.mRepContent.setText(repTopicrepBean.getContent());
		// The time string is shown exactly as received, with no formatting.
		holder.mRepTime.setText(repTopicrepBean.getCreateTimeStr());
		holder.mRepUserName.setText(repTopicrepBean.getMemberName());
		mImageLoader.loadImage(HttpUrl.getImageUrl(repTopicrepBean.getImg()), holder.mUserPhoto);
		
		return convertView;
	}
	
	
	
	
	private class ViewHolder{
		private ImageView mUserPhoto;
		private TextView mRepContent;
		private TextView mRepUserName;
		private TextView mRepTime;
	}

}
