package com.brinoria.company_chat.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

/**
 * Binds the view fields by resource id; findRequiredView fails when a view is missing from the
 * layout.
 */
public class ChangePasswordFragment$$ViewInjector<T extends ChangePasswordFragment> implements Injector<T> {
    @Override
    public void inject(final Finder finder, final T target, Object source) {
        // Title bar views; the same ids are bound in ImageForwardingFragment.
        target.backButton = finder.<ImageView>castView((View) finder.findRequiredView(source, 2131558719, "field 'back'"), 2131558719, "field 'back'");
        target.titleText = finder.<TextView>castView((View) finder.findRequiredView(source, 2131558473, "field 'title'"), 2131558473, "field 'title'");
        target.rightButton = finder.<TextView>castView((View) finder.findRequiredView(source, 2131558720, "field 'rightBtn'"), 2131558720, "field 'rightBtn'");
        target.rightImage = finder.<ImageView>castView((View) finder.findRequiredView(source, 2131558721, "field 'rightImg'"), 2131558721, "field 'rightImg'");
        target.titleLayout = finder.<RelativeLayout>castView((View) finder.findRequiredView(source, 2131558508, "field 'titleLayout'"), 2131558508, "field 'titleLayout'");
        // The string names the field oldPassWordInput while the field is oldPasswordInput; it only
        // appears in error text.
        target.oldPasswordInput = finder.<EditText>castView((View) finder.findRequiredView(source, 2131558535, "field 'oldPassWordInput'"), 2131558535, "field 'oldPassWordInput'");
        target.newPasswordInput = finder.<EditText>castView((View) finder.findRequiredView(source, 2131558536, "field 'newPasswordInput'"), 2131558536, "field 'newPasswordInput'");
        target.confirmButton = finder.<TextView>castView((View) finder.findRequiredView(source, 2131558525, "field 'confirm'"), 2131558525, "field 'confirm'");
    }

    @Override
    public void reset(T target) {
        target.backButton = null;
        target.titleText = null;
        target.rightButton = null;
        target.rightImage = null;
        target.titleLayout = null;
        target.oldPasswordInput = null;
        target.newPasswordInput = null;
        target.confirmButton = null;
    }
}
