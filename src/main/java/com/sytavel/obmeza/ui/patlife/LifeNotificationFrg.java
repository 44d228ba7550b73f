/*
 * Shows one paged list of life notifications, chosen by the integer "type" argument, and reacts
 * when an entry is tapped. onCreate reads the type, onContentViewReady wires the list view to a
 * network executor and picks the empty-state art, and getData starts loading. The executor
 * requests pages from the account service and turns the results into list rows. It also reports
 * each outcome back to the list view, refreshing the unread count or showing a full error only for
 * the first page. A tap stores the in-app notification id, sends a click event and then opens a
 * profile or a post, depending on the type.
 */
package com.sytavel.obmeza.ui.patlife;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.selvenor.base.BaseFrg;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.Notification;
import com.sytavel.obmeza.config.AppLocalConfig;
import com.sytavel.obmeza.network.retrofit.base.ApiException;
import com.sytavel.obmeza.services.MessageService;
import com.sytavel.obmeza.ui.holders.NotificationHistoryViewHolder;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;
import com.sytavel.obmeza.widget.list.Mapping;
import com.sytavel.obmeza.widget.list.MappingUtil;
import com.sytavel.obmeza.widget.pagecontainer.DataMappingDisplayView;
import com.sytavel.obmeza.widget.pagecontainer.NetworkBridge;
import com.sytavel.obmeza.widget.pagecontainer.NetworkExecutor;
import com.sytavel.obmeza.widget.pagecontainer.OnMappingViewsClickListener;

import page.PageUri;

import app.track.TrackDispatcher;

