/*
 * Bottom sheet that offers to dial the phone number passed to its constructor. Tapping the
 * subtitle or the icon opens the system dialer with the number filled in, and tapping the title
 * just closes the sheet. Width and height come from DialogConstants.
 */
package com.sytavel.obmeza.ui.orderdetail;

import dialog.DialogConstants;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.databinding.TitleDividerIconBinding;
import com.obmeza.lib_patui.dialog.PatBottomSheetDialogFragment;

/**
 * 拨打电话的弹窗
 */
public class CallDialog extends PatBottomSheetDialogFragment {
    private final String phone;
    private TitleDividerIconBinding binding;

    public CallDialog(String phone) {
        this.phone = phone;
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in; the user still places the call.
     * The sheet closes right after.
     */
    private void onDialClicked(View view) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        dismiss();
    }

    private void onCancelClicked(View view) {
        dismiss();
    }

    @Override
    public int getSheetWidth() {
        return DialogConstants.SHEET_WIDTH;
    }

    @Override
    public int getSheetHeight() {
        return DialogConstants.SHEET_HEIGHT;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, before the dialog is built, so the style applies to it.
        setStyle(STYLE_NORMAL, R.style.MyMinDialogWidth);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.order_detail_call_dialog, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Shows the call label followed by the number, e.g. the label, a space, then the digits.
        binding.subtitle.setText(getString(R.string.call) + " " + phone);
        View.OnClickListener listener = this::onDialClicked;
        binding.subtitle.setOnClickListener(listener);
        binding.icon.setOnClickListener(listener);
        binding.titleText.setOnClickListener(this::onCancelClicked);
    }

    /**
     * The framework recreates fragments through a public no-argument constructor; a sheet made
     * this way has an empty phone.
     */
    public CallDialog() {
        phone = "";
    }
}
