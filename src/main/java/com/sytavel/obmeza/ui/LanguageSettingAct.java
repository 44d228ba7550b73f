/*
 * Screen listing the display name of each Language value, with one row marked as selected. start
 * opens it for a result, passing a flag and an optional preselected label in the Intent. A tap
 * either applies the language directly and tracks it, or, when the flag is false, returns the
 * row's position and name as the activity result and finishes. Row positions equal
 * Language.values() indices because getData builds the list in that order, and the tracking and
 * setLanguage calls rely on that. onCreate must create the adapter before calling getData, which
 * notifies it.
 */
package com.sytavel.obmeza.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.sytavel.obmeza.R;
import result.ResultCode;
import com.sytavel.obmeza.ui.account.decoration.CurrencyDcr;
import com.sytavel.obmeza.utils.CommonUtils;
import com.sytavel.obmeza.utils.CurrencySettingHelper;
import com.sytavel.obmeza.utils.PrefStore;
import com.sytavel.obmeza.utils.EventTracker;
import com.sytavel.obmeza.utils.LanguageUtils;
import com.sytavel.obmeza.utils.tracking.TrackEvent;

import com.selvenor.utils.Language;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import pullrefresh.lizhiyun.com.baselibrary.base.BaseAct;
import pullrefresh.lizhiyun.com.baselibrary.view.statelayout.StateLayoutUtils;

/**
 * 语言设置
 */
public class LanguageSettingAct extends BaseAct {

    @BindView(R.id.rv)
    RecyclerView lv_language;
    /**
     * Display names in Language.values() order; shared by reference with LanguageAdapter and
     * refilled in place by getData.
     */
    private final List<String> languages = new ArrayList<>();

    /**
     * Label passed by start; null when it was empty, in which case rows are compared with the
     * current language name instead.
     */
    private String selectedLanguage;

    // 是否需要在选中某个语言时, 自动完成选择操作
    private boolean handleClickEvent;

    /**
     * 跳转至语言选择界面
     *
     * @param activity            调用者
     * @param handleClickEvent    是否需要自动完成 语言属性重设
     * @param requestCode         请求操作Code
     * @param localeLanguageLabel 已选的语言
     */
    public static void start(Activity activity, boolean handleClickEvent,
                             int requestCode, String localeLanguageLabel) {
        Intent intent = new Intent(activity, LanguageSettingAct.class);
        intent.putExtra("BUNDLE_KEY_HANDLE_CLICK_EVENT", handleClickEvent);

        // The label extra is left out when empty, so onCreate reads null and the list falls back
        // to the current language.
        if (!TextUtils.isEmpty(localeLanguageLabel)) {
            intent.putExtra("LANG_SELECTED", localeLanguageLabel);
        }
        // requestCode comes back to the caller's onActivityResult when a row is picked with
        // handleClickEvent false.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * position is an index into Language.values(); outside 0 to length-1 the tracked label is
     * empty, so -1 or values().length both send "". The event's page is this screen's uri and from
     * is the caller's source.
     */
    public static void reportLanguageSelected(Context context, int position, String from) {
        Language[] languages = Language.values();
        final String label;
        if (position < 0 || position >= languages.length) {
            label = "";
        } else {
            label = languages[position].stringKey;
        }
        EventTracker.track(new TrackEvent("obmeza://setting/language", from, label,
                new JSONObject()));
    }

    @Override
    public void getData() {
        super.getData();
        // Rebuilt from the enum on each call, with no request, so the list fills synchronously;
        // adapter must already exist.
        languages.clear();
        for (Language lang : Language.values()) {
            languages.add(lang.displayName);
        }
        adapter.notifyDataSetChanged();
    }

    private RecyclerView.Adapter<LanguageViewHolder> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing flag defaults to true, so an Intent not built by start makes taps apply the
        // language directly.
        handleClickEvent = getIntent().getBooleanExtra("BUNDLE_KEY_HANDLE_CLICK_EVENT", true);
        selectedLanguage = getIntent().getStringExtra("LANG_SELECTED");
        if (CommonUtils.isEnglishLocale()) getHeaderView().setTitle("Language");
        else getHeaderView().setTitle(getString(R.string.language));
        // Created before getData, which calls notifyDataSetChanged on it; the selected label is
        // fixed into the adapter here.
        adapter = new LanguageAdapter(this, languages, selectedLanguage);
        lv_language.addItemDecoration(new CurrencyDcr());
        lv_language.setAdapter(adapter);
        lv_language.setLayoutManager(new LinearLayoutManager(this));
        getData();
    }

    @Override
    public int getLayoutId() {
        // Reuses the currency screen's layout, whose RecyclerView with id rv is the one
        // lv_language binds to.
        return R.layout.lo_currency_setting;
    }

