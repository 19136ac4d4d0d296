/*
 * Lists GridBean lines with a text label and a check icon, and marks which line is selected. The
 * selected state lives on the beans themselves. selectLine rewrites that flag on every bean and
 * then asks the list to redraw. getView shows the icon only for beans whose flag is set, so
 * selection appears on screen only after selectLine or another data change notification.
 */
package com.norvotro.vpn.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvotro.pptp.R;
import com.norvotro.vpn.ui.bean.GridBean;

import java.util.List;

public class LineSelectAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private List<GridBean> beans;

	public LineSelectAdapter(Context context, List<GridBean> list) {
		super();
		this.beans = list;
		inflater = LayoutInflater.from(context);
	}
	public GridBean getBean(int index){
		return beans.get(index);
	}
	/**
	 * All flags are cleared first, then each bean whose getLineName() equals lineName is set. If
	 * several beans share the name, all of them end up selected. A null lineName matches none, so
	 * nothing is selected.
	 */
	public void selectLine(String lineName){
		for (int i=0; i<beans.size(); i++){
			beans.get(i).setSelect(false);
		}
		for (int i=0; i<beans.size(); i++){
			if (beans.get(i).getLineName().equals(lineName)){
				beans.get(i).setSelect(true);
			}
		}

		// The list redraws so every row's icon visibility follows the new flags.
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return beans.size();
	}

	@Override
	public Object getItem(int position) {
		return getBean(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LineViewHolder holder;
		if (convertView == null) {
			holder = new LineViewHolder();
			convertView = inflater.inflate(R.layout.layout_setline_list_item, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.setline_img);
			holder.label = (TextView) convertView.findViewById(R.id.setline_txt);

			convertView.setTag(holder);
		} else {
			holder = (LineViewHolder) convertView.getTag();
		}
		holder.label.setText(beans.get(position).getLineName());
		// Visibility is set in both branches because a recycled row may still carry the icon state
		// of the row it last showed.
		if (beans.get(position).isSelect()){
			holder.icon.setVisibility(View.VISIBLE);
		}else{
			holder.icon.setVisibility(View.GONE);
		}
		return convertView;
	}

	public final class LineViewHolder {
		public ImageView icon;
		public TextView label;
	}
}
