/*
 * Shows a notification screen: a tab strip over a pager with three tabs (likes, followers,
 * comments), plus a banner prompting the user to turn on system notifications. Each page is a
 * LifeNotificationFrg, told its tab index and page source through its arguments. launch packs the
 * starting tab and the source into the intent, and onCreate reads them into currentTab and
 * pageSource before initTabs builds the pager. Later tab changes are reported through
 * TrackDispatcher. The banner is checked again in onResume and when the settings screen opened
 * with request code 17 returns.
 */
package com.sytavel.obmeza.ui.patlife;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.selvenor.base.BaseAct;
import com.selvenor.view.RtlViewPager;
import com.selvenor.view.tabs.AdaptiveTabLayout;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.core.ThirdEntryActivity;
import com.sytavel.obmeza.utils.ActivityRefresher;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;

import java.util.ArrayList;
import java.util.List;

import app.track.TrackDispatcher;

public class LifeNotificationAct extends BaseAct {

    /**
     * Views assigned by LifeNotificationAct_ViewBinding; they are null before binding and after
     * unbind.
     */
    @BindView(R.id.tv_push_title)
    TextView mTvPushTitle;
    @BindView(R.id.btn_push)
    View mBtnSettingPush;
    @BindView(R.id.fl_push)
    ViewGroup mFlPush;

    @BindView(R.id.vp_title)
    AdaptiveTabLayout mVpTitle;
    @BindView(R.id.viewPager)
    RtlViewPager mViewPager;

    /**
     * Index of the selected tab: read from the type extra in onCreate, then updated by the page
     * listener, which uses it to skip a page that is already selected.
     */
    private int currentTab = 0;//0:likes  1:followers 2:comments

    /**
     * Replaced in onCreate by the page extra and passed to every fragment as its page argument.
     */
    private String pageSource = "obmeza://notification";


    /**
     * Must run after currentTab and pageSource are read, since setCurrentItem uses currentTab and
     * getItem reads pageSource when it creates each fragment.
     */
    private void initTabs() {
        final List<String> titles = new ArrayList<>(3);
        titles.add(getString(R.string.likes));
        titles.add(getString(R.string.followers));
        titles.add(getString(R.string.comments));
        mVpTitle.setupWithViewPager(mViewPager);
        // FragmentPagerAdapter calls getItem only when it has no fragment for a position, so each
        // call builds a new LifeNotificationFrg whose type argument equals its position.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public Fragment getItem(int position) {
                Fragment fragment = new LifeNotificationFrg();
                Bundle bundle = new Bundle();
                bundle.putInt("type", position);
                bundle.putString("page", pageSource);
                fragment.setArguments(bundle);
                return fragment;
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        // With three pages, a limit of 3 keeps every fragment alive while switching tabs.
        mViewPager.setOffscreenPageLimit(titles.size());
        // Done before the change listener is attached, so opening on the tab named in the intent
        // sends no tracking event.
        mViewPager.setCurrentItem(currentTab);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public synchronized void onPageSelected(int position) {
                // Example: launched with type 1, currentTab is 1; swiping to tab 2 sets it to 2
                // and sends the comment event, while selecting tab 2 again returns here.
                if (currentTab == position) return;
                currentTab = position;
                TrackClickBean trackClickBean;
                switch (position) {
                    case 0:
                        trackClickBean = new TrackClickBean(getActivity(), "patlife_message_tab", "patlife_message-tab-like-001");
                        break;
                    case 1:
                        trackClickBean = new TrackClickBean(getActivity(), "patlife_message_tab", "patlife_message-list-follow-%s");
                        break;
                    // Any position other than 0 or 1 shares the comments event.
                    case 2:
                    default:
                        trackClickBean = new TrackClickBean(getActivity(), "patlife_message_tab", "patlife_message-list-comment-%s");
                        break;
                }
                TrackDispatcher.trackClick(trackClickBean);
            }
        });

    }

    /**
     * Runs from onResume, so the banner reflects a setting the user changed while the screen was
     * hidden.
     */
    private void refreshPushPrompt() {
        if (Util.isNotificationEnabled()) {
            mFlPush.setVisibility(View.GONE);
        } else {
            mFlPush.setVisibility(View.VISIBLE);
            mTvPushTitle.setText(getString(R.string.turn_on_notification));
            mBtnSettingPush.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens settings for a result with request code 17, the code onActivityResult
                    // checks for.
                    Util.openNotificationSettings(LifeNotificationAct.this,
                            17);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On return from settings, the banner is hidden or shown again, and status 1 goes to
        // ActivityRefresher only when notifications are now on.
        if (requestCode == 17) {
            mFlPush.setVisibility(Util.isNotificationEnabled() ? View.GONE : View.VISIBLE);
            if (Util.isNotificationEnabled()) {
                ActivityRefresher.uploadPushStatus(1);
            }
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.lo_tab_list;
    }

    /**
     * type picks the opening tab, and pageSource is forwarded to the fragments. An Application or
     * ThirdEntryActivity context gets FLAG_ACTIVITY_NEW_TASK, which Android needs to start an
     * activity from a non-activity context, and the intent is marked with isFromAppLink.
     */
    public static void launch(Context activity, int type, String pageSource) {
        Intent intent = new Intent(activity, LifeNotificationAct.class);
        intent.putExtra("type", type);
        intent.putExtra("page", pageSource);
        if(activity instanceof Application||activity instanceof ThirdEntryActivity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("isFromAppLink", true);

        }
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras are read before initTabs runs; a missing type falls back to tab 0.
        currentTab = getIntent().getIntExtra("type", 0);
        pageSource = getIntent().getStringExtra("page");
        getCommonHeaderView().setTitle(getString(R.string.notification));
        initTabs();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshPushPrompt();
    }

    @Override
    public String getPageUrl() {
        // Fixed identifier for this screen, separate from the pageSource handed to the fragments.
        return "obmeza://life/message_list";
    }
}
