/*
 * Builds a list screen's view. onCreateView inflates the layout, makes the fragment the root
 * view's touch listener, and fills the view fields through ButterKnife. onDestroyView clears those
 * fields again.
 */
package com.brinoria.company_chat.ui.fragment.attention;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brinoria.company_chat.R;
import com.brinoria.company_chat.ui.fragment.NetWorkFragment;

public class MyAttentionListFragment extends NetWorkFragment {

    ImageView backButton;

    TextView titleText;

    TextView rightButton;

    ImageView rightImage;

    RelativeLayout titleLayout;

    RecyclerView attentionList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_attention_list, null);

        // The fragment itself handles touches on the root view; the call compiles only because it
        // is an OnTouchListener.
        view.setOnTouchListener(this);

        ButterKnife.inject(this, view);


        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Nulls the bound fields after the view is gone. The next onCreateView binds them anew.
        ButterKnife.reset(this);

    }
}
