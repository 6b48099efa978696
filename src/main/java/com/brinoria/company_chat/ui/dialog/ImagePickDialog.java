/*
 * Shows a full-screen, translucent choice of camera, gallery or cancel, and each choice first
 * closes the dialog. The camera file path is fixed before launch and kept in a static field. A
 * gallery result is copied into a new file. Both cases end as a local file path, which
 * onActivityResult turns into the DTO. Pickers are launched through the host fragment, so their
 * results arrive here only if the fragment forwards them.
 */
package com.brinoria.company_chat.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import com.brinoria.company_chat.R;
import com.brinoria.company_chat.dto.ResInformationDto;
import com.xianrui.lite_common.litesuits.common.io.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

/**
 * Lets the user take a photo or pick one from the gallery. The host fragment forwards its
 * onActivityResult here; the picked image is copied into the app's image folder and handed to the
 * callback as an "IMAGE" ResInformationDto.
 */
public class ImagePickDialog extends Dialog {

    /**
     * onActivityResult ignores any other request code, so the host can forward every result here.
     */
    public static final int REQUEST_CAMERA = 1101;
    public static final int REQUEST_GALLERY = 1102;

    /**
     * Static, because the result may reach a new dialog made after the host fragment was
     * recreated.
     */
    static String cameraFilePath;

    public interface Callback {
        void onResourcePicked(ResInformationDto res);
    }

    Fragment fragment;
    Callback callback;

    public ImagePickDialog(Fragment fragment) {
        // A translucent theme without a title bar, so the dialog's layout covers the whole screen.
        super(fragment.getActivity(), android.R.style.Theme_Translucent_NoTitleBar);
        this.fragment = fragment;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_image_pick);
        findViewById(R.id.image_pick_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                File file = newImageFile();
                // Saved before launch because the camera writes straight to EXTRA_OUTPUT, and for
                // this request the result intent is never read.
                cameraFilePath = file.getAbsolutePath();
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                // Started from the fragment so the result goes to the fragment's onActivityResult,
                // not the activity's.
                fragment.startActivityForResult(intent, REQUEST_CAMERA);
            }
        });
        findViewById(R.id.image_pick_gallery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                fragment.startActivityForResult(intent, REQUEST_GALLERY);
            }
        });
        View.OnClickListener cancel = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        findViewById(R.id.image_pick_cancel).setOnClickListener(cancel);
        // The root fills the screen, so a tap anywhere outside the options also closes the dialog.
        findViewById(R.id.image_pick_root).setOnClickListener(cancel);
    }

    /**
     * Names are UUIDs: uploaded file names end up in URLs, which must not contain '_'.
     */
    private File newImageFile() {
        File dir = getContext().getExternalFilesDir("image");
        // mkdirs does nothing when the folder already exists, so every pick reuses the same
        // folder.
        dir.mkdirs();
        // A UUID string is 36 characters of hex digits and hyphens in 8-4-4-4-12 groups, so with
        // ".jpg" each name is 40 characters.
        return new File(dir, UUID.randomUUID().toString() + ".jpg");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick (any result other than RESULT_OK) ends here with no callback and no
        // toast.
        if (resultCode != Activity.RESULT_OK || (requestCode != REQUEST_CAMERA && requestCode != REQUEST_GALLERY)) {
            return;
        }
        File file;
        if (requestCode == REQUEST_CAMERA) {
            file = new File(cameraFilePath);
        } else {
            // content:// (and file://) images are copied through the ContentResolver
            file = newImageFile();
            try {
                FileUtils.copyInputStreamToFile(getContext().getContentResolver().openInputStream(data.getData()), file);
            } catch (IOException e) {
                // When the copy fails, the callback is never called.
                Toast.makeText(getContext(), "获取图片失败", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        ResInformationDto res = new ResInformationDto();
        res.setType("IMAGE");
        res.setFilePath(file.getAbsolutePath());
        // For both camera and gallery images, the name is the UUID name made by newImageFile.
        res.setFileName(file.getName());
        res.initImageSize(false);
        // callback is used without a null check, so setCallback must be called before any result
        // arrives.
        callback.onResourcePicked(res);
    }
}
