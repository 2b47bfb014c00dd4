/*
 * Binds a folder's picture paths to grid cells, each holding an image and a toggle. The selected
 * list belongs to the caller: the adapter only reads it to set each toggle. Every toggle click is
 * reported to the listener, which must update that list itself, because the next bind resets the
 * toggle from the list. Both lists are held by reference, so call notifyDataSetChanged after
 * changing them.
 */
package com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.chosepic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.android.scsd.tradeAFF1D7B284174ADFBCD1438D7467E0E4.R;

import java.util.ArrayList;

/**
 * The pictures of one folder in a grid, each with a toggle that is on while the picture is among
 * the selected ones.
 */
public class AlbumGridViewAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<String> dataList;
	/**
	 * May be null, in which case no toggle is shown checked.
	 */
	private ArrayList<String> selectedDataList;
	private OnItemClickListener mOnItemClickListener;

	public AlbumGridViewAdapter(Context context, ArrayList<String> dataList, ArrayList<String> selectedDataList) {
		this.mContext = context;
		this.dataList = dataList;
		this.selectedDataList = selectedDataList;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.mOnItemClickListener = listener;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public String getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_album_grid, parent, false);
			holder = new ViewHolder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.image);
			holder.toggleButton = (ToggleButton) convertView.findViewById(R.id.toggle_button);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final String path = getItem(position);
		// Decodes at 100 by 100 pixels whatever the cell size.
		ImageManager2.from(mContext).displayImage(holder.imageView, path, R.drawable.img_loading_default, 100, 100);
		holder.toggleButton.setChecked(selectedDataList != null && selectedDataList.contains(path));
		final ToggleButton toggleButton = holder.toggleButton;
		// A new listener on each bind replaces the old one, so a recycled toggle reports the
		// current position and path.
		toggleButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnItemClickListener != null) {
					// A ToggleButton flips before its click listener runs, so isChecked is the new
					// state.
					mOnItemClickListener.onItemClick(toggleButton, position, path, toggleButton.isChecked());
				}
			}
		});
		return convertView;
	}

	static class ViewHolder {
		private ImageView imageView;
		private ToggleButton toggleButton;
	}

	public interface OnItemClickListener {
		void onItemClick(ToggleButton toggleButton, int position, String path, boolean isChecked);
	}
}
