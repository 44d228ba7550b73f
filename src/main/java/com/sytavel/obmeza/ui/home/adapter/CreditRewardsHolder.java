/*
 * Shows a feed row with a vertical list of check-in vouchers and a redeem-more link that leads to
 * the points page. onBindViewHolder stores the bound CreditData and calls renderVouchers.
 * renderVouchers grows or shrinks the container's children to match the voucher count, then
 * rebinds each child through the CheckInVoucherHolder kept in its viewData tag. Each child also
 * carries its voucher name in its exposure tag, and reportExposure collects those names for
 * tracking. A redeem-more click logs an event, then calls gotoPointsDetail, which passes through
 * DoCheckIfLoginBeforeAspect before openPointsPage launches MyPointsAct.
 */
package com.sytavel.obmeza.ui.home.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.CheckInResponse;
import com.sytavel.obmeza.ui.MyPointsAct;
import com.sytavel.obmeza.ui.home.bean.CreditData;
import com.sytavel.obmeza.ui.home.holder.BindableHolder;
import com.sytavel.obmeza.ui.home.holder.ItemDecorations;
import com.sytavel.obmeza.ui.home.holder.ItemLifecycle;
import com.sytavel.obmeza.ui.home.datasource.TrackingSource;
import com.sytavel.obmeza.utils.DensityUtils;
import com.sytavel.obmeza.utils.EventTracker;
import com.sytavel.obmeza.utils.tracking.TrackEvent;

import vp.aspectjlibrary.aspect.DoCheckIfLoginBeforeAspect;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

import vp.aspectjlibrary.annotation.CheckIfLoginAndLoginAndBackToContinue;

