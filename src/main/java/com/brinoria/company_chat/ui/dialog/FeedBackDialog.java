/*
 * Contact dialog that offers a QQ chat and a phone call, plus a cancel button that closes it.
 * Tapping the QQ line opens a chat through the QQ app if that package is installed, and otherwise
 * shows a toast. Tapping the phone line hands off to a confirmation alert built with AlertHelper.
 * If the user confirms, the call is placed directly.
 */
package com.brinoria.company_chat.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.brinoria.company_chat.R;
import com.brinoria.company_chat.tools.AlertHelper;

public class FeedBackDialog extends Dialog {

    /**
     * Kept from the constructor and used to launch the QQ chat. The other handlers use
     * getContext() instead.
     */
    Context context;
    TextView contactQq;
    TextView cancelButton;
    TextView contactTel;

    public FeedBackDialog(Context context) {
        this(context, android.R.style.Theme_Translucent_NoTitleBar);
    }

    public FeedBackDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_feedback);

        ButterKnife.inject(this);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // qq联系方式
        contactQq.setText("QQ:123456789");
        contactQq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Installation is checked first so the view intent below always has the QQ app to
                // resolve it.
                if (isPackageInstalled(getContext(), "com.tencent.mobileqq")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=123456789"));
                    context.startActivity(intent);
                    dismiss();
                } else {
                    Toast.makeText(getContext(), "您的手机没有安装qq，请安装qq后再试", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // 电话联系方式
        contactTel.setText("电话:000-0000-0000");
        contactTel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertHelper.AlertParams params = new AlertHelper.AlertParams();
                params.setTitle("确认拨打客服电话？");
                params.setConfirmText(getContext().getString(R.string.button_ok));
                params.setConfirmListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // ACTION_CALL places the call without the dialer step, which on Android
                        // requires the call-phone permission.
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:000-0000-0000"));
                        getContext().startActivity(intent);
                        dismiss();
                    }
                });
                params.setCancelText(getContext().getString(R.string.button_cancel));
                params.setCancelListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                // This dialog is dismissed right after the alert appears, so the alert outlives
                // it. The confirm handler's own dismiss then finds the dialog already closed.
                AlertHelper.show(getContext(), params);
                dismiss();

            }
        });
    }

    // 判断应用是否安装
    public static boolean isPackageInstalled(Context context, String packageName) {
        // getApplicationInfo throws NameNotFoundException for an absent package, which is
        // swallowed, so for example an uninstalled "com.tencent.mobileqq" yields false.
        boolean installed = false;
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return installed;
    }
}
