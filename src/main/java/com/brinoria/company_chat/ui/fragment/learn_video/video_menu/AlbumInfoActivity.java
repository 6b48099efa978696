/*
 * Hosts a pager of album pages in one of two modes, chosen by the isShowAuthor and authorID params
 * that start places in the push request. In normal mode there are two pages, all albums and
 * specials, with two tab buttons and a cursor that follows the swipe. In author mode there is one
 * author-filtered page, and the tabs and cursor are hidden. The category comes from a static field
 * that setCategory must fill before the view is built. The pager's edge glow is read by reflection
 * and suppressed while scrolling. Pausing broadcasts a FinishEvent, and destroying the view
 * removes the pages.
 */
package com.brinoria.company_chat.ui.fragment.learn_video.video_menu;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.EdgeEffectCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brinoria.company_chat.R;
import com.nineoldandroids.view.animation.AnimatorProxy;
import com.brinoria.company_chat.dto.CATEGORY;
import com.brinoria.company_chat.event.FinishEvent;
import com.brinoria.company_chat.ui.activity.MainActivity;
import com.brinoria.company_chat.ui.adapter.FragmentPagerAdapter;
import com.brinoria.company_chat.ui.fragment.BaseFragment;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 专辑页面，包含全部专辑和专题两个分页
 */
public class AlbumInfoActivity extends BaseFragment implements View.OnTouchListener {

    ImageView back;
    TextView title;
    TextView rightBtn;
    ImageView rightImg;
    RelativeLayout titleLayout;
    TextView albumAllText;
    FrameLayout albumAllBtn;
    TextView albumSpecialText;
    FrameLayout albumSpecialBtn;
    View cursor;
    ViewPager albumViewPager;
    LinearLayout normalLayout;
    LinearLayout cursorLy;

    List<Fragment> fragments;
    AlbumAllFragment albumAllFragment;
    AlbumSpecialFragment albumSpecialFragment;
    EdgeEffectCompat leftEdge;
    EdgeEffectCompat rightEdge;
    /**
     * Stays 0 until the first scroll callback finds a nonzero cursor width. Until then the cursor
     * does not move.
     */
    int cursorWidth = 0;
    /**
     * Static, so every instance shares it. It must be set before onCreateView, because it is
     * passed to AlbumAllFragment, whose category request calls getId on it.
     */
    private static CATEGORY category;
    boolean isShowAuthor = false;
    private int authorId;

    public static CATEGORY getCategory() {
        return category;
    }

