/*
 * Shows a page-by-page list of users: either the accounts a user follows (type 0) or that user's
 * followers, chosen by the "type" and "userId" arguments that onCreate reads. onContentViewReady
 * gives the list view a network executor, and getData then resets the page state and asks the list
 * view to load. For each page, the executor calls the life service with the user id, type, cursor,
 * page and size. It stamps each returned user with page URLs and the follow-button event name,
 * then maps the users to LifeFollowUserViewHolder. Results are forwarded to the list view unless
 * the page has been destroyed, and the page-level error display is used only when the first page
 * fails.
 */
package com.sytavel.obmeza.ui.patlife.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvenor.base.BaseFrg;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.patlife.LifeFollowListResp;
import com.sytavel.obmeza.bean.patlife.LifeFollowUserPojo;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.network.retrofit.base.ApiException;
import com.sytavel.obmeza.ui.patlife.adapter.LifeFollowUserViewHolder;
import com.sytavel.obmeza.widget.list.Mapping;
import com.sytavel.obmeza.widget.list.MappingUtil;
import com.sytavel.obmeza.widget.pagecontainer.DataMappingDisplayView;
import com.sytavel.obmeza.widget.pagecontainer.NetworkBridge;
import com.sytavel.obmeza.widget.pagecontainer.NetworkExecutor;

import api2.ApiServices;

import io.reactivex.Observable;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class FollowListFrg extends BaseFrg {
    private DataMappingDisplayView listView;
    /**
     * 0 selects the following list. getPageUrl and the empty-state text treat every other value as
     * the followers list, while getFollowBtnEvent gives a name only for 0 and 1.
     */
    private int listType = 0;

    /**
     * Defaults to ObmezaApplication.getUid(); onCreate overwrites it whenever arguments are
     * present.
     */
    private long userId = ObmezaApplication.getUid();

    @Override
    public int getContentLayoutId() {
        return R.layout.frg_follow_list;
    }

    private String getFollowBtnEvent() {
        switch (listType) {
            case 0:
                return "following_list_follow_btn";
            case 1:
                return "followers_list_follow_btn";
        }
        return "";
    }

    private NetworkExecutor<LifeFollowListResp> createNetworkExecutor() {
        return new NetworkExecutor<LifeFollowListResp>() {
            // Page number of the latest request, kept so onError can tell a first-page failure
            // from a later one.
            private int requestPage;
            @Override
            public Observable<LifeFollowListResp> getNetApi(int requestPage, int requestSize, long cursor) {
                this.requestPage = requestPage;
                return ApiServices.getLifeService().getLifeFollowUserList(userId, listType, cursor, requestPage, requestSize);
            }

            @Override
            public NetworkBridge.Result<LifeFollowListResp> getResultCallBack() {
                return new NetworkBridge.Result<LifeFollowListResp>() {
                    @Override
                    public void onSuccess(LifeFollowListResp dataObject, List<Mapping> mappings) {
                        // onDestroyView nulls listView, so every callback returns early once the
                        // page is destroyed.
                        if (isPageDestroyed()) return;
                        showEmpty();
                        listView.onSuccess(dataObject, mappings);
                    }

                    @Override
                    public void onComplete() {
                        if (isPageDestroyed()) return;
                        listView.onComplete();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (isPageDestroyed()) return;
                        listView.onError(throwable);
                        // Only a failure on page 1 reaches showErrorCode or showError; failures on
                        // later pages are reported to the list view alone.
                        if (requestPage == 1) {
                            if (throwable instanceof ApiException) {
                                showErrorCode(((ApiException) throwable).getErrorCode(), ((ApiException) throwable).getErrorMessage());
                            } else {
                                showError(throwable);
                            }
                        }
                    }
                };
            }

            @Override
            public void dealWithDataIo(@NotNull LifeFollowListResp dataObject, @NonNull List<Mapping> mappings) {
                List<LifeFollowUserPojo> list = dataObject.user_list;
                // A null or empty user_list adds no mappings.
                if (list != null && list.size() > 0) {
                    for (LifeFollowUserPojo pojo: dataObject.user_list) {
                        // Stamped on every row so each row carries the current and previous page
                        // URLs and the event name for its follow button.
                        pojo.newUrl = getPageUrl();
                        pojo.oldUrl = getPrePageUrl();
                        pojo.clickEvent = getFollowBtnEvent();
                    }
                    MappingUtil.put(mappings, dataObject.user_list, LifeFollowUserViewHolder.class);
                }
            }
        };
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.disableLazyLoad();
        Bundle b = getArguments();
        if (b != null) {
            // Bundle.getLong returns 0 for a missing key, so arguments without "userId" replace
            // the default id with 0.
            listType = b.getInt("type");
            userId = b.getLong("userId");
        }
    }

    @Override
    public String getPageUrl() {
        if (listType == 0) {
            return "obmeza://life/following_list";
        }
        return "obmeza://life/followers_list";
    }

    @Override
    protected void onContentViewReady(View contentView) {
        listView = contentView.findViewById(R.id.content);
        listView.setSourceExecutor(createNetworkExecutor());
        listView.setEmptyData(R.drawable.empty_no_followers, listType == 0 ? R.string.no_following_yet : R.string.no_followers_yet, -1);
    }

    @Override
    public void getData() {
        // reloadState runs before the list view starts fetching.
        reloadState();
        listView.getData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        listView = null;
    }
}
