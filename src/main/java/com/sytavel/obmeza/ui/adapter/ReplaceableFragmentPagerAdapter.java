/*
 * Drives a ViewPager with fragments kept in a FragmentManager, tagging each one by container id
 * and item id so it can be found again later. instantiateItem and destroyItem queue their add,
 * attach and detach steps on one shared pending transaction, which finishUpdate commits and
 * clears. startUpdate rejects a container without an id because the tags depend on it. A subclass
 * supplies getItem and isFragmentObsolete. An obsolete fragment found by its tag is removed at
 * once and a new one is made, and getItemPosition reports it as POSITION_NONE so the pager
 * rebuilds that page. setPrimaryItem tracks the page in front and turns its menu visibility and
 * user-visible hint on.
 */
package com.sytavel.obmeza.ui.adapter;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import com.sytavel.obmeza.ui.homeaccount.HomeAccountFragment;

public abstract class ReplaceableFragmentPagerAdapter extends PagerAdapter {

    private final FragmentManager fragmentManager;
    /**
     * Pending transaction shared by instantiateItem and destroyItem; it is created lazily by
     * whichever runs first and is reset to null only after finishUpdate commits it.
     */
    private FragmentTransaction currentTransaction = null;
    /**
     * Fragment last passed to setPrimaryItem; it is the only fragment given menu visibility and a
     * true visible hint.
     */
    private Fragment currentPrimaryItem = null;


    public ReplaceableFragmentPagerAdapter(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * The same page in the same pager always maps to the same tag, e.g. container id 42 and item
     * id 3 give "android:switcher:42:3".
     */
    private static String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }

    @Override
    public void startUpdate(@NonNull ViewGroup container) {
        // Tags embed the container id, so a container with NO_ID cannot give stable tags.
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this
                    + " requires a view id");
        }
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }

        long itemId = getItemId(position);

        // Do we already have this fragment?
        String name = makeFragmentName(container.getId(), itemId);
        Fragment fragment = fragmentManager.findFragmentByTag(name);
        if (fragment != null) {
            if (isFragmentObsolete(fragment)) {
                // Removed in its own transaction, committed at once rather than queued on the
                // shared one, so the tag is free before the new fragment is added under it.
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.remove(fragment);
                transaction.commitNowAllowingStateLoss();
                fragment = null;
            }
        }
        if (fragment != null) {
            // A fragment found by its tag was only detached earlier, so it is reattached instead
            // of rebuilt.
            currentTransaction.attach(fragment);
        } else {
            fragment = getItem(position);
            if (fragment instanceof HomeAccountFragment) {
                fragment = new HomeAccountFragment();
            }
            currentTransaction.add(container.getId(), fragment,
                    makeFragmentName(container.getId(), itemId));
        }
        // Pages other than the current primary start with menu and hint off; setPrimaryItem turns
        // them on when the page comes to the front.
        if (fragment != currentPrimaryItem) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }


        return fragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }
        // Detach rather than remove keeps the fragment in the manager under its tag, so
        // instantiateItem can find it and reattach it.
        currentTransaction.detach((Fragment) object);
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != currentPrimaryItem) {
            if (currentPrimaryItem != null) {
                currentPrimaryItem.setMenuVisibility(false);
                currentPrimaryItem.setUserVisibleHint(false);
            }
            fragment.setMenuVisibility(true);
            fragment.setUserVisibleHint(true);
            currentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        if (currentTransaction != null) {
            currentTransaction.setReorderingAllowed(true);
            // The commit runs synchronously, so the queued fragments exist before the pager goes
            // on, and allowing state loss keeps it from throwing after the host's state is saved.
            currentTransaction.commitNowAllowingStateLoss();
            currentTransaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return ((Fragment) object).getView() == view;
    }

    @Override
    public Parcelable saveState() {
        return  null ;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

    /**
     * Return the Fragment associated with a specified position.
     */
    public abstract Fragment getItem(int position);

    /**
     * By default the tag follows the position, so a page that moves would pick up the fragment of
     * its new slot.
     */
    public long getItemId(int position) {
        return position;
    }

    /**
     * 判断Fragment是否被废弃
     * @param fragment
     */
    public abstract boolean isFragmentObsolete(@NonNull Fragment fragment);

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the ViewPager destroy and re-instantiate this page on the next
        // notifyDataSetChanged; other pages keep super's POSITION_UNCHANGED.
        boolean fragmentObsolete = isFragmentObsolete((Fragment) object);
        if (fragmentObsolete) {
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }
}
