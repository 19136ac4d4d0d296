/*
 * ViewHolder that caches findViewById results by id in a SparseArray, so repeated getView calls
 * search the row's view tree once.
 */
package com.norvotro.vpn.ui.enumeration;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * 列表行的 ViewHolder：按 id 查找行内视图，找到一次后缓存。
 */
public class SuperViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<View>();

    public SuperViewHolder(View itemView) {
        super(itemView);
    }

    public View getView(int id) {
        View view = views.get(id);
        // A null result is stored but not recognised on the next call, so an id that is not found
        // is searched for again each time.
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }
}
