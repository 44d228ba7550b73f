/*
 * Shows the languages the user can pick and applies or returns the choice. getData asks the server
 * for its language strings, and filterLanguages matches them against the client's Language enum
 * into languageList. If the server list is empty or the request fails, every enum constant is
 * listed. A tap either saves the language and restarts the app through LanguageUtils, or hands the
 * choice back to the caller as an activity result and finishes; handleClickEvent, read from the
 * launching intent, picks which. Two adapters share languageList: LanguageSetAdapter is the one
 * attached to the RecyclerView and handles clicks through its listener, while LanguageAdapter
 * builds plain TextView rows with their own click handling.
 */
package com.sytavel.obmeza.ui.setting;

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

import com.selvenor.base.BaseAct;
import com.selvenor.rxbus.RxBus;
import com.selvenor.utils.Language;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;
import com.sytavel.obmeza.ui.account.decoration.CurrencyDcr;
import com.sytavel.obmeza.utils.LanguageUtils;
import com.sytavel.obmeza.utils.PrefStore;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.obmeza.lib_patui.utils.ViewUtils;
import com.trello.rxlifecycle2.android.ActivityEvent;

import event.LanguageChangedEvent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.track.TrackDispatcher;

import org.json.JSONObject;

import result.ResultCode;

/**
 * 语言设置页面
 */
public class LanguageSettingAct extends BaseAct {

    /**
     * Filled only by filterLanguages and cleared at the start of each getData. LanguageAdapter
     * keeps this same list object, so it sees every change without being handed a new list.
     */
    private final List<Language> languageList = new ArrayList<>();
    private LanguageSetAdapter listAdapter;
    private RecyclerView.Adapter<LanguageViewHolder> recyclerAdapter;

    /**
     * Read in onCreate with a default of true, so a launch without the extra restarts the app on a
     * tap instead of returning a result.
     */
    private boolean handleClickEvent;
    private static final String BUNDLE_KEY_HANDLE_CLICK_EVENT = "BUNDLE_KEY_HANDLE_CLICK_EVENT";

    /**
     * Null when the caller passed an empty langSelect, because start only puts the extra for a
     * non-empty value.
     */
    private String selectedLanguage;

    private static final String LANG_SELECT = "LANG_SELECTED"; //传入指定语言显示选中状态

