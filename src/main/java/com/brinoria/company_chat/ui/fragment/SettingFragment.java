/*
 * Settings screen with a back button, a change-password row and a logout row. onCreateView binds
 * the views and attaches one small static listener class per action, each holding the fragment.
 * Logout goes through a confirmation dialog built with AlertHelper. Confirming calls UserModel's
 * logout, opens LoginActivity and finishes the current activity, while cancelling only dismisses
 * the dialog.
 */
package com.brinoria.company_chat.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brinoria.company_chat.R;
import com.brinoria.company_chat.model.UserModel;
import com.brinoria.company_chat.tools.AlertHelper;
import com.brinoria.company_chat.tools.AlertHelper.AlertParams;
import com.brinoria.company_chat.ui.activity.LoginActivity;
import com.brinoria.company_chat.ui.activity.MainActivity;

public class SettingFragment extends BaseFragment {

    ImageView backButton;

    TextView titleView;

    TextView rightButton;

    ImageView rightImage;

    RelativeLayout titleLayout;

    RelativeLayout changePasswordLayout;

    RelativeLayout logoutLayout;

    /**
     * Android needs a public no-argument constructor to re-create the fragment.
     */
    public SettingFragment() {
    }

    /**
     * Casts to MainActivity, so callers must pass one; unlike ReportFragment.start, the fragment
     * is pushed with no params.
     */
    public static void start(Activity activity) {
        MainActivity mainActivity = (MainActivity) activity;
        mainActivity.pushFragment(SettingFragment.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting, null);
        ButterKnife.inject(this, view);
        view.setOnTouchListener(this);
        backButton.setOnClickListener(new BackClickListener(this));
        titleView.setText(R.string.setting_title);
        // Logout asks for confirmation first; see LogoutClickListener.
        logoutLayout.setOnClickListener(new LogoutClickListener(this));
        changePasswordLayout.setOnClickListener(new ChangePasswordClickListener(this));

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the seven bound fields after the view is torn down, so they must not be touched
        // after this point.
        ButterKnife.reset(this);
    }

    static class BackClickListener implements View.OnClickListener {
        final SettingFragment fragment;

        BackClickListener(SettingFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            // Back pops this screen off the stack without changing any setting.
            fragment.popBackStack();
        }
    }

    static class LogoutClickListener implements View.OnClickListener {
        final SettingFragment fragment;

        LogoutClickListener(SettingFragment fragment) {
            this.fragment = fragment;
        }

        /**
         * Builds a two-button confirmation. Confirm runs LogoutConfirmListener and cancel runs
         * LogoutCancelListener. Both reach the fragment through this listener's fragment field.
         */
        @Override
        public void onClick(View v) {
            AlertParams params = new AlertParams();
            params.setTitle("确认退出？");
            params.setConfirmText(fragment.getResources().getString(R.string.dialog_logout));
            params.setConfirmListener(new LogoutConfirmListener(this));
            params.setCancelText(fragment.getResources().getString(R.string.dialog_cancel));
            params.setCancelListener(new LogoutCancelListener(this));
            AlertHelper.show(fragment.getActivity(), params);
        }
    }

    static class LogoutConfirmListener implements DialogInterface.OnClickListener {
        /**
         * Holds the click listener rather than the fragment, and reaches the fragment through the
         * listener's fragment field.
         */
        final LogoutClickListener listener;

        LogoutConfirmListener(LogoutClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The user is logged out before LoginActivity starts. startActivity and finish both go
            // through the fragment, so it must still be attached when the dialog button is
            // pressed.
            UserModel.getInstance().logout();
            listener.fragment.startActivity(new Intent(listener.fragment.getActivity(), LoginActivity.class));
            listener.fragment.getActivity().finish();
            dialog.dismiss();
        }
    }

    static class LogoutCancelListener implements DialogInterface.OnClickListener {
        final LogoutClickListener listener;

        LogoutCancelListener(LogoutClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Cancel only dismisses the dialog and leaves the user logged in.
            dialog.dismiss();
        }
    }

    static class ChangePasswordClickListener implements View.OnClickListener {
        final SettingFragment fragment;

        ChangePasswordClickListener(SettingFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            // Passes the host activity to ChangePasswordFragment.show; this fragment stays where
            // it is.
            ChangePasswordFragment.show(fragment.getActivity());
        }
    }
}
