/*
 * Renders a list of monthly tasks as rows stacked inside rewardLayout, with one inflated row per
 * task, each driven by an ItemHolder stored in that row's R.id.viewData tag. onBindViewHolder
 * passes new data to bindTasks, which adds or removes rows to match the task count and then binds
 * each row. Both claim buttons in a row share one ClaimListener, which either navigates elsewhere
 * or sends a claim request and reloads the host screen. reportExposure reads the per-row exposure
 * tags that bind set and hands them to ExposureTracker, whose static key maps are shared by every
 * instance. The constructor also registers two guide steps, which are built once the item has been
 * laid out.
 */
package com.sytavel.obmeza.ui.home.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sytavel.obmeza.R;
import guide.GuideCondition;
import com.sytavel.obmeza.network.retrofit.base.ResponseCallback;
import com.sytavel.obmeza.rxEvents.GuideReadyEvent;
import com.sytavel.obmeza.rxEvents.TabSwitchEvent;
import com.sytavel.obmeza.remote.api.ApiClient;
import com.sytavel.obmeza.ui.account.view.NewDailyCheckInActivity;
import com.sytavel.obmeza.ui.home.bean.HomeInfoBean;
import com.sytavel.obmeza.ui.home.datasource.TrackingSource;
import com.sytavel.obmeza.ui.home.holder.BindableHolder;
import com.sytavel.obmeza.ui.home.holder.ItemDecorations;
import com.sytavel.obmeza.ui.home.holder.ItemLifecycle;
import com.sytavel.obmeza.ui.patlife.PostYourLifeAct;
import com.sytavel.obmeza.utils.CommonUtils;
import com.sytavel.obmeza.utils.EventTracker;
import com.sytavel.obmeza.utils.ViewClickCounter;
import com.sytavel.obmeza.utils.GuideLayoutListener;
import com.sytavel.obmeza.utils.TrackUtils;
import com.sytavel.obmeza.utils.callback.ClickCallback;
import com.sytavel.obmeza.utils.tracking.TrackEvent;
import com.sytavel.obmeza.widget.CheckInButton;
import com.sytavel.obmeza.widget.GuideData;
import com.sytavel.obmeza.widget.TaskProgressView;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.selvenor.rxbus.RxBus;

import org.json.JSONObject;

import pullrefresh.lizhiyun.com.baselibrary.base.BaseAct;

import vp.aspectjlibrary.annotation.CheckIfLoginAndLoginAndBackToContinue;

public class MonthlyRewardsHolder extends RecyclerView.ViewHolder implements BindableHolder<MonthlyRewardsHolder.Data>, ItemLifecycle {
    @BindView(R.id.rewardLayout)
    public LinearLayout rewardLayout;
    @BindView(R.id.title)
    public TextView title;

    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Supplies the page code and source for click and exposure tracking; it is also passed to
     * every row's ClaimListener.
     */
    private final TrackingSource callback;

    /**
     * Compared by reference in onBindViewHolder, so a Data object that is changed in place and
     * bound again is not redrawn.
     */
    private Data currentData = null;

