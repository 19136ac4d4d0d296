/*
 * ButterKnife binder for the help fragment: it binds the web view and two text views, and puts
 * debounced click listeners on the title text and the error text that call the fragment's two
 * refresh handlers. findRequiredView fails if an id is missing from the layout, and unbind nulls
 * all three fields so the fragment drops its view references.
 */
package com.norvotro.vpn.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvotro.pptp.R;

public class HelpFragment$$ViewBinder<T extends HelpFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fr_wv, "field 'help_wv'");
    target.help_wv = finder.castView(view, R.id.fr_wv, "field 'help_wv'");
    view = finder.findRequiredView(source, R.id.fr_tv, "field 'fr_tv' and method 'OnRefreshClick'");
    target.fr_tv = finder.castView(view, R.id.fr_tv, "field 'fr_tv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnRefreshClick();
      }
    });
    view = finder.findRequiredView(source, R.id.web_error, "field 'web_error' and method 'OnRefresh'");
    target.web_error = finder.castView(view, R.id.web_error, "field 'web_error'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnRefresh();
      }
    });
  }

  @Override public void unbind(T target) {
    target.help_wv = null;
    target.fr_tv = null;
    target.web_error = null;
  }
}
