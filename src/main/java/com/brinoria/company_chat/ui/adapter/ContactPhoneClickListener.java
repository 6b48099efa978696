/*
 * Handles a tap on a contact's phone icon by showing a confirm/cancel dialog through AlertHelper.
 * The dialog title is the user's telephone formatted into string_call. Confirm goes to
 * CallConfirmListener, which places the call; cancel goes to CancelDialogListener, which only
 * closes the dialog. Both read the adapter and user kept here.
 */
package com.brinoria.company_chat.ui.adapter;

import android.view.View;

import com.brinoria.company_chat.R;
import com.brinoria.company_chat.dto.USER;
import com.brinoria.company_chat.tools.AlertHelper;

class ContactPhoneClickListener implements View.OnClickListener {
    final ContactListAdapter adapter;
    final USER user;

    ContactPhoneClickListener(ContactListAdapter adapter, USER user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        AlertHelper.AlertParams alertParams = new AlertHelper.AlertParams();
        alertParams.setTitle(String.format(adapter.context.getResources().getString(R.string.string_call), user.getTelephone()));
        alertParams.setConfirmText(adapter.context.getResources().getString(R.string.string_confirm));
        alertParams.setConfirmListener(new CallConfirmListener(this));
        alertParams.setCancelText(adapter.context.getResources().getString(R.string.string_cancel));
        alertParams.setCancelListener(new CancelDialogListener(this));
        AlertHelper.show(adapter.context, alertParams);
    }
}
