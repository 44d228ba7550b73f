/*
 * Fourth and last page of BirthdayActivity's add-baby pager. It shows the collected baby's gender
 * icon, name and age, and offers to finish or to add another. onAttach casts the host to
 * BabyStepListener, and updateButtonState casts it to BirthdayActivity, so the fragment works only
 * inside that activity. Button clicks report step 4 or step 3 back to the listener.
 */
package com.sytavel.obmeza.ui.account.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.account.bean.BirthdayBean;
import com.sytavel.obmeza.ui.babyinfo.listener.BabyStepListener;
import com.sytavel.obmeza.utils.DateUtils2;

import java.text.ParseException;

import pullrefresh.lizhiyun.com.baselibrary.base.BaseFragment;

public class BabyListFragment extends BaseFragment {

    /**
     * The binding class assigns btn_next from R.id.btn_next and btn_another from R.id.btn_another.
     */
    @BindView(R.id.btn_another)
    public Button btn_next, btn_another;
    @BindView(R.id.iv_baby_head)
    public ImageView iv_baby_head;
    @BindView(R.id.tv_baby_name)
    public TextView tv_baby_name;
    View rootView;
    @BindView(R.id.tv_baby_age)
    public TextView tv_baby_age;

    BabyStepListener stepListener;


    /**
     * Called from onInitView, so the host activity must already be attached. When the host's
     * babyCount is 4, "add another" becomes INVISIBLE; it keeps its layout space.
     */
    private void updateButtonState() {
        btn_next.setSelected(true);
        if (((BirthdayActivity) getActivity()).babyCount == 4) {

            btn_another.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onInitView(View view) {
        rootView = view;
        updateButtonState();
    }

    /**
     * Throws ClassCastException if the host does not implement BabyStepListener.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        stepListener = (BabyStepListener) activity;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public int getLayoutId() {
        return R.layout.layout_baby_list;
    }

    @Override
    public String getPageUrl() {
        return "obmeza://undefined";
    }

    /**
     * Called by BirthdayActivity after the birthday step. Gender 0 shows the boy icon and any
     * other value shows the girl icon. The birthday must be "yyyy-MM-dd"; if parsing fails, the
     * age text keeps its previous value and only a stack trace is printed.
     */
    public void bindBaby(BirthdayBean baby) {
        iv_baby_head.setImageResource(baby.getGender() == 0 ? R.drawable.boy_sel : R.drawable.girl_sel);
        tv_baby_name.setText(baby.getName());
        try {
            java.util.Date birthDay = DateUtils2.parseDate(baby.getBirthday(), "yyyy-MM-dd");

            String Age = DateUtils2.getAgeText(birthDay, getActivity());
            tv_baby_age.setText(Age);
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    /**
     * btn_next reports step 4, which BirthdayActivity.onStepDone handles in its empty default
     * case. btn_another reports step 3, which opens the confirmation dialog. Both pass a null
     * bean.
     */
    @OnClick({
            R.id.btn_next,
            R.id.btn_another})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                stepListener.onStepDone(4, null);
                break;
            case R.id.btn_another:
                stepListener.onStepDone(3, null);
                break;
            default:
                break;
        }

    }

}
