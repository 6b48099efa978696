/*
 * Downloads a file from a URL to a local path, shows percentage progress, and installs the result
 * as a package when done. Views are inflated and bound in onStart and unbound in onStop. An
 * autoStart of "1" begins the download at once and makes the dialog non-cancelable. Otherwise the
 * user presses the download button. The downloading flag, set by startDownload and cleared by its
 * callbacks, decides whether tapping the loading area may dismiss the dialog.
 */
package com.brinoria.company_chat.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.thin.downloadmanager.DownloadStatusListener;
import com.brinoria.company_chat.R;
import com.brinoria.company_chat.model.UserModel;
import com.brinoria.company_chat.tools.DownloadManagerHelper;
import com.xianrui.lite_common.litesuits.common.utils.PackageUtil;

import java.io.File;

public class DownloadDialog extends Dialog {

    LinearLayout downloadLayout;

    TextView descriptionText;
    Button downloadButton;
    TextView progressText;

    LinearLayout rootLayout;

    /**
     * Compared with "1" in initViews, so a null value throws there.
     */
    private String autoStart;
    private String description;
    private String url;

    String filePath;

    boolean downloading = false;

    /**
     * Only the five-argument constructor sets this. With the two-argument constructor it stays
     * null, yet the download callbacks pass it on.
     */
    Context context;

    public DownloadDialog(Context context, int theme) {
        super(context, theme);
    }

    public DownloadDialog(Context context, String url, String filePath, String description, String autoStart) {
        this(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.url = url;
        this.filePath = filePath;
        this.description = description;
        this.autoStart = autoStart;
        this.context = context;
    }

    public void onClickNoCancel(View view) {
        // 这里随便写，防止点击外部消失；
    }

    @Override
    public void onBackPressed() {
        // 这里随便写，防止点击返回键消失；
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Because this runs on every start and onStop resets the bindings, the layout is inflated
        // and bound again each time the dialog is shown.
        initViews();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ButterKnife.reset(this);
    }

    private void initViews() {
        setContentView(R.layout.dialog_download);
        ButterKnife.inject(this);

        progressText.setVisibility(View.GONE);
        descriptionText.setText(description);

        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startDownload();
            }
        });

        // "1" means automatic mode. Any other value waits for the button and allows the
        // tap-to-close handler below.
        if (autoStart.equals("1")) {
            setCancelable(false);
            setCanceledOnTouchOutside(false);
            startDownload();
        } else {
            downloadLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps during a download are ignored, so a running transfer keeps its dialog
                    // open.
                    if (!downloading) {
                        dismiss();
                    }
                }
            });
        }
    }

    @Override
    public void show() {
        super.show();
    }

    // 正在下载文件
    final void startDownload() {
        // Hiding and disabling the button prevents a second concurrent download from the same
        // dialog.
        downloadButton.setVisibility(View.INVISIBLE);
        downloadButton.setEnabled(false);
        progressText.setVisibility(View.VISIBLE);
        downloading = true;
        DownloadManagerHelper.getInstance().download(url, filePath, new DownloadStatusListener() {
            @Override
            public void onProgress(int id, long totalBytes, long downloadedBytes, int progress) {
                // For example, progress 42 shows the label followed by "42% " and the size text
                // the helper derives from 42 and totalBytes.
                progressText.setText("下载进度: " + progress + "% " + DownloadManagerHelper.getInstance().formatDownloadedSize(progress, totalBytes));
            }

            @Override
            public void onDownloadComplete(int id) {
                downloading = false;
                // The user model is prepared before the install is launched from the saved file,
                // and the dialog closes afterwards.
                UserModel.getInstance().prepareForInstall();
                PackageUtil.install(context, new File(filePath));
                dismiss();
            }

            @Override
            public void onDownloadFailed(int id, int errorCode, String errorMessage) {
                downloading = false;
                Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                dismiss();
            }

        });
    }

}