    /**
     * Launches for a result so that, in the returning mode, the caller's onActivityResult receives
     * the chosen ordinal and name under requestCode.
     */
    public static void start(Activity activity, boolean handleClickEvent, int requestCode, String langSelect) {
        Intent intent = new Intent(activity, LanguageSettingAct.class);
        intent.putExtra(BUNDLE_KEY_HANDLE_CLICK_EVENT, handleClickEvent);
        if (!TextUtils.isEmpty(langSelect)) {
            intent.putExtra(LANG_SELECT, langSelect);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Assigned by LanguageSettingAct_ViewBinding from the view with id rv; it is non-null only
     * after binding has run.
     */
    @BindView(R.id.rv)
    RecyclerView lv_language;

    @Override
    public String getPageUrl() {
        return "obmeza://setting/language";
    }

    @Override
    public String getPageName() {
        return "setting_language";
    }

    @Override
    public int getLayoutId() {
        return R.layout.lo_currency_setting;
    }

    /**
     * position is an index into Language.values(). With position 2, lanName is lans[2].displayName
     * and languageTag is lans[2].stringKey. A negative or too-large position leaves both empty, so
     * the element id becomes "setting_language--default-001" and the tag is "".
     */
    public static void trackLanguageClick(Context context, int position, String refer) {
        Language[] lans = Language.values();
        String lanName = "";
        String languageTag = "";
        if (position >= 0 && position < lans.length) {
            Language language = lans[position];
            lanName = language.displayName;
            languageTag = language.stringKey;
        }

        // The display name is folded into the element id through String.format, and the stringKey
        // travels as a separate field with an empty JSON payload.
        TrackDispatcher.trackClick(new TrackClickBean(
                "obmeza://setting/language",
                refer,
                "setting_language",
                "setting_language_cell",
                String.format("setting_language-%s-default-001", lanName),
                languageTag,
                new JSONObject())
        );
    }

    /**
     * Both the success and error callbacks end in filterLanguages. If the server gives nothing
     * usable, the empty local list makes the screen fall back to the full enum.
     * bindUntilEvent(DESTROY) drops a response that arrives after the activity is destroyed. If
     * the activity is paused when the response comes, neither callback fills the list.
     */
    @Override
    public void getData() {
        super.getData();
        languageList.clear();
        // Captured by the observer below; it stays empty on an error or a null or empty response,
        // which is what triggers the fallback in filterLanguages.
        List<String> languages = new ArrayList<>();
        showLoading();
        // 获取服务端可用语言列表
        api2.ApiServices.getSettingService().getLanguagelist()
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .compose(api2.ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<List<String>>(this) {

                    @Override
                    public void onResponse(List<String> data) {
                        if (LanguageSettingAct.this.isPaused()) return;
                        if (data != null && data.size() > 0) {
                            languages.addAll(data);
                        }
                        LanguageSettingAct.this.showEmpty();
                        filterLanguages(languages);
                    }

                    @Override
                    public void onErrors(Throwable errors) {
                        if (LanguageSettingAct.this.isPaused()) return;
                        LanguageSettingAct.this.showEmpty();
                        filterLanguages(languages);
                    }
                });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both extras must be read before the adapters are built, since LanguageAdapter copies
        // selectedLanguage in its constructor.
        handleClickEvent = getIntent().getBooleanExtra(BUNDLE_KEY_HANDLE_CLICK_EVENT, true);
        selectedLanguage = getIntent().getStringExtra(LANG_SELECT);
        // 如果不处理点击事件，默认是点击之后给结果
        if (Util.isRtl()) {
            getCommonHeaderView().setTitle("Language");
        } else {
            getCommonHeaderView().setTitle(getString(R.string.language));
        }
        recyclerAdapter = new LanguageAdapter(this, languageList, selectedLanguage);
        listAdapter = new LanguageSetAdapter(this);
        // When no language was passed in, the adapter's own current selection is written back to
        // itself, so it keeps its default mark.
        listAdapter.setSelectedLanguage(TextUtils.isEmpty(selectedLanguage) ? listAdapter.getSelectedLanguage() : selectedLanguage);
        // Order of steps: the LanguageChangedEvent is posted and the click tracked before
        // branching, so both modes send them. The enum ordinal comes from the item's constant
        // name. The restart mode also raises the SHOULD_UPLOAD_APP_INFO flag first.
        listAdapter.setOnItemClickListener((position, item, tag) -> {
            RxBus.getInstance().post(new LanguageChangedEvent());
            this.trackLanguageClick(this.getActivity(), Language.ordinalOf(item.name()), "obmeza://settings");
            if (handleClickEvent) {
                PrefStore.putBooleanSetting("SHOULD_UPLOAD_APP_INFO", true);
                LanguageUtils.setLanguageAndRestart(this.getActivity(), Language.ordinalOf(item.name()));
            } else {
                Intent intent = new Intent();
                // The result carries the enum ordinal and displayName, with the result code taken
                // from ResultCode.LANGUAGE_SELECTED.
                intent.putExtra("SELECTED_LANGUAGE_POSITION", Language.ordinalOf(item.name()));
                intent.putExtra("SELECTED_LANGUAGE_NAME", item.displayName);
                this.setResult(ResultCode.LANGUAGE_SELECTED.getCode(), intent);
                this.finish();

            }
        });
        lv_language.addItemDecoration(new CurrencyDcr());
        lv_language.setAdapter(listAdapter);
        lv_language.setLayoutManager(new LinearLayoutManager(this));

        // Called last so the list view, adapter and click listener exist before results can
        // arrive.
        getData();
    }

    /**
     * Each server string is trimmed and compared with every constant's languageTag and then its
     * name(). A constant is added once per server entry that matches it, in server-list order. So
     * " X " matches a constant whose languageTag or name is "X", a repeated entry adds that
     * constant twice, and an unknown entry adds nothing. If the server list is non-empty but
     * nothing matches, languageList ends up empty. Only an empty input falls back to all
     * constants, in declaration order.
     */
    private void filterLanguages(List<String> clientLanguageList) {
        Language[] clientLanguages = Language.values();
        if (clientLanguageList.size() != 0) {
            for (String item : clientLanguageList) {
                for (Language language : clientLanguages) {
                    if (language.languageTag != null && language.languageTag.equals(item.trim())) {
                        languageList.add(language);
                        // Skips the name check for this constant, so one whose languageTag and
                        // name both equal the entry is not added twice.
                        continue;
                    }
                    if (language.name().equals(item.trim())) {
                        languageList.add(language);
                    }
                }
            }
        } else {
            for (Language language : clientLanguages) {
                languageList.add(language);
            }
        }

        // The attached adapter receives the list, while recyclerAdapter, which already holds the
        // same list object, is the one notified.
        listAdapter.setDataList(languageList);
        recyclerAdapter.notifyDataSetChanged();
    }

    /**
     * Builds rows for a list it shares with the activity and does not copy. The activity is held
     * through a WeakReference that every holder receives, so row click handlers do not keep a
     * destroyed activity reachable.
     */
    private static final class LanguageAdapter extends RecyclerView.Adapter<LanguageViewHolder> {
        private final WeakReference<LanguageSettingAct> activityRef;
        private final List<Language> languages;
        private final String selectedLanguage;

        LanguageAdapter(LanguageSettingAct act, List<Language> languages, String selectedLanguage) {
            activityRef = new WeakReference<>(act);
            this.languages = languages;
            this.selectedLanguage = selectedLanguage;
        }

        @Override
        public void onBindViewHolder(@NonNull LanguageViewHolder holder, int position) {
            // Binds the enum ordinal looked up from the constant's name, not the adapter position,
            // so a holder click reports the language's place in Language.values().
            holder.onBindViewHolder(Language.ordinalOf(languages.get(position).name()), languages.get(position).displayName);
        }

        @NonNull
        @Override
        public LanguageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Rows are created in code, 50 design dp high with 20 dp start and 30 dp end padding.
            // Locale text direction with view-start alignment makes text and the end-side check
            // icon follow right-to-left layouts.
            final Context context = parent.getContext();
            TextView textView = new TextView(context);
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT,
                    ViewUtils.designDpToPx(50f));
            textView.setLayoutParams(layoutParams);
            textView.setTextSize(14);
            textView.setPaddingRelative(
                    ViewUtils.designDpToPx(20f),
                    0,
                    ViewUtils.designDpToPx(30f),
                    0);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setBackgroundColor(Color.WHITE);
            textView.setTextDirection(View.TEXT_DIRECTION_LOCALE);
            textView.setTextAlignment(View.TEXT_ALIGNMENT_VIEW_START);
            return new LanguageViewHolder(textView, activityRef, selectedLanguage);
        }

        @Override
        public int getItemCount() {
            return languages.size();
        }
    }

