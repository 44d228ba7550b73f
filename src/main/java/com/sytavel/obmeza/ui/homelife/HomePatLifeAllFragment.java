/*
 * Hosts a HomeNewPatLifeFragment in frag_container and adds it only the first time this fragment
 * is reported visible. If that happens before a context exists, the check is reposted every 300 ms
 * until the fragment is attached. Pending retries are dropped when the view is destroyed.
 */
package com.sytavel.obmeza.ui.homelife;

import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.selvenor.base.BaseFrg;
import com.sytavel.obmeza.R;

public class HomePatLifeAllFragment extends BaseFrg {

    @BindView(R.id.frag_container)
    FrameLayout fragContainer;

    /**
     * Set only after a successful add and never reset, so one child is created per instance.
     */
    private boolean childAdded = false;
    private Handler handler= new Handler();

    @Override
    public String getPageUrl() {
        return "obmeza://life/featured";
    }

    @Override
    protected void onContentViewReady(View container) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.fragment_all_life;
    }

    private void resumeUserVisibleHint(){
        setUserVisibleHint(true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(!isVisibleToUser){
            return;
        }
        if(childAdded){
            return;
        }
        // not attached yet: retry shortly
        if(getContext() == null){
            // The retry reruns the whole check, so it stops once the child is added.
            handler.postDelayed(() -> resumeUserVisibleHint(), 300);
            return;
        }
        HomeNewPatLifeFragment lifeRecommandFrg = new HomeNewPatLifeFragment();
        // commitAllowingStateLoss lets the add go ahead even after state is saved, at the risk of
        // the transaction being lost on restore.
        getChildFragmentManager().beginTransaction().add(R.id.frag_container, lifeRecommandFrg).commitAllowingStateLoss();
        lifeRecommandFrg.setUserVisibleHint(true);
        childAdded = true;
    }


}
