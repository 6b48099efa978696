/*
 * Lets the user pick one complaint reason for a VIDEO and submit it. start pushes the fragment
 * with the video in its params. onCreateView binds the views and wires the back and submit
 * buttons, and each onResume rebuilds the fixed list of reasons with nothing chosen. Tapping a row
 * checks it, unchecks the previous row, and records selectedIndex and hasSelection. Submit posts a
 * loading event and calls API.reportComplaint, and the reply arrives as a ComplaintReportEvent
 * while the fragment is registered on EventBus.
 */
package com.brinoria.company_chat.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.brinoria.company_chat.R;
import com.brinoria.company_chat.dto.BaseDto;
import com.brinoria.company_chat.dto.REPORTLOCAL;
import com.brinoria.company_chat.dto.VIDEO;
import com.brinoria.company_chat.event.CloseLoadingEvent;
import com.brinoria.company_chat.event.ShowLoadingEvent;
import com.brinoria.company_chat.event.api.ComplaintReportEvent;
import com.brinoria.company_chat.model.UserModel;
import com.brinoria.company_chat.network.API;
import com.brinoria.company_chat.ui.activity.MainActivity;
import com.brinoria.company_chat.ui.adapter.OnListItemClickListener;
import com.brinoria.company_chat.ui.adapter.ReportListAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReportFragment extends NetWorkFragment {
    ImageView backButton;

    TextView titleView;

    TextView rightButton;

    ImageView rightImage;

    RelativeLayout titleLayout;

    RecyclerView reportList;

    ReportListAdapter reportAdapter;

    /**
     * Read from params under tag_video in onCreateView; submitReport dereferences it for its id.
     */
    VIDEO video;

    /**
     * Static, so all instances share this list and ReportItemClickListener reads it directly. Every
     * loadReportItems call replaces it.
     */
    static List<REPORTLOCAL> reportItems;

    /**
     * -1 means no row has been chosen. ReportItemClickListener sets this and hasSelection together.
     */
    int selectedIndex = -1;

    boolean hasSelection = false;

    /**
     * Holds the last parsed reply; only its result code is read, in onEvent.
     */
    BaseDto response;

    /**
     * Casts from to MainActivity, so a MainActivity must be passed. The video travels under the
     * key tag_video, which onCreateView reads back.
     */
    public static void start(Activity from, VIDEO video) {
        MainActivity mainActivity = (MainActivity)from;
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("tag_video", video);
        mainActivity.pushFragment(ReportFragment.class, params);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report, null);
        ButterKnife.inject(this, view);
        view.setOnTouchListener(this);
        reportList.setLayoutManager(new LinearLayoutManager(getActivity()));
        backButton.setOnClickListener(new BackClickListener(this));

        // The key must match the one start uses, or video stays null.
        video = (VIDEO)getParams().get("tag_video");

        rightButton.setText("提交");
        // The title bar's right-hand button becomes the submit action.
        rightButton.setOnClickListener(new SubmitClickListener(this));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after NetWorkFragment.onResume has registered with EventBus, and clears any earlier
        // choice each time the fragment resumes.
        loadReportItems();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }

    @Override
    public void onPostLoad() {
        super.onPostLoad();
    }

    /**
     * Reached only after SubmitClickListener checks hasSelection, so selectedIndex points at a row.
     * The result comes back through onEvent.
     */
    final void submitReport() {
        EventBus.getDefault().post(new ShowLoadingEvent());
        // Arguments in order are the type, the video id as a string, the content of the chosen
        // row, and the current user's id.
        API.reportComplaint("VIDEO", String.valueOf(video.getId()), reportItems.get(selectedIndex).getContent(), UserModel.getInstance().getUser().getId());
    }

    private void loadReportItems() {
        // A fresh list each call, with every row unchecked and none chosen.
        selectedIndex = -1;
        hasSelection = false;
        reportItems = new ArrayList<REPORTLOCAL>();
        reportItems.add(new REPORTLOCAL("色情低俗", false));
        reportItems.add(new REPORTLOCAL("广告骚扰", false));
        reportItems.add(new REPORTLOCAL("政治敏感", false));
        reportItems.add(new REPORTLOCAL("谣言", false));
        reportItems.add(new REPORTLOCAL("过时", false));
        reportItems.add(new REPORTLOCAL("欺诈骗钱", false));
        reportItems.add(new REPORTLOCAL("内容重复", false));
        reportItems.add(new REPORTLOCAL("违法(暴力恐怖)", false));
        // The adapter and its ReportItemClickListener are created once per fragment instance and
        // are not cleared in onDestroyView. Later calls only swap in the new list, and setAdapter
        // is repeated so that a recreated reportList gets the kept adapter.
        if (reportAdapter == null) {
            reportAdapter = new ReportListAdapter();
            reportAdapter.setReports(reportItems);
            reportAdapter.setListener(new ReportItemClickListener(this));
            reportList.setAdapter(reportAdapter);
        } else {
            reportAdapter.setReports(reportItems);
            reportList.setAdapter(reportAdapter);
        }
        reportAdapter.notifyDataSetChanged();
    }

    /**
     * EventBus calls this for each ComplaintReportEvent while the fragment is registered. The
     * loading indicator closes first. A result of 0 shows a success toast and pops the fragment,
     * and any other value shows a failure toast and leaves the fragment open.
     */
    public void onEvent(ComplaintReportEvent event) {
        EventBus.getDefault().post(new CloseLoadingEvent());
        response = BaseDto.parserJson(event.message);
        if(response.getResult() == 0) {
            Toast.makeText(getActivity(), "提交成功!", Toast.LENGTH_SHORT).show();
            popBackStack();
        } else {
            Toast.makeText(getActivity(), "提交失败!", Toast.LENGTH_SHORT).show();
        }
    }

    static class BackClickListener implements View.OnClickListener {
        final ReportFragment fragment;

        BackClickListener(ReportFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            // Back leaves the report screen without submitting.
            fragment.popBackStack();
        }
    }

    static class SubmitClickListener implements View.OnClickListener {
        final ReportFragment fragment;

        SubmitClickListener(ReportFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            // Guards submitReport, whose reportItems.get(selectedIndex) would fail while
            // selectedIndex is -1.
            if(fragment.hasSelection) {
                fragment.submitReport();
            } else {
                Toast.makeText(fragment.getActivity(), "请选择提交内容!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    static class ReportItemClickListener implements OnListItemClickListener {
        final ReportFragment fragment;

        ReportItemClickListener(ReportFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onItemClick(View v, int itemPosition) {
            // Checks the tapped row first, then unchecks the old row only if it differs. Tapping
            // row 2 after row 5 checks 2, unchecks 5 and sets selectedIndex to 2, while tapping
            // row 2 again leaves it checked.
            ReportFragment.reportItems.get(itemPosition).setIsChecked(true);
            if (fragment.selectedIndex != -1 && (fragment.selectedIndex !=  itemPosition)) {
                ReportFragment.reportItems.get(fragment.selectedIndex).setIsChecked(false);
            }
            fragment.hasSelection = true;
            fragment.selectedIndex = itemPosition;
            // A full refresh redraws both the newly checked row and the unchecked one.
            fragment.reportAdapter.notifyDataSetChanged();
        }
    }
}
