/*
 * Shows a bottom-sheet dialog with a DatePicker. The picker runs from January 1 a century back up
 * to about a year and a month ahead. The two-argument constructor supplies the starting date and
 * the width style. onCreate applies the style, and onCreateView builds the picker and wires a
 * cancel view and a confirm view. onViewCreated then sets up the dialog window. Confirming passes
 * the picked date as a hyphen-separated year-month-day string to the listener given to
 * showWithListener, then dismisses.
 */
package com.sytavel.obmeza.ui.account.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.databinding.DatePickerBinding;
import com.sytavel.obmeza.utils.StringUtils;
import com.obmeza.lib_patui.dialog.PatBottomSheetDialogFragment;

import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class ChooseKidBirthdayDialog extends PatBottomSheetDialogFragment {
    private DatePickerBinding binding;
    /**
     * onCreate reads this to pick the style. It defaults to true, and an instance built through
     * the no-arg constructor keeps that default.
     */
    private boolean fullWidth = true;
    private Context context;
    /**
     * Date to preselect, written as year-month-day separated by hyphens, e.g. "2019-6-3". A value
     * StringUtils.isEmpty accepts makes the picker open on today.
     */
    private String initialDate;
    private Calendar calendar;
    private DateSelectListener listener;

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
        if (fullWidth) {
            setStyle(DialogFragment.STYLE_NORMAL, R.style.MyMinDialogWidth);
        } else {
            setStyle(DialogFragment.STYLE_NORMAL, R.style.MyMinDialogDimEnabled);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated against a throwaway LinearLayout without attaching it, so the root gets layout
        // params but no real parent. The binding must exist before setupDatePicker and
        // bindClickListeners use it.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.account_dialog_choose_kid_birthday, new LinearLayout(getContext()), false);
        setupDatePicker();

        bindClickListeners();
        return binding.getRoot();
    }

    private void bindClickListeners() {
        // Tapping the label closes the dialog without calling the listener.
        binding.labelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        binding.valueText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // DatePicker months are zero-based, hence the +1. Parts are not zero-padded, so 3
                // March 2020 becomes "2020-3-3".
                String birthday = binding.datePicker.getYear() + "-" + (binding.datePicker.getMonth() + 1)
                        + "-" + binding.datePicker.getDayOfMonth();
                // When the dialog was shown without a listener, confirming only dismisses it.
                if (listener != null) {
                    listener.onDateSelected(birthday);
                }
                dismiss();
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both getDialog() and its window can be null, so the window is only touched when both
        // exist. The transparent background lets the layout's own background show.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setWindowAnimations(R.style.DlgAnimation);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        if (getDialog() != null) {
            // Lets the back key and a touch outside the sheet close the dialog.
            getDialog().setCancelable(true);
            getDialog().setCanceledOnTouchOutside(true);
        }
    }

    private void setupDatePicker() {
        calendar = Calendar.getInstance();
        // Upper bound for the picker: one year and one month from today
        int year = calendar.get(Calendar.YEAR) + 1;
        // Calendar.MONTH is zero-based, so +1 names the next month when set back. Example: on 15
        // March 2024, MONTH is 2, month becomes 3, and the bound becomes 15 April 2025. In
        // December month becomes 12, which the lenient Calendar rolls into January of the year
        // after.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        // The lower bound is 1 January of year - 100, and year is already next year, so in 2024
        // the earliest date is 1925-01-01.
        String startStr = (year - 100) + "-01-01";
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // Any exception here, including a NumberFormatException from a malformed initialDate, is
        // printed and skips the rest of the try. The divider tinting below still runs.
        try {
            Date startDate = format.parse(startStr);
            binding.datePicker.setMinDate(startDate.getTime());
            binding.datePicker.setMaxDate(calendar.getTimeInMillis());
            if (StringUtils.isEmpty(initialDate)) {
                // year - 1 and month - 1 undo the shifts above, so the picker opens on today's
                // date.
                binding.datePicker.init(year - 1, month - 1, day, ChooseKidBirthdayDialog::onDefaultDateChanged);
            } else {
                String[] parts = initialDate.split("-");
                if (parts == null || parts.length != 3) {
                    // A value that does not split into exactly three parts also opens on today.
                    binding.datePicker.init(year - 1, month - 1, day, ChooseKidBirthdayDialog::onFallbackDateChanged);
                } else {
                    int sYear = Integer.parseInt(parts[0]);
                    int sMonth = Integer.parseInt(parts[1]);
                    int sDay = Integer.parseInt(parts[2]);
                    // The month in initialDate is 1-based, so it is shifted to the picker's
                    // zero-based month.
                    binding.datePicker.init(sYear, sMonth - 1, sDay, ChooseKidBirthdayDialog::onPresetDateChanged);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        tintSelectionDividers(binding.datePicker);
    }

    /**
     * All three date-change callbacks do nothing. The chosen date is read from the picker only
     * when the confirm view is clicked.
     */
    private static void onPresetDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
    }

    private static void onDefaultDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

    }

    private static void onFallbackDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

    }

    public ChooseKidBirthdayDialog() {
    }

    /**
     * onCreate and onCreateView read these fields, so this constructor has to be used before the
     * dialog is shown.
     */
    public ChooseKidBirthdayDialog(@NonNull Context context, String initialDate, boolean fullWidth) {
        this.context = context;
        this.initialDate = initialDate;
        this.fullWidth = fullWidth;
    }

    private void tintSelectionDividers(DatePicker mDatePicker) {
        //对上下分隔线（顶部和底部）上色
        LinearLayout rootLayout = (LinearLayout) mDatePicker.getChildAt(0);
        // Assumes a spinner-style layout: the picker's first child holds a LinearLayout whose
        // children are all NumberPickers. Any other hierarchy makes these casts throw
        // ClassCastException.
        LinearLayout contentLayout = (LinearLayout) rootLayout.getChildAt(0);
        for (int i = 0; i < contentLayout.getChildCount(); i++) {
            NumberPicker picker = (NumberPicker) contentLayout.getChildAt(i);

            // Sets NumberPicker's private mSelectionDivider field through reflection, once per
            // picker. The field search stops at the first match.
            Field[] pickerFields = NumberPicker.class.getDeclaredFields();
            for (Field pf : pickerFields) {
                if (pf.getName().equals("mSelectionDivider")) {
                    pf.setAccessible(true);
                    try {
                        pf.set(picker, new ColorDrawable(Color.parseColor("#ECECEC")));
                    } catch (IllegalAccessException | Resources.NotFoundException | IllegalArgumentException e) {
                        e.printStackTrace();
                    }

                    break;
                }
            }
        }
    }

    /**
     * Receives the unpadded year-month-day string built by the confirm click.
     */
    public interface DateSelectListener {
        void onDateSelected(String date);
    }

    public void showWithListener(@NonNull FragmentManager fm, @Nullable String tag, DateSelectListener listener) {
        // The listener is stored before show so that the confirm click can reach it.
        this.listener = listener;
        show(fm, tag);
    }
}
