/*
 * Shows a user's received tasks and received evaluations as two pages of a ViewPager, under a tab
 * strip whose cursor slides with the swipe. start pushes the screen through MainActivity with the
 * user under "tag_user", and onCreateView reads it back. onResume posts refreshView, which hides
 * the content when the user's company id is -1. Otherwise refreshView builds the pages once per
 * view and resumes both child fragments. Swipes and tab taps both end in onTaskBtnClick or
 * onEvaluationBtnClick, which recolor the tab labels. onDestroyView clears the page list so the
 * next view builds fresh pages.
 */
package com.brinoria.company_chat.ui.fragment.task;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.EdgeEffectCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.nineoldandroids.view.animation.AnimatorProxy;
import com.brinoria.company_chat.R;
import com.brinoria.company_chat.dto.USER;
import com.brinoria.company_chat.event.CheckEvaluationTabEvent;
import com.brinoria.company_chat.ui.activity.MainActivity;
import com.brinoria.company_chat.ui.adapter.FragmentPagerAdapter;
import com.brinoria.company_chat.ui.fragment.BaseFragment;
import com.brinoria.company_chat.ui.fragment.evaluation.UserReceiveEvaluationFragment;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserTaskFragment extends BaseFragment {

	public static final String TAG = UserTaskFragment.class.getName();
	@InjectView(R.id.back)
	ImageView back;
	@InjectView(R.id.title)
	TextView title;
	@InjectView(R.id.right_btn)
	TextView rightBtn;
	@InjectView(R.id.right_img)
	ImageView rightImg;
	@InjectView(R.id.title_layout)
	RelativeLayout titleLayout;
	@InjectView(R.id.receive_task_text)
	TextView receiveTaskText;
	@InjectView(R.id.receive_task_btn)
	FrameLayout receiveTaskBtn;
	@InjectView(R.id.receive_evaluation_text)
	TextView receiveEvaluationText;
	@InjectView(R.id.receive_evaluation_btn)
	FrameLayout receiveEvaluationBtn;
	@InjectView(R.id.cursor)
	View cursor;
	@InjectView(R.id.task_viewPager)
	ViewPager taskViewPager;
	@InjectView(R.id.normal_layout)
	LinearLayout normalLayout;

	/**
	 * Stays 0 until the first scroll after layout reads the cursor's width; if that read still
	 * gives 0, the next scroll tries again.
	 */
	int cursorWidth = 0;
	List<Fragment> fragments;
	USER user;
	UserReceiveTaskFragment receiveTaskFragment;
	UserReceiveEvaluationFragment receiveEvaluationFragment;

	/**
	 * The cast means the activity must be a MainActivity.
	 */
	public static void start(Activity activity, USER user) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("tag_user", user);
		((MainActivity) activity).pushFragment(UserTaskFragment.class, params);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.user_task_fragment, null);
		ButterKnife.inject(this, view);

		title.setText(R.string.receive_task);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popBackStack();
			}
		});

		view.setOnTouchListener(this);
		// Later dereferenced by refreshView, so start must have put a USER under this key.
		user = (USER) getParams().get("tag_user");
		return view;
	}

	/**
	 * Runs only when fragments is null, that is once per view. Page 0 is tasks and page 1 is
	 * evaluations; the cursor math and onPageSelected rely on that order. Both children get the
	 * same user.
	 */
	private void initFragments() {
		fragments = new ArrayList<Fragment>();
		receiveTaskFragment = new UserReceiveTaskFragment();
		receiveTaskFragment.setUser(user);
		receiveEvaluationFragment = new UserReceiveEvaluationFragment();
		receiveEvaluationFragment.setUser(user);
		fragments.add(receiveTaskFragment);
		fragments.add(receiveEvaluationFragment);
		taskViewPager.setAdapter(new FragmentPagerAdapter(getFragmentManager(), fragments));
		taskViewPager.setCurrentItem(0);

		taskViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int fragmentIndex, float positionOffset,
					int positionOffsetPixels) {
				// The pager's overscroll glows are finished and shrunk on every scroll, so none is
				// drawn; they stay null if initEdgeEffects failed, and then this is skipped.
				if (leftEdge != null && rightEdge != null) {
					leftEdge.finish();
					rightEdge.finish();
					leftEdge.setSize(0, 0);
					rightEdge.setSize(0, 0);
				}
				if (cursorWidth == 0) {
					cursorWidth = cursor.getWidth();
				}
				// Example with cursorWidth 100: halfway from page 0 to 1 (offset 0.5) the cursor
				// sits at 50px, and on page 1 (offset 0) it sits at 100px.
				if (fragmentIndex == 0) {
					// offset是index=0的fragment偏移量,让0->1移动时cursor从0移动到cursor1的位置
					AnimatorProxy.wrap(cursor).setTranslationX(cursorWidth * positionOffset);
				} else if (fragmentIndex == 1) {
					// offset是index=1的fragment,让1->2移动时cursor从cursor1移动到cursor2的位置
					AnimatorProxy.wrap(cursor).setTranslationX(
							(cursorWidth * positionOffset + cursorWidth));
				}
			}

			@Override
			public void onPageSelected(int position) {
				// Passes a null view to the tap handlers so swipes and taps share one recoloring
				// path, then calls the child's onResume directly to refresh it.
				if (position == 0) {
					onTaskBtnClick(null);
					receiveTaskFragment.onResume();
				} else if (position == 1) {
					onEvaluationBtnClick(null);
					receiveEvaluationFragment.onResume();
				}
			}
		});

		initEdgeEffects();
	}

	EdgeEffectCompat leftEdge;
	EdgeEffectCompat rightEdge;

	/**
	 * Reads the ViewPager's private edge-effect fields by reflection. On any exception the fields
	 * stay null and onPageScrolled leaves the glow alone.
	 */
	public void initEdgeEffects() {
		Field leftEdgeField = null;
		Field rightEdgeField = null;
		try {
			leftEdgeField = taskViewPager.getClass().getDeclaredField(
					"mLeftEdge");
			rightEdgeField = taskViewPager.getClass().getDeclaredField(
					"mRightEdge");
			if (leftEdgeField != null && rightEdgeField != null) {
				leftEdgeField.setAccessible(true);
				rightEdgeField.setAccessible(true);
				leftEdge = (EdgeEffectCompat) leftEdgeField.get(taskViewPager);
				rightEdge = (EdgeEffectCompat) rightEdgeField
						.get(taskViewPager);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@OnClick({ R.id.receive_task_btn })
	public void onTaskBtnClick(View v) {
		Log.i("xianrui", "onTaskBtnClick");
		// Scrolls smoothly, so the cursor follows through onPageScrolled.
		taskViewPager.setCurrentItem(0, true);
		receiveTaskText.setTextColor(getResources().getColor(R.color.common_green_color));
		receiveEvaluationText.setTextColor(getResources().getColor(
				R.color.common_gray_color));
	}

	@OnClick(R.id.receive_evaluation_btn)
	public void onEvaluationBtnClick(View v) {
		Log.i("xianrui", "receive_evaluation_btn");
		taskViewPager.setCurrentItem(1, true);
		receiveEvaluationText.setTextColor(getResources().getColor(
				R.color.common_green_color));
		receiveTaskText.setTextColor(getResources().getColor(R.color.common_gray_color));
		// Posted on every switch to the evaluation tab, whether it came from a tap or a swipe.
		EventBus.getDefault().post(new CheckEvaluationTabEvent());
	}

	private void refreshView() {
		// A company id of -1 hides the pager area and builds no pages.
		if (user.getCompany_id() != -1) {
			normalLayout.setVisibility(View.VISIBLE);
			if (fragments == null) {
				initFragments();
			}
			// Both children are refreshed, not only the visible one.
			receiveTaskFragment.onResume();
			receiveEvaluationFragment.onResume();
		} else {
			normalLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Posted: when this screen is resumed by its own add transaction, the pager's adapter would
		// execute the same FragmentManager's pending transactions from inside that transaction.
		getView().post(new Runnable() {
			@Override
			public void run() {
				// ButterKnife.reset in onDestroyView nulls the injected views, so a runnable that
				// runs after the view is gone does nothing.
				if (normalLayout != null) {
					refreshView();
				}
			}
		});
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		removePages(fragments);
		// Set to null so refreshView builds new pages for the next view.
		fragments = null;
		ButterKnife.reset(this);
	}
}
