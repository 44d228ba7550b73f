/*
 * Runs the birthday step of a multi-step flow: a DatePicker limited to January 1 fourteen years
 * back up to now, and a next button that hands a BirthdayBean to the host activity. The picked
 * year, month and day are only copied into fields when getBirthdayBean runs, which happens on
 * click. When the view is destroyed or state is saved, those fields are written into the
 * fragment's arguments under "SAVE_FRAGMENT_STATE". On the next onActivityCreated they are read
 * back, so a recreated view shows the last submitted date. Month is kept 1-based in the fields and
 * the bundle and turned back to 0-based only when fed to the picker.
 */
package com.sytavel.obmeza.ui.account.view;

import org.aspectj.lang.JoinPoint;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvenor.base.BaseFrg;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.account.bean.BirthdayBean;

import app.birthday.BirthdayCallback;

import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class BabyBirthFragment extends BaseFrg{

    @Override
    public String getPageUrl() {
        return "exampleapp://undefined";
    }

    @BindView(R.id.datePicker)
    public DatePicker datePicker;

    @BindView(R.id.btn_next)
    public Button btn_next;

    /**
     * Stay 0 until getBirthdayBean first runs; buildStateBundle treats year 0 as "nothing to
     * save". month is 1-based here.
     */
    int year,month,day;
    View rootView;

    /**
     * Set in onAttach by casting the host activity, so that activity must implement
     * BirthdayCallback.
     */
    BirthdayCallback listener;
    @Override
    protected void onContentViewReady(View view) {
        this.rootView = view;
        setupDatePicker();
    }

    /** A date is always picked, so the next button is always on; called when the flow comes back to this step. */
    void updateButtonState() {
        if (btn_next != null) {
            btn_next.setSelected(true);
        }
    }

    private void setupDatePicker() {
        // The next button starts selected because the picker always holds some date.
        btn_next.setSelected(true);
        Date date;
        // 限制日期的选择范围: 14年前的1月1日到今天
        Calendar calendar = Calendar.getInstance();
        int nowYear = calendar.get(Calendar.YEAR);
        // Parsed with the default time zone, so the lower bound is local midnight of that January
        // 1; 14 years before the current year.
        String minDateString = (nowYear - 14) + "-01-01";
        DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        try {
            date = formatter.parse(minDateString);
            long minDate = date.getTime();
            datePicker.setMinDate(minDate);

            // The same Calendar is the upper bound and, below, the starting date, so the picker
            // opens on today.
            long maxDate = calendar.getTimeInMillis();
            datePicker.setMaxDate(maxDate);
            // The change listener is empty: moving the wheels does not touch the year, month or
            // day fields.
            datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
                @Override
                public void onDateChanged(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                }
            });
        } catch (ParseException e) {
            // If parsing fails, no range is set and init is skipped, but the tint below still
            // runs.
            e.printStackTrace();
        }
        // Runs last so the dividers are recolored after init has set up the picker.
        tintNumberPickers(datePicker);
    }


    /**
     * Holds the last bundle read from or written to the arguments; null means no saved date.
     */
    private Bundle savedState;
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restoring here needs datePicker already bound, since restoreDate calls updateDate on it.
        restoreFromArguments();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        listener = (BirthdayCallback) activity;
    }

    @OnClick public void onClick(final View view){
        // Reads the picker through getBirthdayBean, which also refreshes the fields that
        // saveStateToArguments stores, then passes 2 and the bean to the host.
        listener.onBirthdayChanged(2,getBirthdayBean());
    }

    private void restoreDate() {
        if (savedState == null){
            return;
        }
        year  = savedState.getInt("year");
        month = savedState.getInt("month");
        day   = savedState.getInt("day");
        // The stored month is 1-based, so 1 is subtracted for the picker's 0-based month.
        datePicker.updateDate(year,month - 1,day);
    }

    private boolean restoreFromArguments() {
        Bundle arguments = getArguments();
        if (arguments == null){
            return false;
        }
        savedState = arguments.getBundle("SAVE_FRAGMENT_STATE");
        if (savedState == null){
            return false;
        }
        restoreDate();
        return true;
    }

    // no date chosen yet: nothing to save
    private Bundle buildStateBundle(){
        // year is 0 only when no click has happened yet, so no bundle is made and the arguments
        // are left as they were.
        if (year == 0){
            return null;
        }
        Bundle bundle = new Bundle();
        bundle.putInt("year",year);
        bundle.putInt("month",month);
        bundle.putInt("day",day);
        return bundle;
    }

    private void saveStateToArguments() {
        savedState = buildStateBundle();
        if (savedState != null){
            Bundle arguments = getArguments();
            // Expects the fragment to have arguments whenever a date has been read; the bundle is
            // stored under the key restoreFromArguments reads.
            arguments.putBundle("SAVE_FRAGMENT_STATE",savedState);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Saving when the view goes away lets a later view of the same fragment instance show the
        // last submitted date.
        saveStateToArguments();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Also written here so the arguments hold the date when the instance state is saved.
        saveStateToArguments();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_baby_birth;
    }


    /**
     * Expects the picker's first child to be a LinearLayout whose first child is the row of
     * NumberPickers, as in the spinner layout; each child of that row is cast to NumberPicker.
     * Each picker's private divider field is found by name through reflection and replaced with a
     * ColorDrawable; errors are printed and that picker keeps its divider.
     */
    private void tintNumberPickers(DatePicker datePicker) {

        LinearLayout llFirst = (LinearLayout) datePicker.getChildAt(0);

        LinearLayout mSpinners = (LinearLayout) llFirst.getChildAt(0);
        //遍历所有 NumberPicker，通过反射设置分割线的颜色
        for (int i = 0; i < mSpinners.getChildCount(); i++) {
            NumberPicker picker = (NumberPicker) mSpinners.getChildAt(i);
            Field[] pickerFields = NumberPicker.class.getDeclaredFields();
            for (Field pf : pickerFields) {
                if (pf.getName().equals("mSelectionDivider")) {
                    pf.setAccessible(true);
                    try {
                        //将分割线改成自己想要的颜色
                        pf.set(picker, new ColorDrawable(Color.parseColor("#f1435a")));
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }catch (IllegalArgumentException e){
                        e.printStackTrace();
                    }
                    // Stops scanning the field list once the divider field is found; other pickers
                    // are still processed.
                    break;
                }
            }
        }
    }

    public BirthdayBean getBirthdayBean(){
        year = datePicker.getYear();
        // DatePicker months are 0-based; adding 1 stores the calendar month, e.g. index 2 becomes
        // 3.
        month = datePicker.getMonth()+1;
        day = datePicker.getDayOfMonth();
        // The date text has no zero padding, so month 3 day 5 end as "-3-5"; the same numbers are
        // also set on the bean one by one.
        BirthdayBean birthdayBean = new BirthdayBean("", 0, year + "-" + month + "-" + day);
        birthdayBean.setYear(year);
        birthdayBean.setMounth(month);
        birthdayBean.setDay(day);
        return birthdayBean;
    }

    /** The click body that BabyBirthClickInvoker runs once the login aspect lets the click through. */
    static void handleNextClick(BabyBirthFragment host, View view, JoinPoint joinPoint) {
        host.onClick(view);
    }
}
