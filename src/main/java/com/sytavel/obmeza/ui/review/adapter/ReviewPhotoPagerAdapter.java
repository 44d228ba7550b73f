/*
 * Supplies one ReviewPhotoFragment per review id to a ViewPager. The constructor copies the ids
 * into its own list, so later changes to the caller's list do not change the count, and a null
 * list gives zero pages. Each fragment gets its id as the "review_id" argument.
 */
package com.sytavel.obmeza.ui.review.adapter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.sytavel.obmeza.ui.review.fragment.ReviewPhotoFragment;

import java.util.ArrayList;
import java.util.List;

public class ReviewPhotoPagerAdapter extends FragmentStatePagerAdapter {
    private final List<Long> reviewIds=new ArrayList<>();
    public ReviewPhotoPagerAdapter(@NonNull FragmentManager fm, List<Long> idList) {
        super(fm);
        if (idList!=null)reviewIds.addAll(idList);
    }

    @Override
    public int getCount() {
        return reviewIds.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // A new fragment is built on each call, and FragmentStatePagerAdapter decides when to call
        // this and keeps saved state for pages it removes.
        ReviewPhotoFragment fragment = new ReviewPhotoFragment();
        Bundle bundle=new Bundle();
        bundle.putLong("review_id",reviewIds.get(position));
        fragment.setArguments(bundle);
        return fragment;
    }
}
