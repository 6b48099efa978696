/*
 * Binds RegisterActivity's views by id onto its fields and wires two click handlers, then clears
 * those fields again in reset. inject has to run after the activity's layout is set, because every
 * lookup is required and fails when its id is absent from source. The SMS-code and register
 * buttons forward taps to the activity's handler methods through debouncing listeners.
 */
package com.brinoria.company_chat.ui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brinoria.company_chat.R;

public class RegisterActivity$$ViewInjector<T extends RegisterActivity> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.back, "field 'back'");
        target.backImage = finder.castView(view, R.id.back, "field 'back'");
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.titleText = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.telephone_number_input, "field 'telephoneNumberInput'");
        target.telephoneInput = finder.castView(view, R.id.telephone_number_input, "field 'telephoneNumberInput'");
        view = finder.findRequiredView(source, R.id.pass_word_input, "field 'passWordInput'");
        target.passwordInput = finder.castView(view, R.id.pass_word_input, "field 'passWordInput'");
        view = finder.findRequiredView(source, R.id.nick_name_input, "field 'nickNameInput'");
        target.nickNameInput = finder.castView(view, R.id.nick_name_input, "field 'nickNameInput'");
        view = finder.findRequiredView(source, R.id.code_input, "field 'codeInput'");
        target.codeInput = finder.castView(view, R.id.code_input, "field 'codeInput'");
        view = finder.findRequiredView(source, R.id.send_sms_code, "field 'sendSmsCode' and method 'onSendSmsCodeClick'");
        target.sendSmsCodeButton = finder.castView(view, R.id.send_sms_code, "field 'sendSmsCode'");
        // DebouncingOnClickListener drops a second tap that arrives before the first has been
        // handled, so a quick burst of taps makes one call to onSendSmsCodeClick.
        view.setOnClickListener(
                new DebouncingOnClickListener() {

                    @Override
                    public void doClick(View view) {
                        target.onSendSmsCodeClick(view);
                    }
                });
        view = finder.findRequiredView(source, R.id.register_btn, "field 'registerBtn' and method 'onRegisterBtnClick'");
        target.registerButton = finder.castView(view, R.id.register_btn, "field 'registerBtn'");
        // This is debounced like the SMS button; repeat requests across separate taps are held
        // back by the progress check inside onRegisterBtnClick.
        view.setOnClickListener(
                new DebouncingOnClickListener() {

                    @Override
                    public void doClick(View view) {
                        target.onRegisterBtnClick(view);
                    }
                });
    }

    @Override
    public void reset(T target) {
        // reset nulls every field that inject set, so the activity must not touch these views
        // again until inject runs once more.
        target.backImage = null;
        target.titleText = null;
        target.telephoneInput = null;
        target.passwordInput = null;
        target.nickNameInput = null;
        target.codeInput = null;
        target.sendSmsCodeButton = null;
        target.registerButton = null;
    }
}
