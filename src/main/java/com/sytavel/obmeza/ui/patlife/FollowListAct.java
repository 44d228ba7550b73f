/*
 * Shows two tabs, following and followers, for one user; each is a FollowListFrg built with its
 * tab index, the user id and the source page from the launch intent. A banner invites enabling
 * notifications when they are off. Its button opens settings with request code 17, and
 * onActivityResult re-checks on return, reporting status 1 if they are now on. Tab switches send a
 * page-tracking event pairing the new and old urls, which getPageUrl derives from currentTab.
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
import com.sytavel.obmeza.ui.patlife.fragment.FollowListFrg;
import com.sytavel.obmeza.utils.ActivityRefresher;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackPageBean;

import java.util.ArrayList;
import java.util.List;

import app.track.TrackDispatcher;

public class FollowListAct extends BaseAct {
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
    private int currentTab = 0;
    /**
     * Replaced in onCreate by the page extra, which is null when that extra is missing.
     */
    private String pageSource = "obmeza://life/me/my_posts";
    /**
     * Becomes 0 when the launch intent has no userId extra.
     */
    private Long targetUserId = 0L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Picks the starting tab: 0 is following, 1 is followers.
        currentTab = getIntent().getIntExtra("type", 0);
        pageSource = getIntent().getStringExtra("page");
        targetUserId = getIntent().getLongExtra("userId", 0L);
        getCommonHeaderView().setTitle(getIntent().getStringExtra("title"));
        initPushPrompt();
        initPager();
    }

    private void initPager() {
        List<String> titles = new ArrayList<>(3);
        titles.add(getString(R.string.following));
        titles.add(getString(R.string.followers));
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls this only for pages it has not created yet, so each
                // fragment's arguments are fixed at creation.
                Fragment f = new FollowListFrg();
                Bundle b = new Bundle();
                b.putInt("type", position);
                b.putLong("userId", targetUserId);
                b.putString("page", pageSource);
                f.setArguments(b);
                return f;
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        mVpTitle.setupWithViewPager(mViewPager);
        // A limit of 2 covers both pages, so switching tabs keeps the other fragment alive.
        mViewPager.setOffscreenPageLimit(2);
        // Set before the listener is added, so the initial tab does not send a tracking event.
        mViewPager.setCurrentItem(currentTab);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (currentTab == position) {
                    return;
                }
                // The old url is read before currentTab changes; moving from 0 to 1 reports
                // followers_list with following_list as the previous page.
                String old = getPageUrl();
                currentTab = position;
                String current = getPageUrl();
                TrackDispatcher.trackPage(new TrackPageBean(current, old));
            }
        });
    }

    private void initPushPrompt() {
        boolean enabled = Util.isNotificationEnabled();
        if (enabled) {
            // Hides the banner when notifications are already on.
            mFlPush.setVisibility(View.GONE);
        } else {
            mFlPush.setVisibility(ViewGroup.VISIBLE);
            mTvPushTitle.setText(getString(R.string.turn_on_notification));
            mBtnSettingPush.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int requestCode = 17;
                    Util.openNotificationSettings(FollowListAct.this, requestCode);
                }
            });
        }
    }

    public static void start(Context context, int type, String page, String title, Long userId) {
        Intent intent = new Intent(context, FollowListAct.class);
        intent.putExtra("type", type);
        intent.putExtra("page", page);
        intent.putExtra("title", title);
        intent.putExtra("userId", userId);
        // Application and ThirdEntryActivity contexts get a new task and are marked as app-link
        // launches.
        if (context instanceof Application || context instanceof ThirdEntryActivity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("isFromAppLink", true);
        }
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.lo_tab_list;
    }

    @Override
    public String getPageUrl() {
        // Any tab other than 0 or 1 yields an empty url.
        switch (currentTab) {
            case 0:
                return "obmeza://life/following_list";
            case 1:
                return "obmeza://life/followers_list";
        }
        return "";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the request code passed to openNotificationSettings in initPushPrompt.
        if (requestCode == 17) {
            mFlPush.setVisibility(Util.isNotificationEnabled() ? View.GONE : View.VISIBLE);
            if (Util.isNotificationEnabled()) {//手动授予推送权限时
                ActivityRefresher.uploadPushStatus(1);
            }
        }
    }
}
