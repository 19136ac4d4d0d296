/*
 * Binds the two views of a grid item holder and releases them again. bind finds each required view
 * by id inside the source, casts it and stores it in the matching holder field. unbind sets both
 * fields back to null so the holder no longer keeps the views.
 */
package com.norvotro.vpn.ui.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.norvotro.pptp.R;

public class GridViewAdapter$ItemViewHolder$$ViewBinder<T extends GridViewAdapter.ItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.route_gv_ll_all, "field 'll_all'");
    target.ll_all = finder.castView(view, R.id.route_gv_ll_all, "field 'll_all'");
    view = finder.findRequiredView(source, R.id.route_gv_tv_city, "field 'tv_city'");
    target.tv_city = finder.castView(view, R.id.route_gv_tv_city, "field 'tv_city'");
  }

  @Override public void unbind(T target) {
    target.ll_all = null;
    target.tv_city = null;
  }
}
