/*
 * Hosts the logged-in part of the app. The five tab fragments share one container and are switched
 * by show and hide, while other screens are pushed onto the fragment back stack in a second
 * container above them. onCreate sends a user who is not logged in to LoginActivity; otherwise it
 * restores the selected tab, builds the tabs and handles the launching intent. It then either acts
 * on a pending sticky LoginConflictEvent or asks the server for the current version. currentTab
 * and tabFragments form the shared tab state that selectTab, pushFragment and hideIfNotCurrent
 * read.
 */
package com.brinoria.company_chat.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brinoria.company_chat.R;
import com.brinoria.company_chat.dto.VERSION;
import com.brinoria.company_chat.dto.VersionDto;
import com.brinoria.company_chat.event.CheckEvaluationTabEvent;
import com.brinoria.company_chat.event.LoginConflictEvent;
import com.brinoria.company_chat.event.ShowLoadingEvent;
import com.brinoria.company_chat.event.api.VersionCheckEvent;
import com.brinoria.company_chat.model.MessageModel;
import com.brinoria.company_chat.model.UserModel;
import com.brinoria.company_chat.network.API;
import com.brinoria.company_chat.tools.GsonHelper;
import com.brinoria.company_chat.tools.SystemUtils;
import com.brinoria.company_chat.ui.dialog.DownloadDialog;
import com.brinoria.company_chat.ui.dialog.FeedBackDialog;
import com.brinoria.company_chat.ui.fragment.BaseFragment;
import com.brinoria.company_chat.ui.fragment.ContactFragment;
import com.brinoria.company_chat.ui.fragment.MessageFragment;
import com.brinoria.company_chat.ui.fragment.SettingFragment;
import com.brinoria.company_chat.ui.fragment.complaint.MyComplaintListFragment;
import com.brinoria.company_chat.ui.fragment.complaint.ReceiveComplaintListFragment;
import com.brinoria.company_chat.ui.fragment.concern.MyConcernListFragment;
import com.brinoria.company_chat.ui.fragment.evaluation.MyEvaluationListFragment;
import com.brinoria.company_chat.ui.fragment.evaluation.ReceiveEvaluationFragment;
import com.brinoria.company_chat.ui.fragment.evaluation.SelectEvaluationUserListFragment;
import com.brinoria.company_chat.ui.fragment.learn_video.video_menu.VideoMenuFragment;
import com.brinoria.company_chat.ui.fragment.notice.NoticeListFragment;
import com.brinoria.company_chat.ui.fragment.task.MyTaskListFragment;
import com.brinoria.company_chat.ui.fragment.task.ReceiveTaskFragment;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.HashMap;

/**
 * The app's shell: five tabs (messages, contacts, received tasks, received evaluations, learning
 * videos) added once and shown/hidden, a "更多" menu opening the other screens, pushed fragments
 * on a back stack above the tabs, the loading overlay (BaseActivity), notification intents
 * (extra "type"), login conflicts and the version check.
 */
public class MainActivity extends BaseActivity {

    /**
     * These are indexes into TAB_IDS, TAB_TITLES, tabFragments and tabViews; the video tab is
     * index 4, has no constant, and is reached through createTab's default case.
     */
    public static final int TAB_MESSAGE = 0;
    public static final int TAB_CONTACT = 1;
    public static final int TAB_TASK = 2;
    public static final int TAB_EVALUATION = 3;

    /** Sent with VersionCheck.do. */
    public static final String APP_ID = "1";
    /**
     * The channel name sent with APP_ID in the version check.
     */
    public static final String CHANNEL = "default";

    /**
     * A tab's fragment tag is this prefix plus its index, e.g. main_tab_2, which is how addTabs
     * finds tabs the system restored.
     */
    private static final String TAB_TAG = "main_tab_";
    private static final String STATE_CURRENT_TAB = "current_tab";
    /**
     * TAB_IDS and TAB_TITLES share one order, so entry i of each, and of both fragment and view
     * arrays, belongs to the same tab.
     */
    private static final int[] TAB_IDS = {R.id.main_tab_message, R.id.main_tab_contact,
            R.id.main_tab_task, R.id.main_tab_evaluation, R.id.main_tab_video};
    private static final int[] TAB_TITLES = {R.string.shell_tab_message, R.string.shell_tab_contact,
            R.string.label_task_tab, R.string.label_evaluation_tab, R.string.shell_tab_video};

    /**
     * Filled by addTabs, and every later tab method expects all five entries to be set.
     */
    private final Fragment[] tabFragments = new Fragment[TAB_IDS.length];
    private final TextView[] tabViews = new TextView[TAB_IDS.length];
    /**
     * Saved in onSaveInstanceState and read back in onCreate.
     */
    private int currentTab = TAB_MESSAGE;

