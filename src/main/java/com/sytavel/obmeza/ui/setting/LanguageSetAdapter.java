/*
 * List adapter for choosing a language: it holds the selected language's display name and binds
 * each Language row through LanguageSetHolder, which compares that name to mark the chosen row.
 */
package com.sytavel.obmeza.ui.setting;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selvenor.utils.Language;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseRecycleAdapter;
import com.sytavel.obmeza.utils.LanguageUtils;

public class LanguageSetAdapter extends BaseRecycleAdapter<Language> {
    private String selectedLanguage = null;

    public LanguageSetAdapter(Context context) {
        super(context);
    }

    public String getSelectedLanguage() {
        return selectedLanguage;
    }

    public void setSelectedLanguage(String displayName) {
        // An empty or null name falls back to LanguageUtils.getLanguageName; every row is then
        // rebound so the tick moves to the new choice.
        selectedLanguage = TextUtils.isEmpty(displayName)? LanguageUtils.getLanguageName(mContext): displayName;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        LanguageSetHolder baseRewardsHolder = (LanguageSetHolder) viewHolder;
        // Passes position, item, context and this adapter, which the holder reads for the selected
        // name and the click listener.
        baseRewardsHolder.onBindView(position, mDataList.get(position), mContext, this);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LanguageSetHolder(inflater.inflate(R.layout.item_language_select_style, parent, false));
    }

}