import io.reactivex.Observable;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class LifeNotificationFrg extends BaseFrg {


    /**
     * 0:喜欢 ，1:关注 ，2:评论，3:系统通知
     * type = 0: 喜欢的;
     * type = 1: 关注的;
     * type = 2: 评论;
     * type = 3: 通知;
     */
    private int listType = 0;
    private DataMappingDisplayView dataDisplayView;

    /**
     * Empty-state texts and images indexed by listType, four entries each; the last entry is also
     * the fallback for any type outside 0 to 2.
     */
    private static final @StringRes int[] emptyTextRes = {R.string.no_likes_yet,
            R.string.no_followers_yet,
            R.string.no_comments_yet,
            R.string.no_new_message};

    private static final @DrawableRes int[] emptyImageRes = {R.drawable.empty_no_likes,
            R.drawable.empty_no_followers,
            R.drawable.empty_no_message,
            R.drawable.empty_no_message};


    @Override
    public int getContentLayoutId() {
        return R.layout.frg_life_notify;
    }

    @Override
    public String getPageUri() {
        return "obmeza://life/message_list";
    }

    @Override
    public void getData() {
        // Calls the base reloadState before asking the list view to fetch; dataDisplayView is only
        // non-null between onContentViewReady and onDestroyView.
        reloadState();
        dataDisplayView.getData();
    }

    @Override
    protected void onContentViewReady(View view) {
        dataDisplayView = view.findViewById(R.id.content);
        // Each new view gets a new executor; createNetworkExecutor defines the requests and how
        // rows are built.
        dataDisplayView.setSourceExecutor(createNetworkExecutor());
        int emptyImage, emptyText = -1, emptyMsg = -1;
        // Types 0 to 2 use their own entries, while 3 and any negative or larger value fall to the
        // last entries, e.g. listType 3 gives 3 >= 4 - 1, so no_new_message and empty_no_message
        // are used; emptyMsg stays -1.
        if (listType < 0 || listType >= emptyTextRes.length - 1) {
            emptyImage = emptyImageRes[emptyImageRes.length - 1];
            emptyText = emptyTextRes[emptyTextRes.length - 1];
        } else {
            emptyImage = emptyImageRes[listType];
            emptyText = emptyTextRes[listType];
        }
        dataDisplayView.setEmptyData(emptyImage, emptyText, emptyMsg);
        dataDisplayView.setItemViewsClickListener((OnMappingViewsClickListener<Notification>) this::onNotificationClick);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lazy loading is turned off, and listType is read once when the fragment is created; a
        // missing "type" key gives 0, because Bundle.getInt defaults to 0.
        super.disableLazyLoad();
        Bundle bundle = getArguments();
        if (bundle != null) {
            listType = bundle.getInt("type");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped together with the view; callbacks that may arrive later check isFragmentGone
        // before they touch it.
        dataDisplayView = null;
    }

    private NetworkExecutor<List<Notification>> createNetworkExecutor() {
        return new NetworkExecutor<List<Notification>>() {

            // Page number of the latest request, shared with the result callbacks below so they
            // can tell a first-page load from loading more.
            private int page;

            @Override
            public Observable<List<Notification>> getNetApi(int page, int pageSize, long lastId) {
                this.page = page;
                return api2.ApiServices.getAccountService().getLifeNotification(listType, lastId, page, pageSize);
            }

            @Override
            public NetworkBridge.Result<List<Notification>> getResultCallBack() {
                return new NetworkBridge.Result<List<Notification>>() {
                    @Override
                    public void onSuccess(List<Notification> result, List<Mapping> data) {
                        if (isFragmentGone()) return;
                        // showEmpty runs before the rows are handed to the list view, and the
                        // unread count is refreshed only after a first-page load.
                        showEmpty();
                        dataDisplayView.onSuccess(result, data);
                        if (page == 1) {
                            MessageService.refreshUnreadMessageCount();
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (isFragmentGone()) return;
                        dataDisplayView.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isFragmentGone()) return;
                        dataDisplayView.onError(e);
                        // Only a first-page failure shows the fragment-wide error, using the
                        // server's code and message for ApiException and the raw throwable
                        // otherwise; later pages only report to the list view.
                        if (page == 1) {
                            if (e instanceof ApiException) {
                                showErrorCode(((ApiException) e).getErrorCode(),
                                        ((ApiException) e).getErrorMessage());
                            } else {
                                showError(e);
                            }
                        }
                    }
                };
            }

            @Override
            public void dealWithDataIo(@NotNull List<Notification> list, @NonNull List<Mapping> collections) {
                MappingUtil.put(collections,list, NotificationHistoryViewHolder.class);
            }
        };
    }

    private void onNotificationClick(View itemView, View image, int position, Notification notification) {
        if (notification != null) {
            // Remembers the tapped notification's in-app id, or an empty string when it has none,
            // before the click is tracked and the next screen opens.
            AppLocalConfig.getInstance().setInAppNotification(TextUtils.isEmpty(notification.inapplication_id) ? "" : notification.inapplication_id);
            // Without a track_name, the fixed name click_undefined_event is used and no position
            // is added; otherwise the 1-based position is appended, e.g. position 0 gives
            // track_name + "-" + formatThreeDigits(1).
            String strTrackName = TextUtils.isEmpty(notification.track_name) ? "click_undefined_event" : notification.track_name + "-" + EventParams.formatThreeDigits(position + 1);
            trackNotificationClick(position, strTrackName, notification.type, notification.inapplication_id);
            // Follow notifications open the sender's personal page, while like and comment
            // notifications open the post; type 3 and any other value only record the click.
            switch (listType) {
                case 1:
                    LifPersonalAct.startWithExtras(getContext(), notification.from_user_id, null, null, getPageUri());
                    break;
                case 0:
                case 2:
                    PatLifeDetailActivity.launchWithAutoShare(getContext(), notification.post_id, getPageUri(), "", false);
                    break;
            }
        }
    }

    private void trackNotificationClick(int index, String eventTitle, String type, String inAppId) {
        String trackName = "";
        String preFix = "patlife_message";
        // A JSONException while filling extras is only printed, so the click is still sent with
        // whatever keys were set.
        JSONObject extras = new JSONObject();
        try {
            extras.put("type", type);
            extras.put("inappnotification", inAppId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // When the host activity implements PageUri, its page exposure is tracked along with the
        // click; the getPageUri result is discarded.
        if (getHostActivity() instanceof PageUri) {
            ((PageUri) getHostActivity()).getPageUri();
            ((PageUri) getHostActivity()).trackPageExposure();
        }

        // Builds patlife_message-list-<kind>-<position>, e.g. listType 2 at index 4 gives
        // "patlife_message-list-comment-" + formatThreeDigits(5); any type other than 0 to 2
        // leaves trackName empty.
        switch (listType) {
            case 0://喜欢
                trackName = preFix + "-list-" + "like" + "-" + EventParams.formatThreeDigits(index + 1);
                break;
            case 1://关注
                trackName = preFix + "-list-" + "follow" + "-" + EventParams.formatThreeDigits(index + 1);
                break;
            case 2://评论
                trackName = preFix + "-list-" + "comment" + "-" + EventParams.formatThreeDigits(index + 1);
                break;
        }
        TrackDispatcher.trackClick(new TrackClickBean(this.getFragment(), "patlife_message_list", trackName, eventTitle, extras));
    }
}
