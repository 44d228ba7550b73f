/*
 * Runs the name step of the same flow: an edit field whose filter rejects input containing emoji,
 * and a next button that is selected only while the field is non-empty. A text watcher keeps the
 * name field in step with the edit text, and clicking next with a non-empty name hides the
 * keyboard and sends a name-only BirthdayBean to the host activity. The current name is written
 * into the fragment's arguments when the view is destroyed or state is saved, and read back into
 * the field on onActivityCreated. onResume clears the field when no saved state was found.
 */
package com.sytavel.obmeza.ui.account.view;

import org.aspectj.lang.JoinPoint;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvenor.base.BaseFrg;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.account.bean.BirthdayBean;
import com.sytavel.obmeza.utils.DensityUtils;
import com.sytavel.obmeza.widget.ClearableEditText;

import app.birthday.BirthdayCallback;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BabyNameFragment extends BaseFrg implements TextWatcher {

    @Override
    public String getPageUrl() {
        return "exampleapp://undefined";
    }

    InputFilter nameFilter;

    @BindView(R.id.btn_next)
    public Button btn_next;

    @BindView(R.id.auto_address_edit)
    public ClearableEditText auto_address_edit;

    View rootView;

    BirthdayCallback listener;
    /**
     * Mirrors the edit text after every change; null until the user types or a restore sets the
     * text.
     */
    String name;

    @Override
    protected void onContentViewReady(View view) {
        rootView = view;
        // The fragment itself is the watcher, so afterTextChanged drives the button state and the
        // name field.
        auto_address_edit.addTextChangedListener(this);
        installEmojiFilter();
    }

    private void installEmojiFilter() {
        nameFilter = new InputFilter() {
            // 正则表达式，屏蔽大部分emoji表情符号
            final Pattern pattern = Pattern .compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",Pattern.UNICODE_CASE| Pattern.CASE_INSENSITIVE);

            // Returning "" drops the whole inserted chunk if any character in it matches, so
            // pasted text with one emoji inserts nothing; returning null keeps the input
            // unchanged.
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Matcher matcher = pattern.matcher(source);
                if (matcher.find()) {
                    return "";
                }
                return null;
            }
        };
        InputFilter[] f = new InputFilter[]{nameFilter};
        // setFilters replaces the field's filter array, so any filters set earlier on it no longer
        // apply.
        auto_address_edit.setFilters(f);
    }

    private Bundle savedState;
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restoring needs auto_address_edit already bound, since restoreName sets its text.
        restoreFromArguments();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement BirthdayCallback or this cast throws.
        listener = (BirthdayCallback) activity;
    }

    @OnClick public void onClick(View view){
        String inputName = auto_address_edit.getText().toString();

        // An empty field makes the click do nothing, matching the unselected button.
        if (!TextUtils.isEmpty(inputName)) {
            DensityUtils.hideKeyboard(view, getHostActivity());
            // Only the name is filled in; passes 0 to the host with the bean.
            listener.onBirthdayChanged(0, new BirthdayBean(inputName, 0, ""));
        }
    }

    private void restoreName() {
        if (savedState == null){
            return;
        }
        // Setting the text fires afterTextChanged, which refreshes name and the button state.
        auto_address_edit.setText(savedState.getString("name"));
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
        restoreName();
        return true;
    }

    /**
     * Always returns a bundle, even when name is still null, so saveStateToArguments always stores
     * one.
     */
    private Bundle buildStateBundle(){
        Bundle bundle = new Bundle();
        bundle.putString("name",name);
        return bundle;
    }

    private void saveStateToArguments() {
        savedState = buildStateBundle();
        if (savedState != null){
            // Expects the fragment to have arguments, since a bundle is always built.
            Bundle arguments = getArguments();
            arguments.putBundle("SAVE_FRAGMENT_STATE",savedState);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Saving when the view goes away lets a later view of the same instance restore the typed
        // name.
        saveStateToArguments();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        saveStateToArguments();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_baby_name;
    }

    @Override
    public void onResume() {
        super.onResume();
        // savedState is null only when nothing was restored from the arguments, so a fresh step
        // starts empty with the button unselected.
        if (savedState == null) {
            auto_address_edit.setText("");
            btn_next.setSelected(!TextUtils.isEmpty(auto_address_edit.getText().toString()));
        }
    }

    @Override public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

    @Override public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override public void afterTextChanged(Editable editable) {
        // The button is selected only while the field has text; the name is read again from the
        // field here.
        btn_next.setSelected(!TextUtils.isEmpty(auto_address_edit.getText().toString()));
        name = auto_address_edit.getText().toString();
    }

    /** The click body that BabyNameClickInvoker runs once the login aspect lets the click through. */
    static void handleNextClick(BabyNameFragment host, View view, JoinPoint joinPoint) {
        host.onClick(view);
    }
}