    /**
     * Holds the language ordinal and name from the last successful bind; onItemClicked reads these
     * fields, so a click reports whatever was bound most recently.
     */
    private static final class LanguageViewHolder extends RecyclerView.ViewHolder {

        private int position;
        private String languageName;
        @Nullable
        private final String selectedLanguage;

        LanguageViewHolder(@NonNull View itemView,
                           WeakReference<LanguageSettingAct> activityRef,
                           String selectedLanguage) {
            super(itemView);
            this.selectedLanguage = selectedLanguage;
            itemView.setOnClickListener(v -> onItemClicked(activityRef, v));
        }

        /**
         * Ignores the tap when the weak reference is cleared or the activity is destroyed or
         * finishing. Unlike the LanguageSetAdapter listener, this path posts no
         * LanguageChangedEvent and tracks the click only in the restart mode.
         */
        private void onItemClicked(WeakReference<LanguageSettingAct> activityRef, View v) {
            LanguageSettingAct context = activityRef.get();
            if (context == null || context.isDestroyed() || context.isFinishing()) {
                return;
            }
            if (context.handleClickEvent) {
                PrefStore.putBooleanSetting("SHOULD_UPLOAD_APP_INFO", true);
                LanguageSettingAct.trackLanguageClick(context, position, "obmeza://settings");
                LanguageUtils.setLanguageAndRestart(context, position);
            } else {
                Intent intent = new Intent();
                intent.putExtra("SELECTED_LANGUAGE_POSITION", position);
                intent.putExtra("SELECTED_LANGUAGE_NAME", languageName);
                context.setResult(ResultCode.LANGUAGE_SELECTED.getCode(), intent);
                context.finish();
            }
        }

        /**
         * A position of -1 returns before any field is set, leaving the holder with its previous
         * values. A null name stores the position but leaves the text untouched. The selected row
         * is the one whose name matches selectedLanguage ignoring case. When none was passed in,
         * it is the one matching LanguageUtils' current app language name instead.
         */
        void onBindViewHolder(int position, String languageName) {
            if (position == -1) {
                return;
            }
            this.position = position;
            this.languageName = languageName;
            if (this.languageName == null) {
                return;
            }
            TextView textView = itemView instanceof TextView ? (TextView) itemView : null;
            if (textView == null) {
                return;
            }
            Resources resources = null;
            if (itemView.getContext() != null) {
                resources = itemView.getContext().getResources();
            }
            textView.setText(languageName);
            boolean useSelectedLanguage = !TextUtils.isEmpty(selectedLanguage);
            if (useSelectedLanguage ? languageName.equalsIgnoreCase(selectedLanguage) : (itemView.getContext() != null && languageName.equalsIgnoreCase(LanguageUtils.getLanguageName(itemView.getContext())))) {
                // The check icon goes in the end slot and the text turns red. The else branch must
                // undo both, because holders are recycled and would otherwise keep another row's
                // selected look.
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.icon_filter, 0);
                if (resources != null) {
                    textView.setTextColor(resources.getColor(R.color.text_price_red));
                }
            } else {
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                if (resources != null) {
                    textView.setTextColor(resources.getColor(R.color.text_dark_gray));
                }
            }
        }
    }
}
