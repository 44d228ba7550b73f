/*
 * Shows one page-by-page list of users, either the following list (type 0) or the followers list
 * (type 1), for the user id passed in the arguments. onCreate reads the type and user id, initView
 * gives the display view an executor that fetches each page from the API, and getData shows the
 * loading view and starts the first request. Each user in a fetched page is given a list url, the
 * host's previous url and a click event name before being mapped to user rows. The result
 * callbacks forward to the display view and stop once the view is gone.
 */
package com.sytavel.obmeza.ui.patlife;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.patlife.LifeFollowListResp;
import com.sytavel.obmeza.bean.patlife.LifeFollowUserPojo;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.remote.api.ApiClient;
import com.sytavel.obmeza.ui.patlife.adapter.LifeFollowUserViewHolder;
import com.sytavel.obmeza.widget.pagecontainer.DataMappingDisplayView;
import com.sytavel.obmeza.widget.pagecontainer.NetworkBridge;
import com.sytavel.obmeza.widget.pagecontainer.NetworkExecutor;
import com.sytavel.obmeza.widget.list.Mapping;
import com.sytavel.obmeza.widget.list.MappingUtil;

import io.reactivex.Observable;

import java.util.List;

import pullrefresh.lizhiyun.com.baselibrary.base.BaseFrg;
import pullrefresh.lizhiyun.com.baselibrary.base.DialogHost;

public class FollowListFrg extends BaseFrg {

    private DataMappingDisplayView displayView;

    /**
     * 0 selects the following-list url, click event and empty text, and 1 selects the followers
     * ones; onCreate replaces it from the arguments.
     */
    private int type = 0;
    /**
     * Starts as the signed-in uid; if arguments are present, onCreate replaces it, and Bundle
     * gives 0 when the "userId" key is absent.
     */
    private long userId = ObmezaApplication.getUid();

    /**
     * Any type other than 0 or 1 yields an empty event name.
     */
    private String getClickEventName() {
        switch (type) {
            case 0:
                return "following_list_follow_btn";
            case 1:
                return "followers_list_follow_btn";
            default:
                return "";
        }
    }

    private NetworkExecutor<LifeFollowListResp> createNetworkExecutor() {
        return new NetworkExecutor<LifeFollowListResp>() {

            // Holds the page of the latest request so onError can tell a first-page failure from a
            // later one.
            private int page;

            @Override
            public Observable<LifeFollowListResp> getNetApi(int page, int resultCount, long offset) {
                this.page = page;
                return ApiClient.getApi().getLifeFollowUserList(userId, type, offset, page, resultCount);
            }

            @Override
            public NetworkBridge.Result<LifeFollowListResp> getResultCallBack() {
                return new NetworkBridge.Result<LifeFollowListResp>() {
                    @Override
                    public void onSuccess(LifeFollowListResp data, List<Mapping> mappingList) {
                        // displayView is nulled in onDestroyView, so callbacks that arrive after
                        // the view is reported gone must return before touching it.
                        if (isViewGone()) {
                            return;
                        }
                        showContentView();
                        displayView.onSuccess(data, mappingList);
                    }

                    @Override
                    public void onComplete() {
                        if (isViewGone()) {
                            return;
                        }
                        displayView.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewGone()) {
                            return;
                        }
                        displayView.onError(e);
                        // Only a failure on page 1 replaces the loading view shown by getData; an
                        // error on a later page leaves the current view as it is.
                        if (page == 1) {
                            showContentView();
                        }
                    }
                };
            }

            @Override
            public void dealWithDataIo(LifeFollowListResp data, @NonNull List<Mapping> dstList) {
                // A null or empty user_list adds nothing to dstList.
                if (data.user_list != null && data.user_list.size() > 0) {
                    for (LifeFollowUserPojo lifeFollowUserPojo : data.user_list) {
                        // Each user row carries the list url, the host's previous url and the
                        // event name, so the holder has them when it is clicked.
                        lifeFollowUserPojo.newUrl = getListUrl();
                        lifeFollowUserPojo.oldUrl = getOldUrl();
                        lifeFollowUserPojo.clickEvent = getClickEventName();
                    }
                    MappingUtil.put(dstList, data.user_list, LifeFollowUserViewHolder.class);
                }
            }
        };
    }

    @Override
    protected void initView(View view) {
        displayView = view.findViewById(R.id.content);
        displayView.setSourceExecutor(createNetworkExecutor());
        // Type 0 shows the no-following text and any other type shows the no-followers text.
        displayView.setEmptyData(R.drawable.empty_followers, type == 0 ? R.string.no_following_yet: R.string.no_followers_yet, -1);
    }

    public String getListUrl() {
        if (type == 0) {
            return "obmeza://life/following_list";
        } else {
            return "obmeza://life/followers_list";
        }
    }

    /**
     * The url of the page the list was opened from, as the host screen keeps it; null in a host
     * that keeps none.
     */
    private String getOldUrl() {
        return getActivity() instanceof DialogHost ? ((DialogHost) getActivity()).getPreUrl() : null;
    }

    @Override
    public void getData() {
        // The loading view stays until a success callback or a first-page error switches to
        // content.
        showLoadingView();
        displayView.getData();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.markInitialized();
        Bundle bundle = getArguments();
        if (bundle != null){
            type = bundle.getInt("type");
            userId = bundle.getLong("userId");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.frg_follow_list;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the view can be released; the isViewGone checks keep late callbacks from
        // reaching this null field.
        displayView = null;
    }
}
