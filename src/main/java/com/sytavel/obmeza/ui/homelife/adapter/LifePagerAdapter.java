/*
 * Supplies a ViewPager2 with one LifeTagFragment page per LifeHeadBean tag. setData swaps the tag
 * list and bumps generation. getItemId and containsItem both use generation, so pages kept from an
 * earlier list stop matching and are created again.
 */
package com.sytavel.obmeza.ui.homelife.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.sytavel.obmeza.bean.patlife.LifeHeadBean;
import com.sytavel.obmeza.ui.homelife.LifeTagFragment;

import java.util.ArrayList;
import java.util.List;

public class LifePagerAdapter extends FragmentStateAdapter {
    private final List<LifeHeadBean> tags = new ArrayList<>();

    /** Bumped by setData so the pages of an earlier tag list get new item ids. */
    private long generation;

    public LifePagerAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    public List<LifeHeadBean> getTags() {
        return tags;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        LifeTagFragment f = new LifeTagFragment();
        Bundle b = new Bundle();
        // A null tag gives the fragment an empty argument bundle.
        if (tags.get(position) != null) {
            b.putInt("LIFE_TAG_ID", tags.get(position).getTag_id());
            b.putString("LIFE_TAG_NAME", tags.get(position).getName());
            b.putInt("LIFE_TAG_POSITION", position);
        }
        f.setUserVisibleHint(true);
        f.setArguments(b);
        return f;
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    @Override
    public long getItemId(int position) {
        // Generation sits in the high 32 bits and position in the low ones: generation 2, position
        // 3 gives (2 << 32) | 3.
        return (generation << 32) | position;
    }

    @Override
    public boolean containsItem(long itemId) {
        // Once setData moves generation to 3, an id from generation 2 fails the first test, so its
        // fragment is dropped.
        return (itemId >>> 32) == generation && (itemId & 0xFFFFFFFFL) < tags.size();
    }


    public void setData(List<LifeHeadBean> list) {
        tags.clear();
        tags.addAll(list);
        // Bumped before notifyDataSetChanged, so the refresh sees only new ids.
        generation++;
        notifyDataSetChanged();
    }
}
