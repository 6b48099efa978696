/*
 * Shows a recording indicator with a running seconds counter and reports start and stop to an
 * optional listener. Each show resets the counter, starts a one-second timer that reposts itself
 * and calls onRecordStart. Each dismissal, whether from a tap on the root view or from passing the
 * five-minute limit, removes the timer and calls onRecordStop.
 */
package com.brinoria.company_chat.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.brinoria.company_chat.R;

public class RecordDialog extends Dialog {

    TextView recordTime;
    LinearLayout rootView;
    /**
     * Seconds shown in recordTime; set back to 0 on every show.
     */
    int recordSeconds;
    Handler handler = new Handler();
    RecordDialog.onRecordStateChangeListener stateListener;

    public static interface onRecordStateChangeListener {
        public void onRecordStart();

        public void onRecordStop();
    }

    public void setStateListener(RecordDialog.onRecordStateChangeListener stateListener) {
        this.stateListener = stateListener;
    }

    // Ticks every second; stops the recording once it passes five minutes
    Runnable timer = new Runnable() {
        @Override
        public void run() {
            // The count is tested before it is incremented, so the limit is first exceeded at the
            // tick where recordSeconds is already 301.
            if (recordSeconds > 60 * 5) {
                Toast.makeText(getContext(), "你的录音最长时间为5分钟", Toast.LENGTH_SHORT).show();
                dismiss();
            }
            recordSeconds++;
            // R.string.dlr_time is used as a format string, with the count passed as a String.
            recordTime.setText(String.format(getContext().getResources().getString(R.string.dlr_time), String.valueOf(recordSeconds)));
            handler.postDelayed(this, 1000);
        }
    };

    public RecordDialog(Context context, int theme) {
        super(context, theme);
    }

    public RecordDialog(Context context) {
        this(context, android.R.style.Theme_Translucent_NoTitleBar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_dl_on_record);
        ButterKnife.inject(this);
        // Doing this in the show listener means every show of the same dialog starts again from 0.
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                recordSeconds = 0;
                recordTime.setText(String.format(getContext().getResources().getString(R.string.dlr_time), String.valueOf(recordSeconds)));
                // The first tick comes one second after showing, so the text reads 0 until then.
                handler.postDelayed(timer, 1000);
                if(stateListener != null){
                    stateListener.onRecordStart();
                }
            }
        });
        // Dismissal by either path ends here, so the timer is removed and the listener told on
        // each dismiss.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                handler.removeCallbacks(timer);
                if(stateListener != null){
                    stateListener.onRecordStop();
                }
            }
        });
        // A tap anywhere on the root layout ends the recording.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
