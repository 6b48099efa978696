/*
 * Implements ButterKnife's Injector for SettingFragment. inject finds seven required views by id
 * and casts each into a field: the five title-bar views plus the change-password and logout
 * layouts. reset nulls the same seven fields, so SettingFragment may use them only between inject
 * and reset.
 */
package com.brinoria.company_chat.ui.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.brinoria.company_chat.R;

public class SettingFragment$$ViewInjector<T extends SettingFragment> implements Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'back'");
    target.backButton = finder.castView(view, R.id.back, "field 'back'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.titleView = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.rightBtn, "field 'rightBtn'");
    target.rightButton = finder.castView(view, R.id.rightBtn, "field 'rightBtn'");
    view = finder.findRequiredView(source, R.id.rightImg, "field 'rightImg'");
    target.rightImage = finder.castView(view, R.id.rightImg, "field 'rightImg'");
    view = finder.findRequiredView(source, R.id.titleLayout, "field 'titleLayout'");
    target.titleLayout = finder.castView(view, R.id.titleLayout, "field 'titleLayout'");
    view = finder.findRequiredView(source, R.id.changePasswordLayout, "field 'changePasswordLayout'");
    target.changePasswordLayout = finder.castView(view, R.id.changePasswordLayout, "field 'changePasswordLayout'");
    // The logout id fills the field logoutLayout, whose click listener starts the confirmation
    // dialog in SettingFragment.
    view = finder.findRequiredView(source, R.id.logout, "field 'logout'");
    target.logoutLayout = finder.castView(view, R.id.logout, "field 'logout'");
  }

  @Override public void reset(T target) {
    target.backButton = null;
    target.titleView = null;
    target.rightButton = null;
    target.rightImage = null;
    target.titleLayout = null;
    target.changePasswordLayout = null;
    target.logoutLayout = null;
  }
}
