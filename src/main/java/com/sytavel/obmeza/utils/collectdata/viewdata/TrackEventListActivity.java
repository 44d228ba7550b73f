/*
 * Hosts four TrackEventListFragment tabs in a view pager, one per event type 1 to 4, and tracks
 * the type of the selected tab. The left button clears every cached event and posts
 * ListRefreshEvent on RxBus. The right button clears only the selected type's cache and posts
 * PageTypeEvent carrying that type.
 */
package com.sytavel.obmeza.utils.collectdata.viewdata;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.selvenor.base.BaseAct;
import com.selvenor.rxbus.RxBus;
import com.selvenor.view.CommonHeaderView;
import com.google.android.material.tabs.TabLayout;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.databinding.TabPagerBinding2;
import com.sytavel.obmeza.ui.adapter.ReplaceableFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import tracking.NoPageTrack;

import org.jetbrains.annotations.NotNull;

@NoPageTrack
public class TrackEventListActivity extends BaseAct {
    private TabPagerBinding2 binding;
    private List<TrackEventListFragment> fragments = new ArrayList<>();
    private int selectedType;
    /**
     * Keys 1 to 4 are the event types given to the fragments as pageType; the values are the tab
     * titles.
     */
    private final SparseArray<String> typeNames = new SparseArray<>();

    private void initTypeNames() {
        typeNames.put(1, "点击事件");
        typeNames.put(2, "page事件");
        typeNames.put(3, "加购事件");
        typeNames.put(4, "曝光事件");
    }

    private static void onClearClicked(View view) {
        TrackEventCache.getInstance()
                       .clearAll();
        RxBus.getInstance().post(new ListRefreshEvent());
    }

    /**
     * Clears only the cache list for selectedType before posting the event.
     */
    private void onQueryClicked(View view) {
        TrackEventCache.getInstance()
                       .clearByType(selectedType);
        RxBus.getInstance().post(new PageTypeEvent(selectedType));
    }

    private void initView() {
        CommonHeaderView headerView = getCommonHeaderView();
        if (headerView != null) {
            headerView.setTitle("埋点查看工具");
        }
        // SparseArray keeps its keys sorted, so keyAt(0) is 1, the type of the first tab.
        selectedType = typeNames.keyAt(0);
        binding.leftButton.setOnClickListener(view -> {
            onClearClicked(view);
        });
        binding.rightButton.setOnClickListener(view -> {
            onQueryClicked(view);
        });

        binding.tabLayout.setupWithViewPager(binding.viewPager);

        for (int i = 0; i < typeNames.size(); i++) {
            Fragment fragment = new TrackEventListFragment();
            Bundle bundle = new Bundle();
            // Fragments are added in key order, so pager position i holds type i + 1.
            bundle.putInt("pageType", typeNames.keyAt(i));
            fragment.setArguments(bundle);
            fragments.add((TrackEventListFragment) fragment);
        }

        binding.viewPager.setAdapter(new ReplaceableFragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public boolean isFragmentObsolete(@NonNull @NotNull Fragment fragment) {
                return false;
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                // Correct only because the keys are exactly 1 to 4: position 0 gives key 1, the
                // click-event title.
                return typeNames.get(position + 1);
            }
        });
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab position maps back to its type by key order; for example, position 2
                // gives type 3.
                selectedType = typeNames.keyAt(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public String getPageName() {
        return "track";
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // typeNames must be filled before initView reads keyAt(0) and builds one fragment per key.
        initTypeNames();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        fragments.clear();
        typeNames.clear();
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    @Nullable
    public View createContentView() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.track_event_list, new FrameLayout(this), false);
        return binding.getRoot();
    }
}
