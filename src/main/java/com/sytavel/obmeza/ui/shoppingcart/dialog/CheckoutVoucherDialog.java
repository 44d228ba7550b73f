/*
 * Bottom sheet that lists promo codes and usable vouchers for checkout. The caller builds it with
 * an activity context and calls show() to fill items. The fragment then copies items into a
 * selectable VoucherAdapter once, in onViewCreated, so show() must come before the view exists.
 * From onCreate to onDestroy it listens on RxBus for CartRefreshEvent3 and closes itself when one
 * arrives.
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

import app.track.EventTracker;

import com.selvenor.rxbus.RxBus;
import com.sytavel.obmeza.BaseActivity;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.PromocodeInfo;
import com.sytavel.obmeza.bean.Voucher;
import com.sytavel.obmeza.databinding.ListGuidelinesBinding;
import com.sytavel.obmeza.utils.Util;
import com.obmeza.lib_patui.dialog.PatBottomSheetDialogFragment;

import event.CartRefreshEvent3;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class CheckoutVoucherDialog extends PatBottomSheetDialogFragment {
    /**
     * Mixed rows for the adapter. Each element's class (String, CodeGroup, PromocodeInfo, Voucher
     * or Integer) picks its row type through VoucherAdapter.ViewType.forItem.
     */
    private final List<Object> items = new ArrayList<>();
    /**
     * Stays null unless the constructor got a BaseActivity, and is passed as is to the adapter and
     * its holders.
     */
    @Nullable
    private final EventTracker callback;
    private ListGuidelinesBinding binding;
    private String source;
    private long sourceId;
    private String page;
    private Disposable dismissSubscription;

    /**
     * Android recreates fragments through this no-argument form, which sets no tracker.
     */
    public CheckoutVoucherDialog() {
        callback = null;
    }

    private void fillItems(Context context,
                           PromocodeInfo cachedCode,
                           List<PromocodeInfo> promoCodes,
                           List<Voucher> vouchers) {
        items.clear();
        items.add(context.getString(R.string.promo_code));
        // Collects every non-null promo code value, available or not, for the single code row.
        List<String> codes = new ArrayList<>();
        for (PromocodeInfo i : promoCodes) {
            if (i == null) {
                continue;
            }
            codes.add(i.promocode_value);
        }
        items.add(new CodeHolder.CodeGroup(null, codes));

        // The cached code is flagged as user input and placed ahead of the server's codes. The
        // flag is set on the caller's object itself.
        if (cachedCode != null && cachedCode.available()) {
            cachedCode.frontendUserInput = true;
            items.add(cachedCode);
        }

        for (PromocodeInfo i : promoCodes) {
            if (i == null) {
                continue;
            }
            if (!i.available()) {
                continue;
            }
            items.add(i);
        }

        int size = vouchers.size();
        List<Voucher> list = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            Voucher v = vouchers.get(i);
            if (v == null) {
                continue;
            }

            // Only a value of exactly 1 counts as usable; other vouchers are left out of this
            // dialog.
            if (v.isAvailable == 1) {
                list.add(v);
            }
        }

        // an Integer other than the empty ordinal is shown as a divider line
        items.add(0);
        items.add(context.getString(R.string.voucher));

        if (list.isEmpty()) {
            // Adds 6, the ordinal of empty, which forItem turns into the empty row instead of a
            // divider.
            items.add(VoucherAdapter.ViewType.empty.ordinal());
        } else {
            items.addAll(list);
        }
    }

    /**
     * Ignores the event's contents; any CartRefreshEvent3 closes the sheet.
     */
    private void onDismissEvent(CartRefreshEvent3 event) {
        dismiss();
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void bindListeners() {
        binding.imageView.setOnClickListener(this::onCloseClick);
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

        dismissSubscription = RxBus.getInstance().toObservable(CartRefreshEvent3.class)
                .subscribe(this::onDismissEvent);
    }

    @Override
    public void onDestroy() {
        // Ends the bus subscription made in onCreate so no dismiss reaches a destroyed fragment.
        dismissSubscription.dispose();
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_checkout_voucher, container, false);
        bindListeners();
        // Mirrors the badge image horizontally in right-to-left layouts.
        if (Util.isRtl()) {
            binding.badgeImage.setScaleX(-1);
        }
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        VoucherAdapter adapter = new VoucherAdapter(callback, source, sourceId, page);
        // Copies the list once; items changed by later show() calls do not reach this adapter.
        adapter.items.addAll(items);
        binding.recyclerView.addItemDecoration(new VoucherItemDecoration());
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /**
     * Stores the source data and builds the rows but displays nothing. promoCodes and vouchers are
     * iterated directly, so they must be non-null.
     */
    public void show(Context context, PromocodeInfo cachedCode, List<PromocodeInfo> promoCodes, String source, long sourceId, List<Voucher> vouchers) {
        this.source = source;
        this.sourceId = sourceId;
        fillItems(context, cachedCode, promoCodes, vouchers);
    }

    public void setPage(String page) {
        this.page = page;
    }

    /**
     * Takes the event tracker from a BaseActivity; any other context leaves callback null.
     */
    public CheckoutVoucherDialog(Context context) {
        if (context instanceof BaseActivity) {
            callback = ((BaseActivity) context).getEventTracker();
        } else {
            callback = null;
        }
    }
}
