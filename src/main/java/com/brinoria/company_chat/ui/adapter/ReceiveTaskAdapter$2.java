package com.brinoria.company_chat.ui.adapter;

import android.view.View;

import com.brinoria.company_chat.ui.dialog.BigPhotoDialog;

/**
 * Opens the full-size photo dialog for one image entry, using the split entry captured at bind
 * time.
 */
class ReceiveTaskAdapter$2 implements View.OnClickListener {
    final ReceiveTaskAdapter adapter;
    final String[] items;

    ReceiveTaskAdapter$2(ReceiveTaskAdapter adapter, String[] items) {
        this.adapter = adapter;
        this.items = items;
    }

    @Override
    public void onClick(View view) {
        // The dialog is created once and then shared by every image in the adapter, so only its
        // URL changes between clicks.
        if (adapter.photoDialog == null) {
            adapter.photoDialog = new BigPhotoDialog(adapter.context);
        }
        adapter.photoDialog.setImageUrl(items[1]);
        adapter.photoDialog.show();
    }
}
