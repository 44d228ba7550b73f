/*
 * Bottom sheet with two tabs of promo codes and vouchers shown in a non-selectable VoucherAdapter.
 * populateLists builds both row lists up front, and onViewCreated starts the adapter on the first
 * list. Each tab click copies the chosen list into the adapter's items and redraws. Because the
 * lists are copied only in onViewCreated and on tab changes, populateLists needs to run before the
 * view is created. Opening the sheet and clicking a tab both send tracking events when a tracker
 * was found.
 */
package com.sytavel.obmeza.ui.shoppingcart.dialog;

import dialog.DialogConstants;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.track.EventTracker;
import app.track.TrackDispatcher;

import com.sytavel.obmeza.BaseActivity;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.PromocodeInfo;
import com.sytavel.obmeza.bean.Voucher;
import com.sytavel.obmeza.databinding.BottomSheetBinding;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.obmeza.lib_patui.dialog.PatBottomSheetDialogFragment;

import java.util.ArrayList;
import java.util.List;

public class VoucherDialog extends PatBottomSheetDialogFragment {
    /**
     * Rows for the first tab: an available section followed by a not-available section, each a
     * header string, then promo codes, then vouchers.
     */
    private final List<Object> availableItems = new ArrayList<>();
    /**
     * Rows for the second tab: a promo code section and a voucher section holding only unavailable
     * entries, with a divider between them when both exist.
     */
    private final List<Object> unavailableItems = new ArrayList<>();
    /**
     * Picks which of the two lists refreshList copies. It starts true to match the first tab being
     * selected in onCreateView.
     */
    private boolean showAvailable = true;

    @Nullable
    private final EventTracker callback;
    private BottomSheetBinding binding;
    private String page;

    public VoucherDialog() {
        callback = null;
    }

    /**
     * Sends a plain event through the tracker; does nothing when no tracker exists.
     */
    private void trackEvent(String sensor, String fbEvent) {
        if (callback == null) {
            return;
        }
        callback.trackEvent(sensor, fbEvent);
    }

    /**
     * Worked example: two vouchers with isAvailable 1 and one promo code that is not available
     * give [available header, voucher, voucher, not-available header, promo code].
     */
    private void fillAvailableItems(Context context,
                                    PromocodeInfo cachedCode,
                                    List<PromocodeInfo> promoCodes,
                                    List<Voucher> vouchers) {
        availableItems.clear();

        int size = vouchers.size();
        List<Voucher> availableVouchers = new ArrayList<>();
        List<Voucher> unavailableVouchers = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            Voucher v = vouchers.get(i);
            if (v == null) {
                continue;
            }

            if (v.isAvailable == 1) {
                availableVouchers.add(v);
            } else {
                unavailableVouchers.add(v);
            }
        }

        List<PromocodeInfo> unavailablePromoCodes = new ArrayList<>();
        List<PromocodeInfo> availablePromoCodes = new ArrayList<>();
        for (PromocodeInfo i : promoCodes) {
            // Null entries are dropped; every other code lands in exactly one of the two lists.
            if (i != null && i.available()) {
                availablePromoCodes.add(i);
            }
            if (i != null && !i.available()) {
                unavailablePromoCodes.add(i);
            }
        }

        if (!availableVouchers.isEmpty() || availablePromoCodes.size() > 0) {
            availableItems.add(context.getString(R.string.avaliable));
            availableItems.addAll(availablePromoCodes);
            availableItems.addAll(availableVouchers);
        }

        if (!unavailableVouchers.isEmpty() || unavailablePromoCodes.size() > 0) {
            availableItems.add(context.getString(R.string.shoppingcart_not_available_title));
            availableItems.addAll(unavailablePromoCodes);
            availableItems.addAll(unavailableVouchers);
        }

