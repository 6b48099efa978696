/*
 * Binds the eight views of the change-password layout to a ChangePasswordFragment's fields and
 * clears them again. inject looks up each id in the given source view and casts the result to the
 * field's type. reset sets the same eight fields back to null, so both methods must name the same
 * fields for the fragment to drop every view.
 */
package com.brinoria.company_chat.ui.fragment;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.brinoria.company_chat.R;

public class ChangePasswordFragment$$ViewInjector<T extends ChangePasswordFragment> implements Injector<T> {
    @Override
    public void inject(final Finder finder, final T target, Object source) {
        // findRequiredView fails with an error naming the quoted field when the id is absent, so
        // every id here must exist in the inflated layout. The quoted names follow the ids, not
        // the Java fields.
        target.backButton = finder.<ImageView>castView(finder.findRequiredView(source, R.id.back, "field 'back'"), R.id.back, "field 'back'");
        target.titleText = finder.<TextView>castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
        target.rightButton = finder.<TextView>castView(finder.findRequiredView(source, R.id.rightBtn, "field 'rightBtn'"), R.id.rightBtn, "field 'rightBtn'");
        target.rightImage = finder.<ImageView>castView(finder.findRequiredView(source, R.id.rightImg, "field 'rightImg'"), R.id.rightImg, "field 'rightImg'");
        target.titleLayout = finder.<RelativeLayout>castView(finder.findRequiredView(source, R.id.titleLayout, "field 'titleLayout'"), R.id.titleLayout, "field 'titleLayout'");
        target.oldPasswordInput = finder.<EditText>castView(finder.findRequiredView(source, R.id.oldPassWordInput, "field 'oldPassWordInput'"), R.id.oldPassWordInput, "field 'oldPassWordInput'");
        target.newPasswordInput = finder.<EditText>castView(finder.findRequiredView(source, R.id.newPasswordInput, "field 'newPasswordInput'"), R.id.newPasswordInput, "field 'newPasswordInput'");
        target.confirmButton = finder.<TextView>castView(finder.findRequiredView(source, R.id.confirm, "field 'confirm'"), R.id.confirm, "field 'confirm'");
    }

    @Override
    public void reset(T target) {
        // Called from the fragment's onDestroyView; after it, every one of these fields reads
        // null.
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
