/*
 * Binds the feedback dialog's QQ contact, cancel and phone contact text views by id, and nulls
 * them on reset.
 */
package com.brinoria.company_chat.ui.dialog;

import android.view.View;

import butterknife.ButterKnife;

import com.brinoria.company_chat.R;

public class FeedBackDialog$$ViewInjector<T extends FeedBackDialog> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_about_feedback_qq, "field 'contactQq'");
        target.contactQq = finder.castView(view, R.id.tv_about_feedback_qq, "field 'contactQq'");
        view = finder.findRequiredView(source, R.id.cancel, "field 'cancel'");
        target.cancelButton = finder.castView(view, R.id.cancel, "field 'cancel'");
        view = finder.findRequiredView(source, R.id.tv_about_feedback_tel, "field 'contactTel'");
        target.contactTel = finder.castView(view, R.id.tv_about_feedback_tel, "field 'contactTel'");
    }

    @Override
    public void reset(T target) {
        target.contactQq = null;
        target.cancelButton = null;
        target.contactTel = null;
    }
}