        // Reached only when neither input has a non-null entry, so the tab shows the single empty
        // row.
        if (availableItems.isEmpty()) {
            availableItems.add(VoucherAdapter.ViewType.empty.ordinal());
        }
    }

    /**
     * Worked example: an unavailable cached code and one voucher with isAvailable 0 give [promo
     * code header, cached code, 0, voucher header, voucher], where 0 renders as a divider.
     */
    private void fillUnavailableItems(Context context,
                                      PromocodeInfo cachedCode,
                                      List<PromocodeInfo> promoCodes,
                                      List<Voucher> vouchers) {
        unavailableItems.clear();

        List<PromocodeInfo> unavailablePromoCodes = new ArrayList<>();
        for (PromocodeInfo i : promoCodes) {
            if (i != null && !i.available()) {
                unavailablePromoCodes.add(i);
            }
        }

        // Records that a promo code section was added, so the divider appears only when a voucher
        // section follows it.
        boolean addHeaders = false;

        if ((cachedCode != null && !cachedCode.available()) || !unavailablePromoCodes.isEmpty()) {
            unavailableItems.add(context.getString(R.string.promo_code));
            addHeaders = true;
        }

        // An unavailable cached code is flagged as user input on the caller's object and listed
        // before the server's unavailable codes.
        if (cachedCode != null && !cachedCode.available()) {
            cachedCode.frontendUserInput = true;
            unavailableItems.add(cachedCode);
        }

        if (!unavailablePromoCodes.isEmpty()) {
            unavailableItems.addAll(unavailablePromoCodes);
        }

        int size = vouchers.size();
        List<Voucher> unavailableVouchers = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            Voucher v = vouchers.get(i);
            if (v == null) {
                continue;
            }

            // Any value other than 1, not only 0, counts as unavailable.
            if (v.isAvailable != 1) {
                unavailableVouchers.add(v);
            }
        }

        if (!unavailableVouchers.isEmpty()) {
            if (addHeaders) {
                // divider line between the promo code and voucher sections
                unavailableItems.add(0);
            }
            unavailableItems.add(context.getString(R.string.voucher));
            unavailableItems.addAll(unavailableVouchers);
        }

        if (unavailableItems.isEmpty()) {
            unavailableItems.add(VoucherAdapter.ViewType.empty.ordinal());
        }
    }

    private void onTabClick(View view) {
        // Ignores clicks within a short debounce window.
        if (Util.isDebouncedShort()) {
            return;
        }

        // Any other clicked view is treated as the second tab. The click is tracked before the
        // already-selected check, so tapping the current tab still sends an event but skips the
        // refresh.
        if (view.getId() == R.id.available_button) {
            trackClick("cart_promo_code_available", "cart-promotion_dialog-available_tab-001");
            if (binding.firstButton.isSelected()) {
                return;
            }
            binding.firstButton.setSelected(true);
            binding.secondButton.setSelected(false);
            showAvailable = true;

            refreshList();
        } else {
            trackClick("cart_promo_code_unavailable", "cart-promotion_dialog-unavailable_tab-001");
            if (binding.secondButton.isSelected()) {
                return;
            }

            binding.firstButton.setSelected(false);
            binding.secondButton.setSelected(true);
            showAvailable = false;

            refreshList();
        }
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    /**
     * Replaces the adapter's whole item list and redraws; returns quietly if no VoucherAdapter is
     * attached yet.
     */
    private void refreshList() {
        RecyclerView.Adapter adapter = binding.list.getAdapter();
        if (!(adapter instanceof VoucherAdapter)) {
            return;
        }

        if (showAvailable) {
            ((VoucherAdapter) adapter).items.clear();
            ((VoucherAdapter) adapter).items.addAll(availableItems);
            adapter.notifyDataSetChanged();
        } else {
            ((VoucherAdapter) adapter).items.clear();
            ((VoucherAdapter) adapter).items.addAll(unavailableItems);
            adapter.notifyDataSetChanged();
        }
    }

    private void bindListeners() {
        View.OnClickListener listener = this::onTabClick;
        binding.firstButton.setOnClickListener(listener);
        binding.secondButton.setOnClickListener(listener);
        binding.closeIcon.setOnClickListener(this::onCloseClick);
    }

    /**
     * Wraps the tracker's getTracker() result with the event name and id in a TrackClickBean and
     * hands it to TrackDispatcher. It is skipped when there is no tracker.
     */
    private void trackClick(String sensorEvent, String tid) {
        if (callback == null) {
            return;
        }

        TrackDispatcher.trackClick(new TrackClickBean(callback.getTracker(), sensorEvent, tid));
    }

    @Override
    public int getMaxHeight() {
        return DialogConstants.MAX_HEIGHT;
    }

    @Override
    public int getPeekHeight() {
        return DialogConstants.PEEK_HEIGHT;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.MyMinDialogWidth);
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_voucher, container, false);
        bindListeners();
        // Marks the first tab selected so the buttons match showAvailable and the available list
        // loaded in onViewCreated.
        binding.firstButton.setSelected(true);
        if (Util.isRtl()) {
            binding.headerIcon.setScaleX(-1);
        }
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        VoucherAdapter adapter = new VoucherAdapter(callback, page);
        // Starts from a copy of availableItems. populateLists calls made afterwards show only once
        // a tab change runs refreshList.
        adapter.items.addAll(availableItems);

        binding.list.addItemDecoration(new VoucherItemDecoration());
        binding.list.setAdapter(adapter);
        binding.list.setLayoutManager(new LinearLayoutManager(getContext()));

        // Both tab events are sent through trackEvent when the sheet opens, separately from the
        // click events sent by trackClick.
        trackEvent("cart_promo_code_available", "cart-promotion_dialog-available_tab-001");
        trackEvent("cart_promo_code_unavailable", "cart-promotion_dialog-unavailable_tab-001");
    }

    /**
     * Rebuilds both tab lists. promoCodes and vouchers are iterated directly and must be non-null,
     * while cachedCode may be null.
     */
    public void populateLists(Context context,
                              PromocodeInfo cachedCode,
                              List<PromocodeInfo> promoCodes,
                              List<Voucher> vouchers) {
        fillAvailableItems(context, cachedCode, promoCodes, vouchers);
        fillUnavailableItems(context, cachedCode, promoCodes, vouchers);
    }

    public void setPage(String page) {
        this.page = page;
    }

    /**
     * Takes the tracker from a BaseActivity. Other contexts, and the no-argument constructor used
     * on recreation, leave it null.
     */
    public VoucherDialog(Context context) {
        if (context instanceof BaseActivity) {
            callback = ((BaseActivity) context).getEventTracker();
        } else {
            callback = null;
        }
    }
}
