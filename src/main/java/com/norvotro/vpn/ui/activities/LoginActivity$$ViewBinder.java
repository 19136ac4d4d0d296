/*
 * Connects LoginActivity's view fields and handlers to its inflated layout. bind looks up each
 * view by resource id from source through the Finder, casts it to the field's type and stores it
 * on the target. It then attaches a listener that forwards clicks or check changes to the matching
 * LoginActivity method. unbind clears the stored view fields afterwards, and the listeners stay on
 * the views. bind must run before any of these fields are read, because LoginActivity uses them
 * without null checks.
 */
package com.norvotro.vpn.ui.activities;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norvotro.pptp.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description when the id is absent, so a layout
        // missing any of these views fails at bind time instead of later through a null field.
        view = finder.findRequiredView(source, R.id.imgCleanUsername, "field 'imgCleanUsername' and method 'onImgCleanUsernameClicked'");
        target.imgCleanUsername = finder.castView(view, R.id.imgCleanUsername, "field 'imgCleanUsername'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onImgCleanUsernameClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.imgCleanPassword, "field 'imgCleanPassword' and method 'onImgCleanPasswordClicked'");
        target.imgCleanPassword = finder.castView(view, R.id.imgCleanPassword, "field 'imgCleanPassword'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onImgCleanPasswordClicked();
            }
        });
        // These four are bound as fields only, with no listener, because LoginActivity wires their
        // focus and text handling itself in registerReceivers.
        target.login_name = finder.castView(finder.findRequiredView(source, R.id.rl_login_name, "field 'login_name'"), R.id.rl_login_name, "field 'login_name'");
        target.login_password = finder.castView(finder.findRequiredView(source, R.id.rl_login_password, "field 'login_password'"), R.id.rl_login_password, "field 'login_password'");
        target.et_name = finder.castView(finder.findRequiredView(source, R.id.et_login_name, "field 'et_name'"), R.id.et_login_name, "field 'et_name'");
        target.et_password = finder.castView(finder.findRequiredView(source, R.id.et_login_password, "field 'et_password'"), R.id.et_login_password, "field 'et_password'");
        // The isChecked argument is dropped. Each handler reads the checkbox state again from its
        // own field, so that field must be assigned before the listener can fire, as it is here.
        view = finder.findRequiredView(source, R.id.cb_login_pass, "field 'cb_login_pass' and method 'chkSavePassCheckedChanged'");
        target.cb_login_pass = finder.castView(view, R.id.cb_login_pass, "field 'cb_login_pass'");
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                target.chkSavePassCheckedChanged();
            }
        });
        view = finder.findRequiredView(source, R.id.cb_login_auto, "field 'cb_login_auto' and method 'chkAutoLoginCheckedChanged'");
        target.cb_login_auto = finder.castView(view, R.id.cb_login_auto, "field 'cb_login_auto'");
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                target.chkAutoLoginCheckedChanged();
            }
        });
        view = finder.findRequiredView(source, R.id.cb_login_time, "field 'cb_login_time' and method 'chkTimeCheckedChanged'");
        target.cb_login_time = finder.castView(view, R.id.cb_login_time, "field 'cb_login_time'");
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                target.chkTimeCheckedChanged();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_login_submit, "field 'btn_login_submit' and method 'onLoginSubmitClicked'");
        target.btn_login_submit = finder.castView(view, R.id.btn_login_submit, "field 'btn_login_submit'");
        // A debounced click matters most here, because each submit can end in doLogin starting a
        // new request thread, and a quick double tap would otherwise start two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLoginSubmitClicked();
            }
        });
        // tv_login_regist has a click handler but no field, so unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.tv_login_regist, "method 'onLoginRegistClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLoginRegistClicked();
            }
        });
    }

    /**
     * Only the fields are nulled. The listeners already set on the views still hold target through
     * their anonymous classes.
     */
    @Override public void unbind(T target) {
        target.imgCleanUsername = null;
        target.imgCleanPassword = null;
        target.login_name = null;
        target.login_password = null;
        target.et_name = null;
        target.et_password = null;
        target.cb_login_pass = null;
        target.cb_login_auto = null;
        target.cb_login_time = null;
        target.btn_login_submit = null;
    }
}
