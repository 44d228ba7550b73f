/*
 * Screen listing the privacy policy sections and their switches. onCreate sets up a
 * DataMappingDisplayView with the executor built here, then loads the data. The executor asks the
 * setting service for the policy list and turns the response into mappings. It then reports
 * results back to the list and to the page's loading, empty and error states. Each section becomes
 * a text row followed by its switch rows, shown by PolicyPrivacyTxtVH and PolicyPrivacySwitchVH.
 */
package com.sytavel.obmeza.ui.policy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.selvenor.base.BaseAct;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.network.retrofit.base.ApiException;
import com.sytavel.obmeza.ui.decoration.EdgeOffsetDecoration;
import com.sytavel.obmeza.widget.list.Mapping;
import com.sytavel.obmeza.widget.list.MappingUtil;
import com.sytavel.obmeza.widget.pagecontainer.DataMappingDisplayView;
import com.sytavel.obmeza.widget.pagecontainer.NetworkBridge;
import com.sytavel.obmeza.widget.pagecontainer.NetworkExecutor;

import api2.ApiServices;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class PrivacyMgrAct extends BaseAct {

    /**
     * Only pageFrom is used here: it is stored as the entryPage extra, and the same Intent is
     * returned, typed as Object.
     */
    @Keep
    public static Object handleAction(Intent intent, Context context, HashMap<String, String> stringStringHashMap, String pageFrom, String entry, String refer) {
        intent.putExtra("entryPage", pageFrom);
        return intent;
    }

    /** Opens the screen from another page, which is recorded as its entryPage as handleAction does. */
    public static void start(Context context, String pageFrom, String entry) {
        context.startActivity((Intent) handleAction(new Intent(context, PrivacyMgrAct.class), context, new HashMap<>(), pageFrom, entry, ""));
    }

    private DataMappingDisplayView listView;

    @NonNull
    @Override
    public String getPageUrl() {
        return "obmeza://policy/privacy";
    }

    @Override
    public int getLayoutId() {
        return R.layout.io_outfit_themes;
    }

    @Override
    public void getData() {
        showLoading();
        listView.getData();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getCommonHeaderView().setTitle(getString(R.string.privacy_policy_mgr));
        listView = findViewById(R.id.content);
        listView.setSourceExecutor(createExecutor());
        // Load-more is turned off because getNetApi fetches the whole policy list whatever page is
        // asked for.
        listView.ctrlLoadMore(false);
        listView.addItemDecoration(new EdgeOffsetDecoration(this, 0, 0, 60, 0, 1));
        getData();
    }

    private NetworkExecutor<PolicyMgrResp> createExecutor() {
        return new NetworkExecutor<PolicyMgrResp>() {
            // Holds the last requested page, so that onError shows a full-page error only on the
            // first load.
            private int page;

            @Override
            public Observable<PolicyMgrResp> getNetApi(int page, int pageSize, long lastId) {
                this.page = page;
                return ApiServices.getSettingService()
                        .getPolicyManage();
            }


            @Override
            public NetworkBridge.Result<PolicyMgrResp> getResultCallBack() {
                return new NetworkBridge.Result<PolicyMgrResp>() {
                    @Override
                    public void onSuccess(PolicyMgrResp resp, List<Mapping> mappings) {
                        // When isPageFinished reports true, the callback returns at once and
                        // leaves the views of a closing screen untouched.
                        if (isPageFinished()) {
                            return;
                        }
                        showEmpty();
                        listView.onSuccess(resp, mappings);
                    }

                    @Override
                    public void onComplete() {
                        if (isPageFinished()) {
                            return;
                        }
                        listView.onComplete();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (isPageFinished()) {
                            return;
                        }
                        listView.onError(throwable);
                        // Page 1 is the first load. An ApiException shows its code and message,
                        // and any other throwable goes to showError. Later pages only tell the
                        // list.
                        if (page == 1) {
                            if (throwable instanceof ApiException) {
                                ApiException apiException = (ApiException) throwable;
                                showErrorCode(apiException.getErrorCode(), apiException.getErrorMessage());
                            } else {
                                showError(throwable);
                            }
                        }
                    }
                };
            }

            @Override
            public void dealWithDataIo(@NotNull PolicyMgrResp resp, @NonNull List<Mapping> mappings) {
                // A null or empty list adds no mappings.
                if (resp.list == null || resp.list.isEmpty()) {
                    return;
                }

                for (int i = 0, size = resp.list.size(); i < size; i++) {
                    PolicyMgrResp.ListBean listBean = resp.list.get(i);
                    // Each section is mapped to a text row and then its switch_items to switch
                    // rows. This keeps every section's switches right after its text within the
                    // flat list.
                    MappingUtil.put(mappings, listBean, PolicyPrivacyTxtVH.class);
                    MappingUtil.put(mappings, listBean.switch_items, PolicyPrivacySwitchVH.class);
                }
            }
        };
    }
}
