package com.sytavel.obmeza.ui.homewishlist;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.selvenor.base.BaseAct;
import com.sytavel.obmeza.R;

import navLists.Keep2;

/**
 * Full-screen host for HomeWishListFragment, opened from the cart's header and the home shortcut.
 * The fragment draws its own top bar, so the page has no header view; it shows a back button and
 * no cart icon, and its add-to-bag counts as from the cart (ProductCellVH checks for this
 * activity). The Luna style of the intent is handed to the fragment.
 */
@Keep2
public class WishListActivity extends BaseAct {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wish_list;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String tag = HomeWishListFragment.class.getSimpleName();
        // A fragment restored with the activity keeps its arguments but not the two flags, which
        // are set again.
        Fragment existing = getSupportFragmentManager().findFragmentByTag(tag);
        HomeWishListFragment fragment = existing instanceof HomeWishListFragment
                ? (HomeWishListFragment) existing : new HomeWishListFragment();
        fragment.setShowBackButton(true);
        fragment.setHideCartIcon(true);
        if (existing == null) {
            Bundle args = new Bundle();
            args.putBoolean("BUNDLE_KEY_IN_LUNA_STYLE", isInLunaStyle());
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.wish_list_container, fragment, tag)
                    .commit();
        }
    }
}