    TextView titleText;
    TextView menuButton;
    View menuPanel;
    View pushContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning before setContentView leaves every view field unset; finish has already
        // unregistered the activity from EventBus.
        if (!UserModel.getInstance().isLoggedIn()) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        if (savedInstanceState != null) {
            // Read before addTabs, so the tab shown after a restore is the one that was selected.
            currentTab = savedInstanceState.getInt(STATE_CURRENT_TAB, TAB_MESSAGE);
        }

        titleText = (TextView) findViewById(R.id.main_title);
        menuButton = (TextView) findViewById(R.id.main_menu_button);
        menuPanel = findViewById(R.id.main_menu_panel);
        pushContainer = findViewById(R.id.main_push_container);

        for (int i = 0; i < TAB_IDS.length; i++) {
            final int index = i;
            tabViews[i] = (TextView) findViewById(TAB_IDS[i]);
            tabViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
        }
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button toggles the panel open and closed; a tab tap, a push, a menu entry or
                // the back key closes it.
                menuPanel.setVisibility(menuPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            }
        });
        setupMenu();

        addTabs();
        updateTabViews();

        // Keeps the push container's look in step with every push and pop, including pops started
        // elsewhere.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                updatePushContainer();
            }
        });
        // Applied once now because no back-stack change has fired yet; after a restore the stack
        // may already hold pushed screens.
        updatePushContainer();

        // Handled after the tabs exist, because types 10 and 11 select a tab.
        handleNotificationIntent(getIntent());

        // A conflict posted while no MainActivity was listening is still waiting as a sticky
        // event; handling it here logs out and skips the version check.
        LoginConflictEvent conflict = EventBus.getDefault().getStickyEvent(LoginConflictEvent.class);
        if (conflict != null) {
            onEventMainThread(conflict);
            return;
        }

        // The reply arrives as a VersionCheckEvent in onEvent below.
        API.checkVersion(APP_ID, SystemUtils.getVersionName(this), CHANNEL);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_CURRENT_TAB, currentTab);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent instead of the one that first
        // launched the activity.
        setIntent(intent);
        handleNotificationIntent(intent);
    }

    // ------------------------------------------------------------------ tabs

    /**
     * Adds the five tab fragments once (or finds them again after a restore); all but the current
     * one are hidden.
     */
    private void addTabs() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        for (int i = 0; i < tabFragments.length; i++) {
            // After a restore the FragmentManager has already re-added the tabs under these tags,
            // so adding them again would create duplicates.
            Fragment fragment = fm.findFragmentByTag(TAB_TAG + i);
            if (fragment == null) {
                fragment = createTab(i);
                transaction.add(R.id.main_tab_container, fragment, TAB_TAG + i);
            }
            tabFragments[i] = fragment;
            // Every tab is shown or hidden explicitly, because restored fragments keep whatever
            // hidden state they had.
            if (i == currentTab) {
                transaction.show(fragment);
            } else {
                transaction.hide(fragment);
            }
        }
        // Allowing state loss means no exception if state was already saved; the hidden state may
        // then be lost, and hideIfNotCurrent corrects it on resume.
        transaction.commitAllowingStateLoss();
    }

    private Fragment createTab(int index) {
        switch (index) {
            case TAB_MESSAGE:
                return new MessageFragment();
            case TAB_CONTACT:
                return new ContactFragment();
            case TAB_TASK:
                return new ReceiveTaskFragment();
            case TAB_EVALUATION:
                return new ReceiveEvaluationFragment();
            default:
                // Index 4, the video tab, and any index that does not match above.
                return new VideoMenuFragment();
        }
    }

    public int getCurrentTab() {
        return currentTab;
    }

    /**
     * Shows the tab's fragment and hides the others. The task tab reloads when unread tasks wait,
     * the evaluation tab asks its fragment to check (CheckEvaluationTabEvent), the others refresh
     * through onPostLoad.
     */
    public void selectTab(int index) {
        hideMenu();
        currentTab = index;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabFragments.length; i++) {
            if (i == index) {
                transaction.show(tabFragments[i]);
            } else if (!tabFragments[i].isHidden()) {
                transaction.hide(tabFragments[i]);
            }
        }
        transaction.commitAllowingStateLoss();
        updateTabViews();
        // The commit above is only scheduled, so this refresh may run before the fragment is
        // actually shown.
        refreshCurrentTab();
    }

    private void refreshCurrentTab() {
        Fragment fragment = tabFragments[currentTab];
        // A tab with no view (not created yet, or detached under a pushed screen) is not
        // refreshed.
        if (fragment.getView() == null) {
            return;
        }
        if (currentTab == TAB_TASK) {
            // Example: with 3 unread tasks the overlay opens and the list reloads; with 0 the list
            // stays as it is.
            if (MessageModel.getInstance().getMessageDto().getTaskUnReadCount() > 0) {
                EventBus.getDefault().post(new ShowLoadingEvent());
                ((ReceiveTaskFragment) fragment).loadTasks();
            }
        } else if (currentTab == TAB_EVALUATION) {
            // Posted as an event rather than called directly, so it reaches the evaluation
            // fragment through its EventBus subscription.
            EventBus.getDefault().post(new CheckEvaluationTabEvent());
        } else if (fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).onPostLoad();
        }
    }

    private void updateTabViews() {
        for (int i = 0; i < tabViews.length; i++) {
            // The selected tab is drawn green and marked selected; the others are gray.
            tabViews[i].setTextColor(getResources().getColor(
                    i == currentTab ? R.color.common_green_color : R.color.common_gray_color));
            tabViews[i].setSelected(i == currentTab);
        }
        // The title follows the tab; for example, index 2 shows label_task_tab.
        titleText.setText(TAB_TITLES[currentTab]);
    }

    /**
     * Tab fragments call this from onResume: a tab that is not the selected one stays hidden.
     */
    public void hideIfNotCurrent(Fragment fragment) {
        for (int i = 0; i < tabFragments.length; i++) {
            // Compared by identity, so a fragment that is not a tab, such as a pushed screen, is
            // ignored.
            if (tabFragments[i] == fragment) {
                if (i != currentTab && !fragment.isHidden()) {
                    getSupportFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
                }
                return;
            }
        }
    }

    // ------------------------------------------------------------------ pushed screens

    public void pushFragment(Class<? extends BaseFragment> clazz) {
        pushFragment(clazz, null);
    }

    /**
     * Adds a new instance of clazz full-screen above the tabs, on the back stack under
     * clazz.getName() (BaseFragment.navigateTo pops back to that name). What it covers (the tabs, or
     * the screen pushed last) is detached in the same transaction: it pauses and gives up its view,
     * and comes back through onCreateView/onResume when this screen is popped.
     */
    public void pushFragment(Class<? extends BaseFragment> clazz, HashMap<String, Object> params) {
        BaseFragment fragment;
        try {
            // newInstance needs a public no-argument constructor; any failure is rethrown as
            // IllegalArgumentException naming the class.
            fragment = clazz.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot create " + clazz.getName(), e);
        }
        if (params != null) {
            // Params are set before the fragment is added, so they are already present when its
            // lifecycle starts.
            fragment.setParams(params);
        }
        hideMenu();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // With an empty stack the tabs are what gets covered, so all five are detached; otherwise
        // only the top pushed screen is.
        if (fm.getBackStackEntryCount() == 0) {
            for (Fragment tab : tabFragments) {
                transaction.detach(tab);
            }
        } else {
            // The top entry's name equals its fragment's tag, since both are clazz.getName(), and
            // that is how the covered screen is found.
            transaction.detach(fm.findFragmentByTag(fm.getBackStackEntryAt(fm.getBackStackEntryCount() - 1).getName()));
        }
        // Popping this entry reverses the whole transaction, so the removed fragment goes away and
        // the covered tabs or screen are attached again.
        transaction.add(R.id.main_push_container, fragment, clazz.getName())
                .addToBackStack(clazz.getName())
                .commitAllowingStateLoss();
    }

    /**
     * While a screen is pushed its container is opaque and takes the touches the screen leaves.
     */
    private void updatePushContainer() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            pushContainer.setBackgroundColor(getResources().getColor(R.color.page_bg_color));
            pushContainer.setClickable(true);
        } else {
            // Transparent and not clickable while nothing is pushed, so touches reach the tab
            // container underneath.
            pushContainer.setBackgroundColor(Color.TRANSPARENT);
            pushContainer.setClickable(false);
        }
    }

    private void clearPushedFragments() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            // Pops back to the first pushed entry's name, inclusive, to return toward the tabs;
            // the pop itself runs asynchronously.
            fm.popBackStack(fm.getBackStackEntryAt(0).getName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the open menu first, then the top pushed screen, and leaves the activity
        // only when neither is present.
        if (menuPanel.getVisibility() == View.VISIBLE) {
            hideMenu();
            return;
        }
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            // The pop runs immediately, so the back-stack listener has updated the container
            // before this returns.
            getSupportFragmentManager().popBackStackImmediate();
            return;
        }
        super.onBackPressed();
    }

    // ------------------------------------------------------------------ menu

    private void setupMenu() {
        // Each entry closes the menu and then runs its action; most actions open a screen through
        // a static method of the target fragment.
        menuEntry(R.id.main_menu_setting, new Runnable() {
            @Override
            public void run() {
                SettingFragment.start(MainActivity.this);
            }
        });
        menuEntry(R.id.main_menu_sent_tasks, new Runnable() {
            @Override
            public void run() {
                MyTaskListFragment.start(MainActivity.this);
            }
        });
        menuEntry(R.id.main_menu_sent_evaluations, new Runnable() {
            @Override
            public void run() {
                MyEvaluationListFragment.start(MainActivity.this);
            }
        });
        menuEntry(R.id.main_menu_staff, new Runnable() {
            @Override
            public void run() {
                SelectEvaluationUserListFragment.start(MainActivity.this);
            }
        });
        menuEntry(R.id.main_menu_sent_complaints, new Runnable() {
            @Override
            public void run() {
                MyComplaintListFragment.openComplaintList(MainActivity.this);
            }
        });
        menuEntry(R.id.main_menu_received_complaints, new Runnable() {
            @Override
            public void run() {
                ReceiveComplaintListFragment.start(MainActivity.this);
            }
        });
        menuEntry(R.id.main_menu_concerns, new Runnable() {
            @Override
            public void run() {
                MyConcernListFragment.launch(MainActivity.this);
            }
        });
        menuEntry(R.id.main_menu_notices, new Runnable() {
            @Override
            public void run() {
                NoticeListFragment.open(MainActivity.this);
            }
        });
        menuEntry(R.id.main_menu_feedback, new Runnable() {
            @Override
            public void run() {
                // Feedback opens as a dialog over whatever is showing, not as a pushed fragment.
                new FeedBackDialog(MainActivity.this).show();
            }
        });
    }

    private void menuEntry(int id, final Runnable action) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panel is hidden before the action runs, so it does not stay open over the
                // new screen.
                hideMenu();
                action.run();
            }
        });
    }

    private void hideMenu() {
        menuPanel.setVisibility(View.GONE);
    }

    // ------------------------------------------------------------------ notifications

    /**
     * A notification's "type" (ChatModel): 10 received tasks tab, 11 received evaluations tab,
     * 12 announcements, 2/3 concerns (request received / accepted), 4 received complaints,
     * 5 my complaints (one was replied to). Type 1 (profile changed) only brings the app forward.
     */
    private void handleNotificationIntent(Intent intent) {
        String type = intent.getStringExtra("type");
        if (TextUtils.isEmpty(type)) {
            return;
        }
        // Handled once, even if the activity is recreated with the same intent.
        intent.removeExtra("type");
        // Types are compared as strings; an unmatched type such as 1 does nothing more once its
        // extra has been removed.
        if (type.equals("10")) {
            // Pushed screens are popped first so the chosen tab becomes visible.
            clearPushedFragments();
            selectTab(TAB_TASK);
        } else if (type.equals("11")) {
            clearPushedFragments();
            selectTab(TAB_EVALUATION);
        } else if (type.equals("12")) {
            // These types open a screen above whatever is showing, leaving earlier pushed screens
            // on the stack.
            NoticeListFragment.open(this);
        } else if (type.equals("2") || type.equals("3")) {
            MyConcernListFragment.launch(this);
        } else if (type.equals("4")) {
            ReceiveComplaintListFragment.start(this);
        } else if (type.equals("5")) {
            MyComplaintListFragment.openComplaintList(this);
        }
    }

    // ------------------------------------------------------------------ events

    /**
     * Another device logged in with this account (ChatModel posts it sticky): log out here and go
     * back to the login screen.
     */
    public void onEventMainThread(LoginConflictEvent event) {
        // The sticky event is removed before the isFinishing check, so even a finishing activity
        // consumes it and a later MainActivity will not see it again.
        EventBus.getDefault().removeStickyEvent(event);
        if (isFinishing()) {
            return;
        }
        UserModel.getInstance().logout();
        showToast("您的账号已在其他设备登录，请重新登录");
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    /**
     * Offers the download when the server's client_version is not the installed version name.
     */
    public void onEvent(VersionCheckEvent event) {
        VersionDto dto = VersionDto.parserJson(event.message);
        // A nonzero result ends the check without any message.
        if (dto.getResult() != 0) {
            return;
        }
        // data arrives untyped (a map), so it goes through JSON once more into VERSION.
        String json = GsonHelper.getInstance().getGson().toJson(dto.getData());
        VERSION version = GsonHelper.getInstance().getGson().fromJson(json, VERSION.class);
        // Any difference counts as an update, not only a higher version: the server reporting 1.2
        // while 1.3 is installed still offers the download.
        if (version.getClient_version().equals(SystemUtils.getVersionName(this))) {
            return;
        }
        // The file goes into the app's external files directory, named after the server's version,
        // e.g. company_chat-2.1.apk for version 2.1.
        String filePath = new File(getExternalFilesDir(null), "company_chat-" + version.getClient_version() + ".apk").getAbsolutePath();
        // The dialog gets the download url, the target path, the update log and the update_install
        // value from the server.
        new DownloadDialog(this, version.getDownload_url(), filePath, version.getUpdate_log(), version.getUpdate_install()).show();
    }
}
