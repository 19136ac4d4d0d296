/*
 * Wires the shared header and footer views of a generic screen into its four fields. bind finds
 * each required view by id, casts it and stores it. It also attaches a debouncing click listener
 * to the back area, which calls the screen's onBackClicked, so rapid repeat taps are not all
 * delivered. unbind nulls the four fields but does not remove the click listener from the view.
 */
package com.norvotro.vpn.ui.base;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvotro.pptp.R;

public class BaseGenericActivity$$ViewBinder<T extends BaseGenericActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_generic_head, "field 'rl_generic_head'");
    target.rl_generic_head = finder.castView(view, R.id.rl_generic_head, "field 'rl_generic_head'");
    view = finder.findRequiredView(source, R.id.tv_generic_title, "field 'tv_generic_title'");
    target.tv_generic_title = finder.castView(view, R.id.tv_generic_title, "field 'tv_generic_title'");
    view = finder.findRequiredView(source, R.id.tv_generic_foot, "field 'tv_generic_foot'");
    target.tv_generic_foot = finder.castView(view, R.id.tv_generic_foot, "field 'tv_generic_foot'");
    view = finder.findRequiredView(source, R.id.rl_generic_back, "field 'rl_generic_back' and method 'onBackClicked'");
    target.rl_generic_back = finder.castView(view, R.id.rl_generic_back, "field 'rl_generic_back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onBackClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.rl_generic_head = null;
    target.tv_generic_title = null;
    target.tv_generic_foot = null;
    target.rl_generic_back = null;
  }
}
