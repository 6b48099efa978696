package com.brinoria.company_chat.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brinoria.company_chat.R;
import com.brinoria.company_chat.ui.activity.MainActivity;

/**
 * Settings screen with a change-password row and a logout row.
 */
public class SettingFragment extends BaseFragment {

    ImageView backButton;

    TextView titleView;

    TextView rightButton;

    ImageView rightImage;

    RelativeLayout titleLayout;

    RelativeLayout changePasswordLayout;

    RelativeLayout logoutLayout;

    /**
     * Fragments need a public no-argument constructor so the framework can re-create them.
     */
    public SettingFragment() {
    }

    /**
     * activity must be a MainActivity or the cast throws ClassCastException.
     */
    public static void start(Activity activity) {
        MainActivity mfrom = (MainActivity) activity;
        mfrom.pushFragment(SettingFragment.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the view is not attached here.
        View view = inflater.inflate(R.layout.fragment_setting, null);
        ButterKnife.inject(this, view);
        view.setOnTouchListener(this);
        backButton.setOnClickListener(new SettingFragment$1(this));
        titleView.setText(R.string.setting_title);
        // Logout asks for confirmation first; see SettingFragment$2.
        logoutLayout.setOnClickListener(new SettingFragment$2(this));
        changePasswordLayout.setOnClickListener(new SettingFragment$3(this));

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views once the view is gone.
        ButterKnife.reset(this);
    }
}
