/*
 * Places the phone call once the user presses confirm in the call dialog. It builds an ACTION_CALL
 * intent for the outer listener's user telephone, starts it through the adapter's context, then
 * closes the dialog.
 */
package com.brinoria.company_chat.ui.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class CallConfirmListener implements DialogInterface.OnClickListener {
    final ContactPhoneClickListener outer;

    CallConfirmListener(ContactPhoneClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // ACTION_CALL dials at once rather than opening the dialer, so the app needs the
        // CALL_PHONE permission.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + outer.user.getTelephone()));
        outer.adapter.context.startActivity(intent);
        dialog.dismiss();
    }
}