    @Keep
    public MonthlyRewardsHolder(ViewGroup parent, TrackingSource callback) {
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_monthly_rewards, parent, false));
        this.callback = callback;
        context = itemView.getContext();
        // Kept so bindTasks can inflate more rows on later binds.
        inflater = LayoutInflater.from(parent.getContext());

        ButterKnife.bind(this, itemView);

        // Handed to the step-2 guide entry; onGuideStep does the work.
        final callback.Callback2<GuideData> clickCallback = data -> onGuideStep(data);

        List<GuideData> guideDataList = new ArrayList<>();
        // The step-2 entry carries the callback and click counters for the guide area and the
        // claim2 button; the step-5 entry has only a guide-area counter and no callback.
        guideDataList.add(new GuideData(GuideCondition.guide_step2, R.layout.guide_step_2, clickCallback
                , new ViewClickCounter(0, R.id.guide_area_order_2_id, 0)
                , new ViewClickCounter(1, R.id.claim2, 0)));

        guideDataList.add(new GuideData(GuideCondition.guide_step5, R.layout.guide_step_5
                , new ViewClickCounter(0, R.id.guide_area_order_2_id, 0))
        );

        // The guide listener gets both the item view and this observer, so guide setup can run
        // after layout.
        ViewTreeObserver vto = itemView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new GuideLayoutListener(itemView, vto, guideDataList));
    }

    /**
     * When at least one row exists, clicks the first row's claim2 button in code, which runs that
     * row's ClaimListener, before posting GuideReadyEvent. With no rows, only the event is posted.
     */
    private void onGuideStep(GuideData data) {
        if (rewardLayout.getChildCount() > 0) {
            View child0 = rewardLayout.getChildAt(0);
            ((Button) child0.findViewById(R.id.claim2)).performClick();
            RxBus.getInstance().post(new GuideReadyEvent(data));
        } else {
            RxBus.getInstance().post(new GuideReadyEvent(data));
        }
    }

    // Keeps one row per task, adding or removing rows as needed, then binds each row.
    private void bindTasks(Data data) {
        // A null Data, null tasks and an empty list all count as zero tasks, which removes every
        // row.
        int dataCount = (data == null || data.tasks == null || data.tasks.isEmpty()) ? 0 : data.tasks.size();
        int count = rewardLayout.getChildCount();

        // Example: 2 existing rows and 5 tasks create 3 ItemHolders with indices 2, 3 and 4. Each
        // constructor adds its own row to rewardLayout, so the holder is not kept here.
        if (count < dataCount) {
            for (int i = 0; i < dataCount - count; i++) {
                new ItemHolder(inflater, rewardLayout, dataCount, callback, count + i);
            }
        }
        if (count > dataCount) {
            // Removes from the end backwards so the lower indexes stay valid; with 5 rows and 3
            // tasks, index 4 is removed and then index 3.
            for (int i = count - 1; i >= dataCount; i--) {
                rewardLayout.removeViewAt(i);
            }
        }

        // Binding starts only after the row count matches the task count, because ItemHolder.bind
        // uses the parent's final child count to hide the divider on the last row.
        for (int i = 0; i < rewardLayout.getChildCount(); i++) {
            final Task t = data != null && data.tasks != null && i < data.tasks.size() ? data.tasks.get(i) : null;
            if (t == null) continue;
            Object tag = rewardLayout.getChildAt(i).getTag(R.id.viewData);
            // A row without an ItemHolder tag is left unbound.
            if (tag instanceof ItemHolder) {
                ((ItemHolder) tag).bind(i, t);
            }
        }
    }


    @Keep
    public static final class Data extends HomeInfoBean {
        /**
         * Each entry becomes one row, in list order.
         */
        public List<Task> tasks;
    }

    @Keep
    public static final class Task {
        public int done_cnt;

        public String reward;
        public int status;
        public int id;
        public int type;
        public int total_cnt;
        public String task_name;
    }


    @Override
    public void reportExposure() {
        // Only rows whose exposure tag is a String are reported; bind sets that tag for types 0 to
        // 3.
        int count = rewardLayout.getChildCount();
        List<String> data = new ArrayList<>();
        for (int i = 0; i < count; ++i) {
            Object tag = rewardLayout.getChildAt(i).getTag(R.id.exposure);
            if (tag instanceof String) {
                data.add((String) tag);
            }
        }
        ExposureTracker.track(callback.getSource(), callback.getPageCode(), data);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Item spacing is shared with CheckInHolder's guide-area padding.
        CheckInHolder.setGuideAreaPadding(context, outRect);
    }

    @Override
    public void onBindViewHolder(int position, Data data) {
        // Reference check: binding the same instance again skips both the background reset and
        // bindTasks.
        if (currentData == data) {
            return;
        }
        currentData = data;
        // The background is reset to transparent on every new data object.
        itemView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), android.R.color.transparent));
        bindTasks(data);
    }

    @Override
    public void onBindPayloads(RecyclerView.ViewHolder holder, int position, List payloads) {
        ItemDecorations.onBindPayloads(this, holder, position, payloads);
    }


    /**
     * One task row. Its constructor inflates the row, attaches it to the parent and stores itself
     * in the R.id.viewData tag, which is how bindTasks finds it later.
     */
    public static class ItemHolder {
        final Context context;
        private final View rowView;
        private final int count;

        @BindView(R.id.claim2)
        public CheckInButton claim2;
        @BindView(R.id.claim)
        public CheckInButton claim;

        @BindView(R.id.title)
        public TextView title;
        @BindView(R.id.content)
        public TextView content;
        @BindView(R.id.taskProgressView)
        public TaskProgressView taskProgressView;
        @BindView(R.id.icon)
        public ImageView icon;
        @BindView(R.id.line)
        public View line;

        /**
         * Set by bind and read by ClaimListener at click time, so a click acts on the most
         * recently bound task.
         */
        Task task;


        /**
         * One instance serves both claim buttons of a row, so the behaviour depends only on the
         * bound task, not on which button was clicked.
         */
        static class ClaimListener implements View.OnClickListener {
            final ItemHolder holder;
            final TrackingSource trackingSource;

            ClaimListener(ItemHolder holder, TrackingSource trackingSource) {
                this.holder = holder;
                this.trackingSource = trackingSource;
            }

            @CheckIfLoginAndLoginAndBackToContinue
            @Override
            public void onClick(View v) {
                // Status 0 never sends a claim. Type 2 posts a TabSwitchEvent for tab 3, type 3
                // opens PostYourLifeAct when the context is an Activity, and other types do
                // nothing.
                if (holder.task.status == 0) {
                    if (holder.task.type == 2) {
                        RxBus.getInstance().post(new TabSwitchEvent(3));
                    } else if (holder.task.type == 3) {
                        if (holder.context instanceof Activity) {
                            PostYourLifeAct.launch(((Activity) holder.context), trackingSource.getPageCode());
                        }
                    }
                    return;
                }

                // Status 2 ignores the click; any other non-zero status goes on to claim.
                if (holder.task.status == 2) {
                    return;
                }

                // A claim needs a BaseAct host for its loading dialog and lifecycle binding; with
                // any other context the click does nothing.
                final BaseAct act = holder.context instanceof BaseAct ? (BaseAct) holder.context : null;

                if (act == null) return;

                final int claimType = holder.task.type;
                final String clickEventName;
                // Example: type 0 with total_cnt 7 gives "click_checkin_claim_7". Type 3 and any
                // unlisted type fall to the post event name.
                switch (claimType) {
                    case 0:
                        clickEventName = String.format(Locale.US, "click_checkin_claim_%1$d", holder.task.total_cnt);
                        break;
                    case 1:
                        clickEventName = "click_checkin_claim_1";
                        break;
                    case 2:
                        clickEventName = "click_checkin_claim_browse";
                        break;
                    default:
                        clickEventName = "click_checkin_claim_post";
                        break;
                }
                EventTracker.track(new TrackEvent(trackingSource.getPageCode(), trackingSource.getSource(), clickEventName, new JSONObject()));

                // The dialog is dismissed in both callbacks unless the activity is no longer valid
                // by then.
                act.showLoadingDialog();
                ApiClient.getApi()
                        .claimTaskReward(holder.task.id)
                        .compose(act.bindUntilEvent(ActivityEvent.DESTROY))
                        .compose(ApiClient.responseTransformer())
                        .subscribe(new ResponseCallback(holder.context) {
                            @Override
                            public void onErrors(Throwable e) {
                                if (act.isActivityInvalid())
                                    return;
                                act.dismissDialog();
                            }

                            @Override
                            public void onResponse(Object response) {
                                if (act.isActivityInvalid())
                                    return;
                                act.dismissDialog();

                                // After a successful claim, the task list is refreshed only when
                                // the host is NewDailyCheckInActivity.
                                if (act instanceof NewDailyCheckInActivity) {
                                    ((NewDailyCheckInActivity) act).rvVpView.reloadData(false);
                                }
                            }
                        });
            }
        }

        /**
         * i is the row's index and is used here only for the buttons' content descriptions.
         */
        public ItemHolder(LayoutInflater layoutInflater, LinearLayout parent, int count, TrackingSource trackingSource, int i) {
            this.rowView = layoutInflater.inflate(R.layout.item_monthly_reward, parent, false);
            this.rowView.setTag(R.id.viewData, this);
            // The row is attached here, so callers only construct the holder and never add the
            // view themselves.
            parent.addView(this.rowView);

            ButterKnife.bind(this, rowView);
            // count is fixed when the row is created.
            this.count = count;
            context = rowView.getContext();

            ClaimListener listener = new ClaimListener(this, trackingSource);
            claim.setOnClickListener(listener);
            // Both buttons get the same listener; bind decides which one is visible.
            claim2.setOnClickListener(listener);
            claim.setContentDescription("claim of index " + i);
            claim2.setContentDescription("claim2 of index " + i);
        }

        /**
         * Formats the first "$" amount found with CommonUtils.formatPrice, and String.replace
         * swaps every copy of that exact text. Example: "Earn $5.00 now" matches "$5.00". Other
         * amounts with different text are left as they are; null gives "".
         */
        private String replaceCurrencyPlaceholders(String input) {
            if (input == null) return "";
            Pattern pattern = Pattern.compile("\\$[0-9]+(\\.[0-9]+)?");
            Matcher matcher = pattern.matcher(input);
            if (matcher.find()) {
                String value = matcher.group();
                String value2 = CommonUtils.formatPrice(value);
                return input.replace(value, value2);
            }

            return input;
        }

        public void bind(int position, Task t) {
            // Type 0 shows claim; every other type shows claim2.
            if (t.type==0){
                claim.setVisibility(View.VISIBLE);
                claim2.setVisibility(View.GONE);
            }else {
                claim.setVisibility(View.GONE);
                claim2.setVisibility(View.VISIBLE);
            }

            this.task = t;

            title.setText(t.task_name);
            content.setText(replaceCurrencyPlaceholders(t.reward));

            // Hides the divider on the last child of the parent, which is correct only once every
            // row has been attached.
            if (position == ((ViewGroup) rowView.getParent()).getChildCount() - 1) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }

            // Both buttons get the same state even though one of them is hidden.
            boolean claimed = t.status == 1;
            boolean b = t.status == 2;
            claim.setMyChecked(claimed, true, b);
            claim2.setMyChecked(claimed, true, b);

            // Type 0 shows the progress bar; other types show an icon instead.
            taskProgressView.setVisibility(t.type == 0 ? View.VISIBLE : View.GONE);
            icon.setVisibility(t.type != 0 ? View.VISIBLE : View.GONE);

            // Sets the exposure key read by reportExposure. A type outside 0 to 3 keeps whatever
            // key and icon an earlier bind left on this row. The icon is activated for any
            // non-zero status.
            switch (t.type) {
                case 1:
                    rowView.setTag(R.id.exposure, "show_checkin_claim_1");
                    icon.setActivated(t.status > 0);
                    icon.setImageResource(R.drawable.selector_check_in_task_1_icon);
                    break;
                case 0:
                    rowView.setTag(R.id.exposure, String.format(Locale.US, "show_checkin_claim_%1$d", t.total_cnt));
                    // Progress is shown as done_cnt out of total_cnt.
                    taskProgressView.setPercent(t.done_cnt, t.total_cnt);
                    break;
                case 2:
                    rowView.setTag(R.id.exposure, "show_checkin_claim_browse");
                    claim2.setBg(R.style.check_in_task_view_pat_life);
                    icon.setActivated(t.status > 0);
                    icon.setImageResource(R.drawable.selector_check_in_task_2_icon);
                    break;
                case 3:
                    rowView.setTag(R.id.exposure, "show_checkin_claim_post");
                    claim2.setBg(R.style.check_in_task_post_pat_life);
                    icon.setActivated(t.status > 0);
                    icon.setImageResource(R.drawable.selector_check_in_task_3_icon);
                    break;
            }

            // Replaces the index-based description set in the constructor with the task id; claim
            // keeps its index description.
            claim2.setContentDescription("Claim task which id is " + t.id);
        }
    }

    /**
     * Reports the exposure keys of the shown rows, always including the redeem entry.
     */
    public static class ExposureTracker {

        @NonNull
        private static final Map<String, Long> currentKeys = new HashMap<>();

        /**
         * Compared against currentKeys by TrackUtils.diffKeys to find changes.
         */
        @NonNull
        private static final Map<String, Long> previousKeys = new HashMap<>();


        /**
         * Duplicate or empty keys are dropped because they land in a map or are skipped, and every
         * value is 0L. Only the diff between previousKeys and currentKeys is built into params and
         * reported.
         */
        public static void track(String source, String pageCode, List<String> newKeys) {
            currentKeys.clear();
            currentKeys.put("show_checkin_redeem", 0L);

            for (int i = 0, size = newKeys.size(); i < size; i++) {
                String key = newKeys.get(i);
                if (!TextUtils.isEmpty(key)) {
                    currentKeys.put(key, 0L);
                }
            }
            final Map<String, Long> changes = TrackUtils.diffKeys(previousKeys, currentKeys);
            JSONObject fixedChanges = TrackUtils.buildParams(changes, "4");
            TrackUtils.report(pageCode, source, fixedChanges);
        }
    }
}
