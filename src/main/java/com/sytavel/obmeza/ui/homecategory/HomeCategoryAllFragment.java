/*
 * Waits until the page is visible before adding the first-level category fragment to
 * frag_container, and adds it at most once per instance.
 */
package com.sytavel.obmeza.ui.homecategory;

import android.view.View;

import com.selvenor.base.BaseFrg;
import com.sytavel.obmeza.R;

public class HomeCategoryAllFragment  extends BaseFrg{
    /**
     * Set right after the child is added, so neither entry point adds it twice.
     */
    private boolean loaded = false;

    @Override
    protected void onContentViewReady(View contentView) {
        // Covers a page that was already visible before its view was ready.
        if (getUserVisibleHint() && !loaded) {
            addFirstLevelFragment();
            loaded = true;
        }
    }

    @Override
    public String getPageName() {
        return "category_app_first_level";
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_all_life;
    }



    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (!isVisibleToUser)
            return;

        if (loaded)
            return;

        // Without a context the fragment is not attached yet; onContentViewReady can add the child
        // later if the page is visible then.
        if (getContext() == null)
            return;

        addFirstLevelFragment();
        loaded = true;
    }

    private void addFirstLevelFragment(){
        HomeCategoryNewFragment fragment=new HomeCategoryNewFragment();
        // commitAllowingStateLoss still commits after state is saved, so the addition may be lost
        // if that state is restored.
        getChildFragmentManager().beginTransaction().add(R.id.frag_container,fragment).commitAllowingStateLoss();
    }

    @Override
    public String getPageUrl() {
        return "obmeza://"+getPageName();
    }
}
