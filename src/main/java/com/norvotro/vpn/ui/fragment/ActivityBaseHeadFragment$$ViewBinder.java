/*
 * ButterKnife binder for the head fragment: bind looks up the required header layout in the given
 * source and casts it into the target field, and unbind sets that field back to null.
 */
package com.norvotro.vpn.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.norvotro.pptp.R;

public class ActivityBaseHeadFragment$$ViewBinder<T extends ActivityBaseHeadFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_generic_head, "field 'rl_generic_head'");
    target.rl_generic_head = finder.castView(view, R.id.rl_generic_head, "field 'rl_generic_head'");
  }

  @Override public void unbind(T target) {
    target.rl_generic_head = null;
  }
}
