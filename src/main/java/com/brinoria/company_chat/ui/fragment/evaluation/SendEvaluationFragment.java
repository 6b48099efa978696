/*
 * Lets the user type an evaluation and passes the text to EvaluationChooseMemberFragment.
 * onCreateView binds the views, sets the title and the next-button label, and attaches the click
 * handlers. The next handler reads the EditText through getInputText and only moves on when the
 * text is non-empty. The back path and onDestroyView both hide the soft keyboard using
 * inputEditText.
 */
package com.brinoria.company_chat.ui.fragment.evaluation;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brinoria.company_chat.R;
import com.brinoria.company_chat.tools.KeyBoardHelper;
import com.brinoria.company_chat.ui.activity.MainActivity;
import com.brinoria.company_chat.ui.fragment.BaseFragment;

public class SendEvaluationFragment extends BaseFragment{

    /**
     * Reads the current contents of inputEditText, so it is only valid while the views are
     * injected, between inject and reset.
     */
    final String getInputText() {
        return inputEditText.getText().toString();
    }

    ImageView back;

    TextView title;

    TextView rightBtn;

    RelativeLayout titleLayout;

    EditText inputEditText;

    ScrollView inputScrollView;

    RelativeLayout rootView;

    /**
     * Requires a MainActivity; no data is passed in, so the input always starts from the layout's
     * default.
     */
    public static void start(final Activity activity) {
        final MainActivity mainActivity = (MainActivity) activity;
        mainActivity.pushFragment(SendEvaluationFragment.class);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_send_evaluation, null);
        ButterKnife.inject(this, view);
        // The fragment itself receives touches on the root view, which works because BaseFragment
        // can act as the touch listener.
        view.setOnTouchListener(this);

        title.setText("输入评价");
        rightBtn.setText("下一步");

        rightBtn.setOnClickListener(new NextClickListener(this));


        back.setOnClickListener(new BackClickListener(this));

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // Hides the keyboard and releases the injected views.
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The keyboard is hidden before ButterKnife.reset because reset nulls inputEditText, which
        // the hide call needs.
        KeyBoardHelper.hideKeyboard(getActivity(), inputEditText);
        ButterKnife.reset(this);
    }

    static class NextClickListener implements View.OnClickListener {
        final SendEvaluationFragment fragment;

        NextClickListener(final SendEvaluationFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(final View v) {
            // TextUtils.isEmpty only rejects an empty string, so text that is only spaces still
            // passes to the next screen.
            if (TextUtils.isEmpty(fragment.getInputText())) {
                fragment.showToast("评价不能为空");
            }
            else {
                // The same input is read again here; the member-choice screen is pushed first and
                // the keyboard is hidden afterwards.
                EvaluationChooseMemberFragment.start(fragment.getActivity(), fragment.getInputText());
                KeyBoardHelper.hideKeyboard(fragment.getActivity(), fragment.inputEditText);
            }
        }
    }

    static class BackClickListener implements View.OnClickListener {
        final SendEvaluationFragment fragment;

        BackClickListener(final SendEvaluationFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(final View v) {
            // The back stack is popped before the keyboard is hidden, so inputEditText is read
            // after the pop has been requested.
            fragment.popBackStack();
            KeyBoardHelper.hideKeyboard(fragment.getActivity(), fragment.inputEditText);
        }
    }
}
