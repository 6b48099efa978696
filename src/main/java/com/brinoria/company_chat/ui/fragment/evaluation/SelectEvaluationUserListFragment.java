/*
 * Shows a screen where the user picks one of two categories before the evaluated-user list opens.
 * The activity's pushFragment creates it, onCreateView binds its views through ButterKnife and
 * wires three click handlers, and onDestroyView unbinds them. The leader and normal rows both open
 * EvaluationUserListFragment, and differ only in the integer they pass.
 */
package com.brinoria.company_chat.ui.fragment.evaluation;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brinoria.company_chat.R;
import com.brinoria.company_chat.ui.activity.MainActivity;
import com.brinoria.company_chat.ui.fragment.BaseFragment;

public class SelectEvaluationUserListFragment extends BaseFragment {

    ImageView back;

    TextView title;

    TextView rightBtn;

    ImageView rightImg;

    RelativeLayout titleLayout;

    RelativeLayout leaderLayout;

    RelativeLayout normalLayout;

    /**
     * The activity must be a MainActivity, otherwise the cast throws ClassCastException; the
     * fragment is created by class, so no arguments reach it.
     */
    public static void start(final Activity activity) {
        MainActivity mainActivity = (MainActivity) activity;
        mainActivity.pushFragment(SelectEvaluationUserListFragment.class);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_select_evaluation_user_list, null);
        // Injection must come before the title and listener calls below, since those fields stay
        // null until inject assigns them.
        ButterKnife.inject(this, view);

        // The title is fixed text in code, not a string resource.
        title.setText("选择职位");

        back.setOnClickListener(new BackClickListener(this));

        // The leader row passes 1 and the normal row passes 0 to EvaluationUserListFragment.start;
        // these two integers are the only difference between the rows.
        leaderLayout.setOnClickListener(new LeaderClickListener(this));

        normalLayout.setOnClickListener(new NormalClickListener(this));

        return view;
    }

    // Releases the injected views.
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    /**
     * The click handlers are static nested classes that hold the fragment explicitly, so each one
     * keeps exactly the reference it is given.
     */
    static class BackClickListener implements View.OnClickListener {
        final SelectEvaluationUserListFragment fragment;

        BackClickListener(final SelectEvaluationUserListFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(final View v) {
            fragment.popBackStack();
        }
    }

    static class LeaderClickListener implements View.OnClickListener {
        final SelectEvaluationUserListFragment fragment;

        LeaderClickListener(final SelectEvaluationUserListFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(final View v) {
            EvaluationUserListFragment.start(fragment.getActivity(), 1);
        }
    }

    static class NormalClickListener implements View.OnClickListener {
        final SelectEvaluationUserListFragment fragment;

        NormalClickListener(final SelectEvaluationUserListFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(final View v) {
            EvaluationUserListFragment.start(fragment.getActivity(), 0);
        }
    }
}
