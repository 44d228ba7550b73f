/*
 * Lets the user pick boy or girl for a baby profile and, on "next", hands the choice to the host
 * activity as a BirthdayBean. The boy and girl icons act as a two-way toggle through their
 * selected state, mirrored in the gender field. The choice is kept in a nested bundle inside the
 * fragment arguments when the view is destroyed or instance state is saved. It is reapplied in
 * onActivityCreated, replacing the boy default set when the content view is ready.
 */
package com.sytavel.obmeza.ui.account.view;

import org.aspectj.lang.JoinPoint;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvenor.base.BaseFrg;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.account.bean.BirthdayBean;

import app.birthday.BirthdayCallback;

public class BabySexFragment extends BaseFrg {

    @BindView(R.id.btn_next)
    public Button btn_next;
    @BindView(R.id.iv_boy)
    public ImageView iv_boy;
    @BindView(R.id.iv_girl)
    public ImageView iv_girl;

    /**
     * Set in onAttach by casting the host activity, so a host that does not implement
     * BirthdayCallback fails there with a ClassCastException.
     */
    BirthdayCallback listener;

    View contentView;
    // -1 none selected, 0 boy, 1 girl
    int gender = -1;

    private Bundle savedState;

    @OnClick()
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                // The next button only forwards once an icon is selected; buildBirthday reads the
                // icons, not the gender field.
                if (iv_boy.isSelected() || iv_girl.isSelected()) {
                    listener.onBirthdayChanged(1, buildBirthday());
                }
                break;
            case R.id.iv_boy:
                // Tapping the icon that is already selected does nothing, so the toggle never
                // clears both icons.
                if (view.isSelected()) {
                    return;
                }
                btn_next.setSelected(true);
                iv_girl.setSelected(false);
                iv_boy.setSelected(true);
                gender = 0;
                break;
            case R.id.iv_girl:
                if (view.isSelected()) {
                    return;
                }
                btn_next.setSelected(true);
                iv_boy.setSelected(false);
                iv_girl.setSelected(true);
                gender = 1;
                break;
            default:
                break;
        }
    }

    private void restoreSelection() {
        if (savedState != null) {
            // getInt returns 0 when the key is absent, so a bundle without "gender" restores as
            // boy; values other than -1, 0 and 1 leave the views and field untouched.
            int gender = savedState.getInt("gender");
            switch (gender) {
                case -1:
                    iv_boy.setSelected(false);
                    iv_girl.setSelected(false);
                    btn_next.setSelected(false);
                    this.gender = gender;
                    break;
                case 0:
                    iv_boy.setSelected(true);
                    iv_girl.setSelected(false);
                    btn_next.setSelected(true);
                    this.gender = gender;
                    break;
                case 1:
                    iv_boy.setSelected(false);
                    iv_girl.setSelected(true);
                    btn_next.setSelected(true);
                    this.gender = gender;
            }
        }
    }

    /**
     * Returns true only when the arguments carry a saved nested bundle, after reapplying its
     * selection to the views.
     */
    private boolean restoreSavedState() {
        Bundle baseBundle = getArguments();
        if (baseBundle != null) {
            savedState = baseBundle.getBundle("SAVE_FRAGMENT_STATE");
            if (savedState != null) {
                restoreSelection();
                return true;
            }
        }
        return false;
    }



    private Bundle buildSavedState() {
        Bundle bundle = new Bundle();
        bundle.putInt("gender", gender);
        return bundle;
    }


    /**
     * Writing into the arguments bundle keeps the choice with the fragment instance, so it is
     * still there when the view is rebuilt; getArguments() must be non-null here.
     */
    private void saveState() {
        savedState = buildSavedState();
        if (savedState != null) {
            getArguments().putBundle("SAVE_FRAGMENT_STATE", savedState);
        }
    }

    public BirthdayBean buildBirthday() {
        // Boy maps to 0 and anything else to 1, so with boy selected the bean gets 0 and with girl
        // selected it gets 1.
        return new BirthdayBean("", iv_boy.isSelected() ? 0 : 1, "");

    }

    @Override
    public int getContentLayoutId() {
        return R.layout.layout_baby_sex;
    }

    @Override
    public String getPageUrl() {
        return "obmeza://undefined";
    }

    @Override
    protected void onContentViewReady(View view) {
        contentView = view;
        // Boy is the default selection, which also enables the next button before any tap.
        iv_boy.setSelected(true);
        btn_next.setSelected(true);
        gender = 0;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle saved) {
        super.onActivityCreated(saved);
        // Runs after the view exists, so a saved selection overrides the default chosen in
        // onContentViewReady.
        restoreSavedState();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        listener = (BirthdayCallback) activity;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        saveState();
    }

    @Override
    public void onSaveInstanceState(@NonNull final Bundle outState) {
        super.onSaveInstanceState(outState);
        saveState();
    }

    /** The click body that BabySexClickInvoker runs once the login aspect lets the click through. */
    static void handleClick(BabySexFragment host, View view, JoinPoint joinPoint) {
        host.onClick(view);
    }
}