    @Override
    public String getPageUri() {
        return "obmeza://setting/language";
    }

    @Override
    public void onClickLoadingLayout(View v) {
        StateLayoutUtils.handleClick(this, v);
    }

    private static final class LanguageViewHolder extends RecyclerView.ViewHolder {
        /**
         * Fixed when the holder is created, from the label passed to start.
         */
        @Nullable
        private final String selectedLanguageName;
        /**
         * position and languageName come from the latest bind, so a tap acts on the row currently
         * shown.
         */
        private int position;
        private String languageName;

        LanguageViewHolder(@NonNull View itemView,
                           WeakReference<LanguageSettingAct> activityRef, String language) {
            super(itemView);
            selectedLanguageName = language;
            itemView.setOnClickListener((v) -> onItemClick(activityRef, v));
        }

        private void onItemClick(WeakReference activityRef, View view) {
            final LanguageSettingAct activity = ((LanguageSettingAct) activityRef.get());
            if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                return;
            }

            if (activity.handleClickEvent) {
                PrefStore.putBooleanSetting("SHOULD_UPLOAD_APP_INFO", true);
                reportLanguageSelected(activity, position, "obmeza://settings");
                CurrencySettingHelper.setLanguageSelected(true);
                LanguageUtils.setLanguage(activity, position);
            } else {
                // 不需要重设语言属性, 保存至结果, 交给父Act处理
                Intent result = new Intent();
                // Otherwise the caller receives the position and display name and applies them
                // itself; the result code is ResultCode.LANGUAGE_SELECTED.
                result.putExtra("SELECTED_LANGUAGE_POSITION", position);
                result.putExtra("SELECTED_LANGUAGE_NAME", languageName);

                activity.setResult(ResultCode.LANGUAGE_SELECTED.getCode(), result);
                activity.finish();
            }
        }

        void onBindViewHolder(int position, String languageName) {
            this.position = position;
            this.languageName = languageName;
            if (this.languageName == null) return;

            final TextView tv;
            final View itemView = this.itemView;
            if (itemView instanceof TextView) {
                tv = (TextView) itemView;
            } else {
                tv = null;
            }

            if (tv == null) return;
            final Resources res = itemView.getContext() == null ? null : itemView.getContext().getResources();
            tv.setText(languageName);

            boolean isSelected;
            // With no preselected label, the row is compared, ignoring case, with
            // LanguageUtils.getLanguageName for the view's context; otherwise with the label, so
            // label "english" marks the row English.
            if (TextUtils.isEmpty(selectedLanguageName)) {
                isSelected = itemView.getContext() != null
                        && languageName.equalsIgnoreCase(LanguageUtils.getLanguageName(itemView.getContext()));
            } else {
                isSelected = languageName.equalsIgnoreCase(selectedLanguageName);
            }

            // Drawable and color are both reset in the else branch, because holders are recycled
            // across rows.
            if (isSelected) {
                tv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.icon_filter, 0);
                if (res != null) tv.setTextColor(res.getColor(R.color.text_price_red));
            } else {
                tv.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                if (res != null) tv.setTextColor(res.getColor(R.color.text_dark_gray));
            }
        }
    }

    private static final class LanguageAdapter extends RecyclerView.Adapter<LanguageViewHolder> {
        /**
         * Weak reference handed to every holder, so rows do not keep a finished activity alive.
         */
        private final WeakReference<LanguageSettingAct> activityRef;
        /**
         * Same list instance as the activity's languages.
         */
        private final List<String> languages;
        private final String selectedLanguage;

        LanguageAdapter(LanguageSettingAct activity, List<String> languages, String selectedLanguage) {
            this.activityRef = new WeakReference<>(activity);
            this.languages = languages;
            this.selectedLanguage = selectedLanguage;
        }

        @Override
        public void onBindViewHolder(@NonNull LanguageViewHolder holder, int position) {
            holder.onBindViewHolder(position, languages.get(position));
        }

        @NonNull
        @Override
        public LanguageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Rows are TextViews built in code, which the instanceof check in onBindViewHolder
            // relies on; height and padding match the currency list.
            TextView tv = new TextView(parent.getContext());
            tv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dp(50)));
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setBackgroundColor(Color.WHITE);
            tv.setPaddingRelative(CommonUtils.dp(20), 0, CommonUtils.dp(30), 0);
            tv.setTextSize(14f);
            tv.setTextDirection(View.TEXT_DIRECTION_LOCALE);
            tv.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
            return new LanguageViewHolder(tv, activityRef, selectedLanguage);
        }

        @Override
        public int getItemCount() {
            return languages.size();
        }
    }
}
