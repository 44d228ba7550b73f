/*
 * Collects a baby's name, gender, birthday and the viewer's relation. It either adds a new baby
 * or, when started with the "edit" extra, updates an existing one. init puts an emoji filter on
 * the name field, applies default selections, lets restoreFromIntent overwrite them in edit mode,
 * and only then builds the date picker from the restored birthday. The done button asks for
 * confirmation; then AddBabyListener posts an add or updateBaby posts an update, and both finish
 * with result code 1002. The name field's text watcher keeps babyName and the done button's
 * selected state in step.
 */
package com.sytavel.obmeza.ui.account.view;

import org.aspectj.lang.JoinPoint;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.annotation.IdRes;
import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import api2.ApiServices;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvenor.base.BaseAct;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.NothingBean;
import com.sytavel.obmeza.dialog.TwoButtonAlertDialog;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;
import com.sytavel.obmeza.utils.DensityUtils;
import com.sytavel.obmeza.utils.ToastUtils;
import com.sytavel.obmeza.widget.ClearableEditText;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 选择宝宝性别
 */
public class ChooseBabyActivity extends BaseAct implements TextWatcher {
    @BindView(R.id.auto_address_edit)
    public ClearableEditText auto_address_edit;
    @BindView(R.id.cl_boy)
    public ConstraintLayout cl_boy;
    @BindView(R.id.cl_girl)
    public ConstraintLayout cl_girl;
    @BindView(R.id.cl_surprise)
    public ConstraintLayout cl_surprise;
    @BindView(R.id.cl_mother)
    public ConstraintLayout cl_mother;
    @BindView(R.id.cl_dad)
    public ConstraintLayout cl_dad;
    @BindView(R.id.cl_relative)
    public ConstraintLayout cl_relative;
    @BindView(R.id.datePicker)
    public DatePicker datePicker;
    @BindView(R.id.btn_done)
    public Button btn_done;
    /**
     * Package-visible so AddBabyListener can read them when it builds the add request. source is
     * null when the launching intent has no "source" extra.
     */
    String babyName, source;

    /**
     * Baby codes are 0 boy, 1 girl, 2 surprise; parent codes are 1 dad, 2 mother, 3 relative. init
     * sets both through selectBabyGender and selectParentGender before any request can be sent.
     */
    int babyGender = 1, parentGender = 1;
    /**
     * Indexed directly by the baby gender code, so the order must stay boy, girl, surprise.
     */
    @IdRes
    private final int[] babyGenderViewIds = {R.id.cl_boy, R.id.cl_girl, R.id.cl_surprise};
    /**
     * Indexed by the parent code minus one, so the order must stay dad, mother, relative.
     */
    @IdRes
    private final int[] parentGenderViewIds = {R.id.cl_dad, R.id.cl_mother, R.id.cl_relative};
    private boolean editMode = false;
    /**
     * babyBirthday becomes null when edit mode starts without a "babyBirthday" extra;
     * initDatePicker treats null the same as empty.
     */
    private String lastModified = "", babyBirthday = "";
    private int babyId = 0;

