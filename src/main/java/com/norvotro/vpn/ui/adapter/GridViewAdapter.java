/*
 * Shows a list of GridBean items in a grid, one cell per bean, with each cell displaying the
 * bean's line name. getCount and getItem read the list passed to the constructor, and the adapter
 * keeps that same list object. getView inflates a cell only when no recycled view is offered. It
 * then keeps the cell's views in an ItemViewHolder stored as the view's tag, so recycled cells
 * skip the lookups.
 */
package com.norvotro.vpn.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.norvotro.pptp.R;
import com.norvotro.vpn.ui.bean.GridBean;

import java.util.List;

public class GridViewAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<GridBean> beans;

	public GridViewAdapter(Context context, List<GridBean> beans) {
		this.context = context;
		this.beans = beans;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return beans.size();
	}

	@Override
	public Object getItem(int position) {
		return beans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder = null;
		// A null convertView means there is no recycled cell, so a new one is inflated. Its holder
		// is attached with setTag so a later call can fetch it back through getTag.
		if (convertView==null){
			convertView = inflater.inflate(R.layout.route_choice_gv_item, null);
			holder = new ItemViewHolder(convertView);
			holder.ll_all = (LinearLayout) convertView.findViewById(R.id.route_gv_ll_all);
			holder.tv_city = (TextView) convertView.findViewById(R.id.route_gv_tv_city);
			convertView.setTag(holder);
		}else{
			holder = (ItemViewHolder) convertView.getTag();
		}
		// This runs for both new and recycled cells, so a reused cell always shows the name for
		// its current position.
		holder.tv_city.setText(beans.get(position).getLineName());

		return convertView;
	}


	/**
	 * The constructor fills the annotated fields through ButterKnife.bind, and getView then
	 * assigns the same two fields again with findViewById.
	 */
	static class ItemViewHolder{
		@Bind(R.id.route_gv_ll_all)
		LinearLayout ll_all;

		@Bind(R.id.route_gv_tv_city)
		TextView tv_city;

		public ItemViewHolder(View view) {
			ButterKnife.bind(this,view);
		}
	}
}
