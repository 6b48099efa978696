package com.brinoria.company_chat.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

public class ImageForwardingFragment$$ViewInjector<T extends ImageForwardingFragment> implements Injector<T> {
    @Override
    public void inject(final Finder finder, final T target, Object source) {
        target.backButton = finder.<ImageView>castView((View) finder.findRequiredView(source, 2131558719, "field 'back'"), 2131558719, "field 'back'");
        target.titleText = finder.<TextView>castView((View) finder.findRequiredView(source, 2131558473, "field 'title'"), 2131558473, "field 'title'");
        target.rightButton = finder.<TextView>castView((View) finder.findRequiredView(source, 2131558720, "field 'rightBtn'"), 2131558720, "field 'rightBtn'");
        target.rightImage = finder.<ImageView>castView((View) finder.findRequiredView(source, 2131558721, "field 'rightImg'"), 2131558721, "field 'rightImg'");
        target.titleLayout = finder.<RelativeLayout>castView((View) finder.findRequiredView(source, 2131558508, "field 'titleLayout'"), 2131558508, "field 'titleLayout'");
        // The only view that differs from the ChangePasswordFragment bindings.
        target.userListView = finder.<RecyclerView>castView((View) finder.findRequiredView(source, 2131558601, "field 'selectUserListView'"), 2131558601, "field 'selectUserListView'");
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
