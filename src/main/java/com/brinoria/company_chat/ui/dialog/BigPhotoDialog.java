/*
 * Translucent, title-less dialog that shows one image in a PhotoView with a close button. The
 * caller sets a remote URL, a local path, or both before showing it. onCreate inflates the layout,
 * binds the views and wires the close button. show then starts the image load into the bound view.
 */
package com.brinoria.company_chat.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bm.library.PhotoView;
import com.brinoria.company_chat.R;
import com.brinoria.company_chat.tools.ImageLoadHelper;

public class BigPhotoDialog extends Dialog {
    PhotoView photoView;
    FrameLayout rootView;
    ImageView closeButton;
    String imageUrl;
    String imagePath;

    public BigPhotoDialog(Context context) {
        // The one-argument form always uses the translucent, title-less system theme.
        this(context, android.R.style.Theme_Translucent_NoTitleBar);
    }

    public BigPhotoDialog(Context context, int theme) {
        super(context, theme);
    }

    public void setImagePath(String path) {
        imagePath = path;
    }

    public void setImageUrl(String url) {
        imageUrl = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_big_photo_message);

        ButterKnife.inject(this);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Needs the injected view, so it must stay after the inject call.
        photoView.enable();
    }

    @Override
    public void show() {
        // super.show() runs onCreate on first display, which binds photoView, so the load must
        // come after it.
        super.show();
        if (!TextUtils.isEmpty(imageUrl)) ImageLoadHelper.displayImage(imageUrl, photoView);
        // When both values are non-empty, both loads are started into the same view, with the
        // local path issued second.
        if (!TextUtils.isEmpty(imagePath)) ImageLoadHelper.displayLocalImage(imagePath, photoView);
    }
}
