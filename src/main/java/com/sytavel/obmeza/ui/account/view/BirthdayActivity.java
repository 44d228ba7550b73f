/*
 * Runs a four-page ViewPager wizard for adding a baby: name, gender, birthday, then a summary.
 * Each page reports through onStepDone with its step number. The activity copies that page's
 * fields into the shared baby bean and advances the pager, and after the birthday step it hands
 * the bean to listFragment. onPageSelected bolds the current part of a slash-separated progress
 * string and toggles the header's left text. The close button ends with result code 1002.
 */
package com.sytavel.obmeza.ui.account.view;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.dialog.ConfirmDialog;
import com.sytavel.obmeza.ui.account.adapter.BirthDayAdapter;
import com.sytavel.obmeza.ui.account.bean.BirthdayBean;
import com.sytavel.obmeza.ui.babyinfo.listener.BabyStepListener;

import java.util.ArrayList;
import java.util.List;

import pullrefresh.lizhiyun.com.baselibrary.base.BaseAct;
import pullrefresh.lizhiyun.com.baselibrary.view.CommonHeaderView;
import pullrefresh.lizhiyun.com.baselibrary.view.statelayout.StateLayoutUtils;

public class BirthdayActivity extends BaseAct implements ViewPager.OnPageChangeListener, BabyStepListener, CommonHeaderView.OnRightClickListener, CommonHeaderView.OnLeftClickListener {
    /**
     * The order of the pages here is the page index (0 name, 1 sex, 2 birth, 3 list), and both
     * onStepDone and onPageSelected depend on these positions.
     */
    private final List<Fragment> fragments = new ArrayList<>();

    private BirthDayAdapter pagerAdapter;

    @BindView(R.id.viewpager_baby)
    public ViewPager viewPager;
    private BabyNameFragment nameFragment;
    private BabySexFragment sexFragment;
    private BabyBirthFragment birthFragment;
    private BabyListFragment listFragment;

    public BirthdayBean baby;
    @BindView(R.id.tv_process)
    public TextView tv_process;

    /**
     * Read from the "size" extra. BabyListFragment hides "add another" when this equals 4.
     */
    public int babyCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        // The caller must start this activity with extras containing "size"; getExtras() returns
        // null when there are none.
        babyCount = getIntent().getExtras().getInt("size");
        getHeaderView().setRightImg(R.drawable.icon_close_black);
        getHeaderView().setOnClickRightViewListener(this);
        getHeaderView().setOnClickLeftViewListener(this);
        getHeaderView().setLeftVisible(false);
        String process = getResources().getString(R.string.add_new_sweet_process);
        SpannableString ss = new SpannableString(process);
        // Bolds the text before the first "/". The resource must contain a slash, because indexOf
        // returns -1 otherwise and setSpan rejects that range.
        ss.setSpan(new TextAppearanceSpan(this, R.style.text_bold), 0, process.indexOf("/"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_process.setText(ss);

        // Starts with an empty name, gender 0 and an empty birthday; each step fills in its own
        // part.
        baby = new BirthdayBean("", 0, "");
        nameFragment = new BabyNameFragment();
        sexFragment = new BabySexFragment();
        birthFragment = new BabyBirthFragment();
        listFragment = new BabyListFragment();
        nameFragment.setArguments(new Bundle());
        sexFragment.setArguments(new Bundle());
        birthFragment.setArguments(new Bundle());
        listFragment.setArguments(new Bundle());

        fragments.add(nameFragment);
        fragments.add(sexFragment);
        fragments.add(birthFragment);
        fragments.add(listFragment);

        pagerAdapter = new BirthDayAdapter(getSupportFragmentManager(), this, fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);


    }

    /**
     * Steps back one page. On page 0 the index becomes -1, which ViewPager clamps to 0. Leaving
     * the birthday page first calls birthFragment.updateButtonState.
     */
    @Override
    public void onLeftClick() {
        if(viewPager.getCurrentItem() == 2){
            birthFragment.updateButtonState();
        }
        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
    }

    /**
     * Steps 0 to 2 copy only their own fields from the page's bean, so the bean must not be null
     * for them. Step 3 arrives with null and opens a confirmation dialog whose positive action
     * shows the loading dialog. Step 4 and any other value do nothing.
     */
    @Override
    public void onStepDone(int step, BirthdayBean baby) {
        switch (step) {
            case 0:
                this.baby.setName(baby.getName());
                viewPager.setCurrentItem(1);
                break;
            case 1:
                this.baby.setGender(baby.getGender());
                viewPager.setCurrentItem(2);
                break;
            case 2:
                this.baby.setBirthday(baby.getBirthday());
                this.baby.setYear(baby.getYear());
                this.baby.setMounth(baby.getMounth());
                this.baby.setDay(baby.getDay());
                viewPager.setCurrentItem(3);
                listFragment.bindBaby(this.baby);
                break;
            case 3:
                String cancel = getString(R.string.cancel);
                String ok = getString(R.string.yes);

                self();
                ConfirmDialog.create(cancel, ok, this, getString(R.string.confirmation_baby),
                        getString(R.string.confirmation_baby_content), null, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showLoadingDialog();
                            }
                        }).show();
                break;
            default:

                break;
        }

    }

    /**
     * Handles the header's right (close) button; it returns result code 1002 with no data intent.
     */
    @Override
    public void onClick() {
        setResult(1002);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Example with a progress string "1/2/3": page 0 bolds "1". On page 1, two=2 and three=3, so
     * "2" is bolded. On page 2, lastIndexOf gives 3, so index 4 to the end, "3", is bolded. Page 3
     * hides the progress line. Page 1 needs at least two slashes.
     */
    @Override
    public void onPageSelected(int position) {
        String process = getResources().getString(R.string.add_new_sweet_process);
        SpannableString ss = new SpannableString(process);
        switch (position) {
            case 0:
                int first = process.indexOf("/");
                ss.setSpan(new TextAppearanceSpan(this, R.style.text_bold), 0, first, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_process.setVisibility(View.VISIBLE);
                tv_process.setText(ss);
                getHeaderView().setLeftTextVisible(false);
                break;
            case 1:
                int two = process.indexOf("/") + 1;
                int three = process.indexOf("/", two);
                ss.setSpan(new TextAppearanceSpan(this, R.style.text_bold), two, three, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_process.setVisibility(View.VISIBLE);
                tv_process.setText(ss);
                getHeaderView().setLeftTextVisible(true);

                break;
            case 2:
                int four = process.lastIndexOf("/");
                ss.setSpan(new TextAppearanceSpan(this, R.style.text_bold), four + 1, process.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_process.setVisibility(View.VISIBLE);
                tv_process.setText(ss);
                getHeaderView().setLeftTextVisible(true);
                break;
            case 3:
                tv_process.setVisibility(View.GONE);
                getHeaderView().setLeftTextVisible(true);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_baby_layout;
    }

    @Override
    public String getPageUrl() {
        return "obmeza://undefined";
    }

    @Override
    public void onClickLoadingLayout(View view) {
        StateLayoutUtils.onLoadingLayoutClick(this, view);
    }
}
