/*
 * Binds the title-bar views and the user list of an ImageForwardingFragment's layout to its fields
 * by id, casting each one to the field's type. reset sets the same six fields back to null.
 * findRequiredView fails with an error naming the quoted field when an id is missing.
 */
package com.brinoria.company_chat.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.brinoria.company_chat.R;

public class ImageForwardingFragment$$ViewInjector<T extends ImageForwardingFragment> implements Injector<T> {
    @Override
    public void inject(final Finder finder, final T target, Object source) {
        target.backButton = finder.<ImageView>castView(finder.findRequiredView(source, R.id.back, "field 'back'"), R.id.back, "field 'back'");
        target.titleText = finder.<TextView>castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
        target.rightButton = finder.<TextView>castView(finder.findRequiredView(source, R.id.rightBtn, "field 'rightBtn'"), R.id.rightBtn, "field 'rightBtn'");
        target.rightImage = finder.<ImageView>castView(finder.findRequiredView(source, R.id.rightImg, "field 'rightImg'"), R.id.rightImg, "field 'rightImg'");
        target.titleLayout = finder.<RelativeLayout>castView(finder.findRequiredView(source, R.id.titleLayout, "field 'titleLayout'"), R.id.titleLayout, "field 'titleLayout'");
        // The id selectUserListView is stored in the field userListView; the quoted name in any
        // error is the id's name.
        target.userListView = finder.<RecyclerView>castView(finder.findRequiredView(source, R.id.selectUserListView, "field 'selectUserListView'"), R.id.selectUserListView, "field 'selectUserListView'");
    }

    @Override
    public void reset(T target) {
        target.backButton = null;
        target.titleText = null;
        target.rightButton = null;
        target.rightImage = null;
        target.titleLayout = null;
        // Nulls every bound view so the fragment drops them after onDestroyView.
        target.userListView = null;
    }
}
