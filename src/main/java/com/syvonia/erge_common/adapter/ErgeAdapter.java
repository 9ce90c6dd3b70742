/*
 * Feeds the main grid from a fixed list of songs. It inflates item_main only when it is not given
 * a recycled row, then fills in the title and the picture. Covers load through the shared
 * BitmapUtils from BitmapHelp, so the loader the grid pauses while scrolling is this one.
 */
package com.syvonia.erge_common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.syvonia.erge_base_common.bean.IErgeBean;
import com.syvonia.erge_base_common.logic.BitmapHelp;
import com.syvonia.erge_common.R;

import java.util.List;

/**
 * The main grid: each song's name and its cover from assets/image/<key>.jpg.
 */
public class ErgeAdapter extends BaseAdapter {
	private final Context context;
	private final List<IErgeBean> contents;
	private final BitmapUtils bitmapUtils;

	public ErgeAdapter(Context context, List<IErgeBean> contents) {
		this.context = context;
		this.contents = contents;
		this.bitmapUtils = BitmapHelp.getBitmapUtils(context);
	}

	@Override
	public int getCount() {
		return contents.size();
	}

	@Override
	public Object getItem(int position) {
		return contents.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as is; both fields are set again below, so no earlier song's
		// title or cover is left behind.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_main,
					parent, false);
		}
		IErgeBean bean = contents.get(position);
		((TextView) convertView.findViewById(R.id.griditem_title)).setText(bean
				.getDisplayName());
		// For key 042 the loader is asked for assets/image/042.jpg, which it reads from the app's
		// assets.
		bitmapUtils.display(convertView.findViewById(R.id.griditem_pic),
				"assets/image/" + bean.getKey() + ".jpg");
		return convertView;
	}
}