    private Calendar defaultCalendar;
    private Calendar maxCalendar;
    private InputFilter emojiFilter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_choose_baby;
    }

    /**
     * 性别与视图id映射
     */
    @IdRes
    private int getBabyGenderViewId(int gender) {
        // An out-of-range code gives 0, which makes selectBabyGender unselect all three views
        // without changing babyGender. For example, code 5 leaves nothing highlighted while
        // babyGender keeps its earlier value.
        return (0 <= gender && gender < babyGenderViewIds.length) ? babyGenderViewIds[gender] : 0;
    }

    @IdRes
    private int getParentGenderViewId(int gender) {
        // Parent codes start at 1, so code 2 becomes index 1 and picks the mother view. The intent
        // default 0 becomes -1 and yields 0.
        gender--;
        return (0 <= gender && gender < parentGenderViewIds.length) ? parentGenderViewIds[gender] : 0;
    }

    private void initDatePicker() {
        defaultCalendar = Calendar.getInstance();
        maxCalendar = Calendar.getInstance();
        int year = maxCalendar.get(Calendar.YEAR);
        int monthOfYear = maxCalendar.get(Calendar.MONTH) + 1;
        int dayOfMonth = maxCalendar.get(Calendar.DAY_OF_MONTH);
        // The picker's upper bound is this moment one year ahead.
        maxCalendar.set(Calendar.YEAR, year + 1);
        defaultCalendar.set(Calendar.MONTH, monthOfYear);
        defaultCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        int youngY, youngM, youngD;
        // Without a birthday, null included, the picker opens on today's date, because youngM - 2
        // lands on the current zero-based month.
        if (TextUtils.isEmpty(babyBirthday)) {
            //没有生日时默认选中明年的今天
            youngY = year;
            // youngM ends up two above today's zero-based month, so the youngM - 2 passed to init
            // gives this month. March: monthOfYear 3, youngM 4, init month 2.
            youngM = monthOfYear + 1;
            youngD = dayOfMonth;
            defaultCalendar.set(Calendar.YEAR, youngY + 1);
        } else {
            // Only the text before the first space is read, so "2020-05-10 00:00:00" gives year
            // 2020, month 5 and day 10. Anything that does not split into exactly three dash parts
            // falls back to today's date.
            String[] birth = babyBirthday.split(" ");
            if (null != birth && birth.length >= 1) {
                String[] time = birth[0].split("-");
                if (time.length == 3) {
                    // parseInt throws NumberFormatException on a non-numeric part, and this method
                    // catches only ParseException.
                    youngY = Integer.parseInt(time[0]);
                    // datePicker.init 使用 youngM - 2 作为月份
                    youngM = Integer.parseInt(time[1]) + 1;
                    youngD = Integer.parseInt(time[2]);
                } else {
                    youngY = year;
                    youngM = monthOfYear + 1;
                    youngD = dayOfMonth;
                }
            } else {
                youngY = year;
                youngM = monthOfYear + 1;
                youngD = dayOfMonth;
            }
            defaultCalendar.set(Calendar.YEAR, youngY);
        }

        defaultCalendar.set(Calendar.MONTH, youngM);
        defaultCalendar.set(Calendar.DAY_OF_MONTH, youngD);

        // The earliest selectable date is 1 January fourteen years before the start year. A 2020
        // birthday allows dates from 2006-01-01 up to one year after today.
        String startTime = (youngY - 14) + "-01-01";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date startDate = simpleDateFormat.parse(startTime);
            datePicker.setMinDate(startDate.getTime());
            datePicker.setMaxDate(maxCalendar.getTimeInMillis());
            // The change listener does nothing; both requests read the chosen date straight from
            // datePicker when they are sent.
            datePicker.init(youngY, youngM - 2, youngD, new DatePicker.OnDateChangedListener() {
                @Override
                public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                }
            });
        } catch (ParseException e) {
            e.printStackTrace();
        }

        tintNumberPickers(datePicker);
    }

    /**
     * Runs after the defaults are applied, so in edit mode the intent's codes replace them;
     * outside edit mode nothing changes. setText also fires afterTextChanged, which already sets
     * babyName and the done state from the same "firstName" value.
     */
    private void restoreFromIntent() {
        Intent intent = getIntent();
        if (intent == null) return;
        editMode = intent.getBooleanExtra("edit", false);
        if (editMode) {
            String babyName = intent.getStringExtra("firstName");
            auto_address_edit.setText(babyName);
            int babyGender = intent.getIntExtra("babyGender", 0);
            selectBabyGender(getBabyGenderViewId(babyGender));
            int parentGender = intent.getIntExtra("parentGender", 0);
            selectParentGender(getParentGenderViewId(parentGender));
            lastModified = intent.getStringExtra("lastModified");
            babyBirthday = intent.getStringExtra("babyBirthday");
            babyId = intent.getIntExtra("babyId", 0);
            this.babyName = intent.getStringExtra("firstName");
            btn_done.setSelected(!TextUtils.isEmpty(this.babyName));
        }
    }

    /**
     * Runs when the edit confirmation is accepted. It shows the loading dialog that updateBaby's
     * callbacks later dismiss.
     */
    private void onEditConfirmed(View view) {
        showLoadingDialog();
        updateBaby();
    }

    /**
     * 点击动作
     */
    @OnClick
    public void onClick(View view) {
        // Tapping an option that is already selected does nothing. The done button is exempt
        // because its selected state only marks a non-empty name.
        if (view.isSelected() && view.getId() != R.id.btn_done) {
            return;
        }
        switch (view.getId()) {
            // 宝宝性别
            case R.id.cl_boy:
                selectBabyGender(R.id.cl_boy);
                break;
            case R.id.cl_girl:
                selectBabyGender(R.id.cl_girl);
                break;
            case R.id.cl_surprise: // 保密
                selectBabyGender(R.id.cl_surprise);
                break;
            // 待查看的人
            case R.id.cl_mother:
                selectParentGender(R.id.cl_mother);
                break;
            case R.id.cl_dad:
                selectParentGender(R.id.cl_dad);
                break;
            case R.id.cl_relative: // 亲戚
                selectParentGender(R.id.cl_relative);
                break;
            case R.id.btn_done:
                babyName = auto_address_edit.getText().toString();
                // An empty name ends the click with no dialog and no request. In edit mode,
                // accepting the dialog calls onEditConfirmed; otherwise it runs AddBabyListener,
                // which posts the add.
                if (!TextUtils.isEmpty(babyName)) {
                    DensityUtils.hideKeyboard(view, getActivity());
                    if (editMode) {
                        TwoButtonAlertDialog.show(getString(R.string.cancel),
                                getString(R.string.yes),
                                getActivity(), getString(R.string.sure_to_submit),
                                getString(R.string.edit_profile), null, this::onEditConfirmed);
                    } else {
                        TwoButtonAlertDialog.show(getString(R.string.cancel),
                                getString(R.string.yes),
                                getActivity(), getString(R.string.confirmation_baby),
                                getString(R.string.edit_profile), null, new AddBabyListener(this)).alignTitleBottom();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Highlights only the view with the given id and stores its code. An id outside the three
     * unselects all of them and leaves babyGender unchanged.
     */
    private void selectBabyGender(@IdRes int viewId) {
        cl_boy.setSelected(viewId == R.id.cl_boy);
        cl_girl.setSelected(viewId == R.id.cl_girl);
        cl_surprise.setSelected(viewId == R.id.cl_surprise);
        if (viewId == R.id.cl_boy) {
            babyGender = 0; //  男宝
        } else if (viewId == R.id.cl_girl) {
            babyGender = 1; //  女宝
        } else if (viewId == R.id.cl_surprise) {
            babyGender = 2; //  保密
        }
    }

    /**
     * Same scheme for the relation views, using the parent codes.
     */
    private void selectParentGender(@IdRes int viewId) {
        cl_mother.setSelected(viewId == R.id.cl_mother);
        cl_dad.setSelected(viewId == R.id.cl_dad);
        cl_relative.setSelected(viewId == R.id.cl_relative);
        if (viewId == R.id.cl_dad) {
            parentGender = 1; // 爸爸
        } else if (viewId == R.id.cl_mother) {
            parentGender = 2; //  妈妈
        } else if (viewId == R.id.cl_relative) {
            parentGender = 3; //  其他亲戚
        }
    }

    /**
     * 设置datePicker的选中行的分界线颜色
     */
    private void tintNumberPickers(DatePicker datePicker) {
        //下面的孩子都是 NumberPicker
        LinearLayout mSpinners = (LinearLayout) ((LinearLayout) datePicker.getChildAt(0)).getChildAt(0);
        // Depends on DatePicker's spinner layout, where the first child's first child is a
        // LinearLayout of NumberPickers. Each picker's private mSelectionDivider field is replaced
        // by reflection with a solid color drawable, and the search stops at the first field with
        // that name.
        for (int k = 0; k < mSpinners.getChildCount(); k++) {
            NumberPicker picker = (NumberPicker) mSpinners.getChildAt(k);
            Field[] pickerFields = NumberPicker.class.getDeclaredFields();
            for (Field mSelectionDivider : pickerFields) {
                if (mSelectionDivider.getName().equals("mSelectionDivider")) {
                    mSelectionDivider.setAccessible(true);
                    try {
                        // Each caught exception is only logged, and that picker keeps its old
                        // divider.
                        ColorDrawable divider = new ColorDrawable(Color.parseColor("#f1435a"));
                        mSelectionDivider.set(picker, divider);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }
    }

    /**
     * Sends babyId with the current name, gender codes and date, in the same unpadded
     * year-month-day form as the add request. On success it returns the new values plus today's
     * date as "lastModified" in yyyy-MM-dd, with result code 1002. On failure the activity stays
     * open and shows the error message as a toast.
     */
    private void updateBaby() {
        ApiServices.getAccountService().updateNewBaby(babyId, babyName, babyGender, (datePicker.getYear()
                        + "-" + (datePicker.getMonth() + 1))
                        + "-" + datePicker.getDayOfMonth(),
                parentGender).compose(bindUntilEvent(ActivityEvent.DESTROY))
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<NothingBean>(getApplicationContext()) {
                    @Override
                    public void onResponse(NothingBean baseBean) {
                        if (!getActivity().isPageDestroyed()) {
                            dismissDialog();
                        }
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat();
                        simpleDateFormat.applyPattern("yyyy-MM-dd");
                        Date date = new Date();

                        Intent intent = new Intent();
                        intent.putExtra("babyName", babyName);
                        // The birthday extra is rebuilt from the picker rather than from
                        // babyBirthday, so it reflects what the user chose.
                        intent.putExtra("babyBirthday", datePicker.getYear() + "-" + (datePicker.getMonth() + 1) + "-" + datePicker.getDayOfMonth());
                        intent.putExtra("babyGender", babyGender);
                        intent.putExtra("lastModified", simpleDateFormat.format(date));
                        intent.putExtra("parentGender", parentGender);
                        setResult(1002, intent);
                        finish();
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (!getActivity().isPageDestroyed()) {
                            dismissDialog();
                        }
                        ToastUtils.showErrorToast(getActivity(), e.getMessage());
                    }
                });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getCommonHeaderView().setTitle(getString(R.string.change_profile));
        // A missing "source" extra yields null here; the empty string is used only when there is
        // no intent at all.
        if (getIntent() != null) {
            source = getIntent().getStringExtra("source");
        } else {
            source = "";
        }
        init();
    }

    private void init() {
        // Rejects a whole inserted chunk if it contains any character in U+1F000–U+1F7FF or
        // U+2600–U+27FF. Returning "" drops the chunk and returning null keeps it, so pasting
        // "Amy😀" inserts nothing, not just "Amy".
        emojiFilter = new InputFilter() {
            Pattern emoji = Pattern.compile(
                    "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                       int dstart, int dend) {
                Matcher m = emoji.matcher(source);
                if (m.find()) {
                    return "";
                }
                return null;
            }
        };
        // setFilters replaces any filters the field already had. The watcher makes
        // afterTextChanged run on every edit.
        auto_address_edit.setFilters(new InputFilter[]{emojiFilter});
        auto_address_edit.addTextChangedListener(this);
        // 默认选中女宝
        selectBabyGender(R.id.cl_girl);
        selectParentGender(R.id.cl_mother);
        restoreFromIntent();
        initDatePicker();
    }

    @Override
    public String getPageUrl() {
        return "shopapp://undefined";
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The done button's selected state serves as the "name present" flag that onClick reads.
        babyName = auto_address_edit.getText().toString();
        btn_done.setSelected(!TextUtils.isEmpty(babyName));
    }

    /**
     * Copies the "source" entry of the parameter map into the intent extra that onCreate reads,
     * and returns the same intent. If the map has no such key, the extra is null.
     */
    @Keep
    public static Object handleAction(Intent intent, Context context, HashMap<String, String> requirement,
                                      String linkUrl, String path, String params) {
        intent.putExtra("source", requirement.get("source"));
        return intent;
    }

    /** The click body that ChooseBabyClickInvoker runs once the login aspect lets the click through. */
    static void handleClick(ChooseBabyActivity host, View view, JoinPoint joinPoint) {
        host.onClick(view);
    }
}
