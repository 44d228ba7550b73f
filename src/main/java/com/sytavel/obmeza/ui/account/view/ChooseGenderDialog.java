/*
 * Bottom sheet that lets the user pick male, female or other and reports the choice as a label and
 * a code of 1, 2 or 3. showDialog stores the listener and the current code, as a string, before
 * showing the sheet. onCreateView restores the label from that string and then wires the items.
 * Each choice item updates the label and code, dismisses the sheet and then calls the listener;
 * cancel only dismisses.
 */
package com.sytavel.obmeza.ui.account.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.databinding.DlgChooseGenderBinding;
import com.sytavel.obmeza.utils.Util;
import com.obmeza.lib_patui.dialog.PatBottomSheetDialogFragment;

public class ChooseGenderDialog extends PatBottomSheetDialogFragment {
    /**
     * Set in onCreateView; the click handlers reach the items through it.
     */
    private DlgChooseGenderBinding binding;
    /**
     * The previous choice as a numeric string such as "2". An empty or null value makes
     * restoreSelection do nothing.
     */
    private String selectedGender = "";
    private int genderValue = 0;
    private String genderLabel = "";
    /**
     * Captured in onCreate, which runs before restoreSelection reads it from onCreateView.
     */
    private Context context;
    private OnGenderSelectedListener listener;

    private void onGenderChanged(int now) {

    }

    private void bindClicks() {
        // dismiss runs before the listener call. With no listener, the choice stays only in
        // genderLabel and genderValue.
        binding.maleItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                genderLabel = getContext().getString(R.string.male);
                genderValue = 1;
                onGenderChanged(genderValue);
                dismiss();
                if (listener != null) {
                    listener.onGenderSelected(genderLabel, genderValue);
                }
            }
        });

        binding.femaleItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                genderLabel = getContext().getString(R.string.female);
                genderValue = 2;
                onGenderChanged(genderValue);
                dismiss();
                if (listener != null) {
                    listener.onGenderSelected(genderLabel, genderValue);
                }
            }
        });

        binding.otherItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                genderLabel = getContext().getString(R.string.other_gender);
                genderValue = 3;
                onGenderChanged(genderValue);
                dismiss();
                if (listener != null) {
                    listener.onGenderSelected(genderLabel, genderValue);
                }
            }
        });


        // Cancel leaves the stored label and code as they were and does not call the listener.
        binding.cancelItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * "2" gives code 2 and the female label. A code outside 1 to 3 still sets genderValue but
     * leaves genderLabel at its earlier value.
     */
    private void restoreSelection() {
        if (!TextUtils.isEmpty(selectedGender)) {
            genderValue = Util.parseIntSafe(selectedGender);
            onGenderChanged(genderValue);

            if (genderValue == 1) {
                genderLabel = getContext().getString(R.string.male);
            } else if (genderValue == 2) {
                genderLabel = context.getString(R.string.female);
            } else if (genderValue == 3) {
                genderLabel = getContext().getString(R.string.other_gender);
            }
        }
    }

    @Override
    public int getPeekHeight() {
        return 0;
    }

    @Override
    public int getMaxHeight() {
        return 0;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate, before the dialog is built, so the style is applied to it.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.MyMinDialogWidth);
        context = getContext();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The throwaway LinearLayout only supplies layout params for the root and is not attached.
        // restoreSelection depends on selectedGender, which showDialog set before show.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dlg_choose_gender, new LinearLayout(getContext()), false);
        restoreSelection();
        bindClicks();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The window is changed only when a dialog and its window exist, giving it the sheet
        // animation and a transparent background.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setWindowAnimations(R.style.DlgAnimation);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        if (getDialog() != null) {
            getDialog().setCancelable(true);
            getDialog().setCanceledOnTouchOutside(true);
        }
    }

    /**
     * The listener and previous choice are stored before show, so they are in place when
     * onCreateView runs. The sheet is added under an empty tag.
     */
    public void showDialog(@NonNull FragmentManager manager, String selectedGender, OnGenderSelectedListener listener) {
        this.listener = listener;
        this.selectedGender = selectedGender;
        show(manager, "");
    }

    /**
     * Receives the localized label and its code: 1 male, 2 female, 3 other.
     */
    public interface OnGenderSelectedListener {
        void onGenderSelected(String genderLabel, int genderValue);
    }
}