    private void initAlbumPages() {
        fragments = new ArrayList<>();
        albumAllFragment = new AlbumAllFragment();
        albumAllFragment.setParams(getCategory(), 0, false);
        albumSpecialFragment = new AlbumSpecialFragment();
        fragments.add(albumAllFragment);
        fragments.add(albumSpecialFragment);
        // Page 0 is the all-albums fragment and page 1 the special fragment, in list order.
        albumViewPager.setAdapter(new FragmentPagerAdapter(getFragmentManager(), fragments));
        albumViewPager.setCurrentItem(0);
        albumViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Only set when reflection succeeded in initEdgeEffects. Otherwise the glow is
                // left alone.
                if (leftEdge != null && rightEdge != null) {
                    // hide the ViewPager edge glow
                    leftEdge.finish();
                    rightEdge.finish();
                    leftEdge.setSize(0, 0);
                    rightEdge.setSize(0, 0);
                }
                if (cursorWidth == 0) {
                    cursorWidth = cursor.getWidth();
                }
                // The cursor is moved by one cursor width per page. For example, with a width of
                // 200, page 0 at offset 0.5 gives 100 px, and page 1 at offset 0 gives 200 px.
                if (position == 0) {
                    AnimatorProxy.wrap(cursor).setTranslationX(positionOffset * cursorWidth);
                } else if (position == 1) {
                    AnimatorProxy.wrap(cursor).setTranslationX(positionOffset * cursorWidth + cursorWidth);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                // The page reached selects its tab: page 0 the all-albums tab, page 1 the special
                // tab.
                if (position == 0) {
                    // The tab handler recolors the labels and asks for the page that is already
                    // selected. The page's onResume is then called directly, not through the
                    // fragment manager.
                    onAlbumAllBtnClick(null);
                    albumAllFragment.onResume();
                } else if (position == 1) {
                    onAlbumSpecialBtnClick(null);
                    albumSpecialFragment.onResume();
                }
            }
        });
        // Called only in normal mode. In author mode the edge fields stay null, so the null check
        // skips glow handling.
        initEdgeEffects();
    }

    public static void start(Activity activity, boolean isShowAuthor, int authorId) {
        // The activity must be a MainActivity, or the cast throws. The two keys must match the
        // ones onCreateView reads.
        MainActivity mainActivity = (MainActivity) activity;
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("isShowAuthor", isShowAuthor);
        params.put("authorID", authorId);
        mainActivity.pushFragment(AlbumInfoActivity.class, params);
    }

    public static void setCategory(CATEGORY category) {
        AlbumInfoActivity.category = category;
    }

    private void initAuthorPages(int authorId) {
        fragments = new ArrayList<>();
        albumAllFragment = new AlbumAllFragment();
        // Author mode passes the author id and the true flag, so the single page requests albums
        // by author.
        albumAllFragment.setParams(getCategory(), authorId, isShowAuthor);
        fragments.add(albumAllFragment);
        albumViewPager.setAdapter(new FragmentPagerAdapter(getFragmentManager(), fragments));
        albumViewPager.setCurrentItem(0);
        albumViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (leftEdge != null && rightEdge != null) {
                    // hide the ViewPager edge glow
                    leftEdge.finish();
                    rightEdge.finish();
                    leftEdge.setSize(0, 0);
                    rightEdge.setSize(0, 0);
                }
                if (cursorWidth == 0) {
                    cursorWidth = cursor.getWidth();
                }
                if (position == 0) {
                    AnimatorProxy.wrap(cursor).setTranslationX(positionOffset * cursorWidth);
                } else if (position == 1) {
                    AnimatorProxy.wrap(cursor).setTranslationX(positionOffset * cursorWidth + cursorWidth);
                }
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // With one page, each time a scroll settles, the all-albums label is recolored and
                // that page's onResume is called again.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    onAlbumAllBtnClick(null);
                    albumAllFragment.onResume();
                }
            }
        });
    }

    public void initEdgeEffects() {
        try {
            // getDeclaredField looks only at the pager's exact runtime class. A missing field
            // throws, the exception is caught, and leftEdge and rightEdge stay null.
            Field leftEdgeField = albumViewPager.getClass().getDeclaredField("mLeftEdge");
            Field rightEdgeField = albumViewPager.getClass().getDeclaredField("mRightEdge");
            if (leftEdgeField != null && rightEdgeField != null) {
                leftEdgeField.setAccessible(true);
                rightEdgeField.setAccessible(true);
                // A field holding anything other than EdgeEffectCompat throws a
                // ClassCastException, which the same catch absorbs.
                leftEdge = (EdgeEffectCompat) leftEdgeField.get(albumViewPager);
                rightEdge = (EdgeEffectCompat) rightEdgeField.get(albumViewPager);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_album_info, null);
        ButterKnife.inject(this, view);

        // 根布局消费所有触摸事件
        view.setOnTouchListener(this);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The author flag is cleared before the fragment is popped from the back stack.
                isShowAuthor = false;
                popBackStack();
            }
        });
        // These unboxing casts throw if a key is absent. start always puts both keys.
        isShowAuthor = (boolean) getParams().get("isShowAuthor");
        authorId = (int) getParams().get("authorID");
        if (isShowAuthor) {
            // Author mode hides the all-albums button and the cursor row, because it shows only
            // one page.
            albumAllBtn.setVisibility(View.GONE);
            cursorLy.setVisibility(View.GONE);
            initAuthorPages(authorId);
        } else {
            albumAllBtn.setVisibility(View.VISIBLE);
            cursorLy.setVisibility(View.VISIBLE);
            initAlbumPages();
        }

        return view;
    }

    /**
     * Moves to page 0 with a smooth scroll, makes its label green and the other label gray.
     * onPageSelected and the idle-state callback also call it, with a null view.
     */
    public void onAlbumAllBtnClick(View v) {
        Log.i("devuser", "onTaskBtnClick");
        albumViewPager.setCurrentItem(0, true);
        albumAllText.setTextColor(getResources().getColor(R.color.common_green_color));
        albumSpecialText.setTextColor(getResources().getColor(R.color.theme_gray_dark));
    }

    public void onAlbumSpecialBtnClick(View v) {
        Log.i("devuser", "receive_evaluation_btn");
        // Moves to page 1 and swaps the label colors the other way.
        albumViewPager.setCurrentItem(1, true);
        albumSpecialText.setTextColor(getResources().getColor(R.color.common_green_color));
        albumAllText.setTextColor(getResources().getColor(R.color.theme_gray_dark));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Every pause posts a FinishEvent on the default EventBus, whatever the reason for the
        // pause.
        EventBus.getDefault().post(new FinishEvent());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The pages built in initAlbumPages or initAuthorPages are removed before the view fields
        // are cleared.
        removePages(fragments);
        ButterKnife.reset(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

}
