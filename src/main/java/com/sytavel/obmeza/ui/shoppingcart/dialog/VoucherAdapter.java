/*
 * RecyclerView adapter shared by both voucher dialogs, which fill the public items list directly.
 * ViewType.forItem maps each item's class to an ordinal used as the view type, and
 * onCreateViewHolder turns that ordinal back into a holder. onBindViewHolder then hands the item
 * to the matching holder. The constructor chosen fixes the selectable flag, source and sourceId
 * given to every holder it creates.
 */
package com.sytavel.obmeza.ui.shoppingcart.dialog;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.track.EventTracker;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.PromocodeInfo;
import com.sytavel.obmeza.bean.Voucher;
import com.sytavel.obmeza.databinding.CouponRuleBaseBinding;
import com.sytavel.obmeza.databinding.MemberCardBindingBase;

import java.util.ArrayList;
import java.util.List;

public class VoucherAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Owned by the caller, which must call a notify method after editing it, as
     * VoucherDialog.refreshList does.
     */
    public final List<Object> items = new ArrayList<>();
    private final boolean selectable;
    private final String source;
    private final long sourceId;
    private final EventTracker callback;
    private final String page;

    /**
     * Non-selectable form used by VoucherDialog: source is null and sourceId is 0.
     */
    public VoucherAdapter(EventTracker callback, String page) {
        this.callback = callback;
        selectable = false;
        source = null;
        sourceId = 0;
        this.page = page;
    }

    /**
     * Out-of-range positions give null, which forItem maps to the error type rather than throwing.
     */
    private Object getItem(int position) {
        if (position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return ViewType.forItem(getItem(position)).ordinal();
    }

    /**
     * The CodeHolder branch lacks a return, yet a CodeHolder matches none of the later checks, so
     * nothing more runs for it. An item whose class does not fit its holder leaves the holder
     * unbound.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object item = getItem(position);

        if (holder instanceof TitleHolder) {
            if (item instanceof String) {
                ((TitleHolder) holder).onBind((String) item);
            }
            return;
        }

        if (holder instanceof CodeHolder) {

            if (item instanceof CodeHolder.CodeGroup) {
                ((CodeHolder) holder).bind((CodeHolder.CodeGroup) item);
            }
        }

        if (holder instanceof CouponCodeHolder) {
            if (item instanceof PromocodeInfo) {
                ((CouponCodeHolder) holder).bind((PromocodeInfo) item);
            }
            return;
        }

        if (holder instanceof VoucherHolder) {
            if (item instanceof Voucher) {
                ((VoucherHolder) holder).bindVoucher((Voucher) item);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int index) {
        // Unknown integers map to error, which builds a TitleHolder just as title does.
        ViewType viewType = ViewType.fromIndex(index);
        switch (viewType) {
            case error:
            case title:
                return new TitleHolder(parent, selectable);
            case code:
                return new CodeHolder(parent);
            case coupon_code:
                CouponRuleBaseBinding binding = DataBindingUtil.inflate(
                        LayoutInflater.from(parent.getContext()),
                        R.layout.item_coupon_code,
                        parent,
                        false
                );
                return new CouponCodeHolder(callback, binding, selectable, source);
            case voucher:
                MemberCardBindingBase binding2 = DataBindingUtil.inflate(
                        LayoutInflater.from(parent.getContext()),
                        R.layout.item_voucher,
                        parent,
                        false
                );
                return new VoucherHolder(binding2, selectable, sourceId, page);
            case line:
                return new LineHolder(parent);
            case empty:
                return new EmptyHolder(parent, selectable);
            default:
                return new TitleHolder(parent, selectable);
        }
    }

    /**
     * Selectable form used by the checkout sheet, carrying source for promo code cards and
     * sourceId for voucher cards.
     */
    public VoucherAdapter(EventTracker callback, String source, long sourceId, String page) {
        this.callback = callback;
        selectable = true;
        this.source = source;
        this.sourceId = sourceId;
        this.page = page;
    }

    /**
     * Ordinals serve both as view type ints and as data. The dialogs insert empty.ordinal(), 6, as
     * an item, so reordering the constants changes which Integer items show as empty rows.
     */
    public enum ViewType {
        error, title, code, coupon_code, voucher, line, empty;

        /**
         * Returns error for any index outside 0 to 6 instead of throwing.
         */
        public static ViewType fromIndex(int index) {
            ViewType[] values = values();
            if (index < 0 || index >= values.length) {
                return error;
            }
            return values[index];
        }

        public static ViewType forItem(Object item) {
            if (item == null) {
                return error;
            }
            if (item instanceof String) {
                return title;
            }
            if (item instanceof CodeHolder.CodeGroup) {
                return code;
            }
            if (item instanceof PromocodeInfo) {
                return coupon_code;
            }
            if (item instanceof Voucher) {
                return voucher;
            }
            // Any other Integer becomes a divider: 0 gives line, while 6 gives empty.
            if (item instanceof Integer) {
                if (!((int) item == empty.ordinal())) {
                    return line;
                } else {
                    return empty;
                }
            }
            return error;
        }
    }
}