public class CreditRewardsHolder extends RecyclerView.ViewHolder
        implements BindableHolder<CreditData>, ItemLifecycle {
    /**
     * Static join-point description of gotoPointsDetail. ajc$preClinit sets it once in the static
     * initializer, and every gotoPointsDetail call reads it.
     */
    private static JoinPoint.StaticPart pointcut;
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.redeemMore)
    public TextView redeemMore;
    @BindView(R.id.purchaseLayout)
    public LinearLayout voucherLayout;
    private final LayoutInflater inflater;
    private final Context context;
    /**
     * Last bound item; onBindViewHolder compares against it by reference to skip rebinding the
     * same object.
     */
    private CreditData data = null;
    private final TrackingSource trackingSource;

    @Keep
    public CreditRewardsHolder(ViewGroup container, TrackingSource source) {
        // attachToRoot is false because the RecyclerView attaches the item view itself.
        super(LayoutInflater.from(container.getContext()).inflate(R.layout.item_credit_rewards, container, false));
        this.inflater = LayoutInflater.from(container.getContext());
        this.context = itemView.getContext();
        this.trackingSource = source;
        // Must run before the listener is set, because redeemMore stays null until ButterKnife
        // fills it.
        ButterKnife.bind(this, itemView);
        redeemMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click event is logged before gotoPointsDetail runs, whatever the login check
                // then decides.
                EventTracker.track(new TrackEvent(trackingSource.getPageName(), trackingSource.getPositionName(), "click_checkin_redeem", new JSONObject()));
                gotoPointsDetail();
            }
        });
    }

    static {
        // Runs once at class load, so pointcut is set before any instance can call
        // gotoPointsDetail.
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("", CreditRewardsHolder.class);
        pointcut = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "gotoPointsDetail", "com.sytavel.obmeza.ui.home.adapter.CreditRewardsHolder", "", "", "", "void"), 69);
    }

    @CheckIfLoginAndLoginAndBackToContinue
    private void gotoPointsDetail() {
        try {
            // The page is not opened here. A join point for this call and a PointsDetailClosure
            // holding this holder are handed to the aspect's beforeJoinPoint, which decides
            // whether to go on.
            JoinPoint thisJoinPoint = Factory.makeJP(pointcut, this, this);
            DoCheckIfLoginBeforeAspect aspect = DoCheckIfLoginBeforeAspect.aspectOf();
            Object[] args = new Object[]{this, thisJoinPoint};
            aspect.beforeJoinPoint(new PointsDetailClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // sneakyThrow rethrows whatever the aspect threw unchanged, checked exceptions
            // included; its return type only lets this be written as a throw.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Static target that receives the holder explicitly and opens the points page with its
     * context.
     */
    final static void openPointsPage(CreditRewardsHolder creditRewardsHolder, JoinPoint joinPoint) {
        MyPointsAct.launch(creditRewardsHolder.context);
    }


    /**
     * Reconciles children with vouchers instead of rebuilding. For example, with 2 children and 5
     * vouchers it inflates 3 more; with 5 children and 2 vouchers it removes indexes 4, 3 and 2.
     */
    private void renderVouchers(CreditData data) {
        // Null data or a null voucher list counts as zero, which removes every child.
        int count = data != null && data.vouchers != null ? data.vouchers.size() : 0;
        int childCount = voucherLayout.getChildCount();
        if (childCount < count) {
            for (int i = 0; i < count - childCount; ++i) {
                View view = inflater.inflate(R.layout.item_daily_check_in, voucherLayout, false);
                // The constructor adds the view to voucherLayout and stores itself in the view's
                // tag, so the tag is the only handle kept on the new holder.
                new CheckInVoucherHolder(voucherLayout, view, trackingSource);
            }
        }
        if (childCount > count) {
            // Removing from the last index backwards keeps the indexes still to be removed valid.
            for (int i = childCount - 1; i >= count; --i) {
                voucherLayout.removeViewAt(i);
            }
        }
        for (int i = 0; i < voucherLayout.getChildCount(); ++i) {
            View view = voucherLayout.getChildAt(i);
            CheckInResponse.Voucher voucher = data != null && data.vouchers != null && i < data.vouchers.size()
                    ? data.vouchers.get(i) : null;
            // Children without a CheckInVoucherHolder tag are left as they are.
            Object o = view.getTag(R.id.viewData);
            if (o instanceof CheckInVoucherHolder) {
                CheckInVoucherHolder holder = (CheckInVoucherHolder) o;
                // count is passed as maxPosition so the holder can tell which child is last when
                // setting margins.
                holder.bind(i, count, voucher, voucher.userTotalPointsAddByFrontend);
            }
        }
    }

    @Override
    public void reportExposure() {
        // Collects non-empty voucher names in child order from the tags that
        // CheckInVoucherHolder.bind sets.
        List<String> exposureList = new ArrayList<>();
        int childCount = voucherLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            Object exposure = voucherLayout.getChildAt(i).getTag(R.id.exposure);
            if (exposure instanceof String) {
                String bean = (String) exposure;
                if (!TextUtils.isEmpty(bean)) {
                    exposureList.add(bean);
                }
            }
        }
        CreditData.ExposureImpl.exposure(trackingSource.getPositionName(), trackingSource.getPageName(), exposureList);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Item spacing is the same guide-area padding that CheckInHolder applies.
        CheckInHolder.setGuideAreaPadding(context, outRect);
    }

    @Override
    public void onBindViewHolder(int position, CreditData data) {
        // A reference check: a new object with equal content still rebinds, but the same object
        // mutated in place does not.
        if (this.data == data) {
            return;
        }
        this.data = data;
        itemView.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
        renderVouchers(data);
    }

    @Override
    public void onBindPayloads(RecyclerView.ViewHolder holder, int position, List payloads) {
        // Payload binds go to ItemDecorations rather than through onBindViewHolder.
        ItemDecorations.onBindPayloads(this, holder, position, payloads);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the throwable propagates as is without being
        // wrapped.
        throw (T) thrown;
    }

    /**
     * Voucher row that also tags its view for exposure tracking and sets spacing by its place in
     * the list.
     */
    private static class CheckInVoucherHolder extends VoucherH {
        @Override
        public void bind(int position, int maxPosition, CheckInResponse.Voucher item, long total) {
            super.bind(position, maxPosition, item, total);
            // Read back by reportExposure.
            itemView.setTag(R.id.exposure, item.voucher_name);
            ViewGroup.LayoutParams params = itemView.getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) params;
                // The first row gets no top margin and the last no bottom margin; others get 5dp
                // each side. With 3 rows, margins are 0/5, 5/5 and 5/0, so neighbours sit 10dp
                // apart.
                margin.topMargin = DensityUtils.dp2px(itemView.getContext(), position == 0 ? 0 : 5);
                margin.bottomMargin = DensityUtils.dp2px(itemView.getContext(), position == maxPosition - 1 ? 0 : 5);
            }
        }

        private CheckInVoucherHolder(LinearLayout container, View itemView, TrackingSource trackingSource) {
            // The click callback logs an event named after the voucher only when the voucher and
            // its name are present; it always returns null.
            super(itemView, (voucher, position, count) -> {
                if (voucher != null && !TextUtils.isEmpty(voucher.voucher_name)) {
                    EventTracker.track(new TrackEvent(trackingSource.getPositionName(), trackingSource.getPageName(), String.format("click_checkin_redeem_now_%1$s", voucher.voucher_name), new JSONObject()));
                }
                return null;
            });
            // The tag is how renderVouchers finds this holder again, so it is set before the view
            // joins the container.
            itemView.setTag(R.id.viewData, this);
            container.addView(itemView);
            // Clears the card's start and end margins so it fills the row's width.
            ViewGroup.LayoutParams layoutParams = itemView.<LinearLayout>findViewById(R.id.voucher_card).getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) layoutParams).setMarginStart(DensityUtils.dp2px(itemView.getContext(), 0.0f));
                ((ViewGroup.MarginLayoutParams) layoutParams).setMarginEnd(DensityUtils.dp2px(itemView.getContext(), 0.0f));
            }
            // redeemButton comes from the superclass; it gets a 10dp end margin.
            layoutParams = redeemButton.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) layoutParams).setMarginEnd(DensityUtils.dp2px(itemView.getContext(), 10.0f));
            }
        }
    }
}
