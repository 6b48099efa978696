/*
 * Shows a spinning loading icon that the back key cannot dismiss. onStart, which runs inside show,
 * inflates the layout and builds the rotation. show then starts the animation on the icon.
 */
package com.brinoria.company_chat.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.brinoria.company_chat.R;

public class LoadingDialog extends Dialog {

    ImageView loadingIcon;
    RotateAnimation rotateAnimation;

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs on every start, so each show re-inflates the layout and creates a fresh animation.
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.dialog_loading_window);
        loadingIcon = findViewById(R.id.iv_loading);
        // One full turn about the icon's centre (0.5 of its width and height) every 1000 ms,
        // restarted without end at constant linear speed.
        rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setInterpolator(new LinearInterpolator());
    }

    public void onBackPressed() {
        // 这里随便写，防止点击返回键消失；
    }

    @Override
    public void show() {
        // Any exception from showing or starting the animation is printed and swallowed, so
        // callers never see a failure.
        try {
            super.show();
            loadingIcon.startAnimation(rotateAnimation);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
