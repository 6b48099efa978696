package com.brinoria.company_chat.ui.adapter;

import android.view.View;

import com.brinoria.company_chat.ui.dialog.PlaySoundDialog;

/**
 * Plays a sound entry. One PlaySoundDialog is shared across all sound rows and is pointed at
 * items[1] on each click.
 */
class ReceiveTaskAdapter$3 implements View.OnClickListener {
    final ReceiveTaskAdapter adapter;
    final String[] items;

    ReceiveTaskAdapter$3(ReceiveTaskAdapter adapter, String[] items) {
        this.adapter = adapter;
        this.items = items;
    }

    @Override
    public void onClick(View view) {
        // It is created lazily on first click and kept on the adapter so later clicks reuse it.
        if (adapter.soundDialog == null) {
            adapter.soundDialog = new PlaySoundDialog(adapter.context);
        }
        adapter.soundDialog.setRemoteUrl(items[1]);
        adapter.soundDialog.show();
    }
}
