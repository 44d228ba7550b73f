/*
 * An address search screen: as the user types, it asks the address client for matches in the given
 * country, shows only the entries whose Type is "Address", and sends the chosen one back to the
 * caller as an activity result. Text changes go to searchAddresses; a tap on a row goes to
 * selectAddress, which fetches the full record and finishes the screen. The searching flag is
 * shared by the text watcher, both request callbacks and the row clicks, so only one request runs
 * at a time. When a search returns, its callback compares the query with the current text and
 * searches again if they differ. If the user leaves without picking a row, finish returns the
 * typed text instead.
 */
package com.sytavel.obmeza.ui.account;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.WindowManager;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseRecycleAdapter;
import com.sytavel.obmeza.bean.LoqateUtil;
import app.network.http.AddressApiClient;
import app.network.http.JsonResponseCallback;
import com.sytavel.obmeza.utils.ViewUtils;
import app.ui.KeyboardVisibilityListener;
import com.sytavel.obmeza.widget.ClearableEditTextWithIcon;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import pullrefresh.lizhiyun.com.baselibrary.base.BaseAct;
import pullrefresh.lizhiyun.com.baselibrary.view.CommonHeaderView;
import pullrefresh.lizhiyun.com.baselibrary.view.statelayout.StateLayoutHelper;

@SuppressLint("NonConstantResourceId")
public class LoqateAutoAddressActivity extends BaseAct {
    @BindView(R.id.address_edit)
    ClearableEditTextWithIcon addressEdit;

    @BindView(R.id.address_list)
    RecyclerView addressList;
    private LoqateAddressAdapter adapter;
    private String countryCode;
    private String initialText;
    /**
     * Created in onCreate and shared by finish and selectAddress, so the extras each of them adds
     * end up on the same result intent.
     */
    private Intent resultIntent;

    // Set while a request is in flight; blocks new searches and item clicks.
    private boolean searching = false;

    /**
     * resultSent stops finish from overwriting a result that selectAddress already set;
     * textPrefilled makes the keyboard setup for prefilled text run only on the first text change.
     */
    private boolean resultSent = false, textPrefilled = false;
    /**
     * Opens the screen with request code 10008; onCreate reads the two extras back under the same
     * keys.
     */
    public static void start(Activity activity, String countryCode, String initText) {
        Intent intent = new Intent(activity, LoqateAutoAddressActivity.class);
        intent.putExtra("extraCountry", countryCode);
        intent.putExtra("extraText", initText);
        activity.startActivityForResult(intent, 10008);
    }


    @Override
    public void finish() {
        // Closing without a selection still returns RESULT_OK, carrying whatever is in the field
        // as AUTO_BACK_STRING.
        if (!resultSent) {
            resultIntent.putExtra("AUTO_BACK_STRING", addressEdit.getText().toString());
            setResult(Activity.RESULT_OK, resultIntent);
        }

        ViewUtils.hideKeyboard(addressEdit, this);
        super.finish();
        overridePendingTransition(R.anim.slide_stay, R.anim.slide_out_bottom);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        countryCode = getIntent().getStringExtra("extraCountry");
        initialText = getIntent().getStringExtra("extraText");

        // Has to exist before any path can reach finish, which writes into it.
        resultIntent = new Intent();
        CommonHeaderView headerView = getHeaderView();
        headerView.setTitle(getString(R.string.address_line_1));
        headerView.setIcon(R.drawable.icon_close_black);
        headerView.setRightViewVisiable(View.GONE);

        adapter = new LoqateAddressAdapter();
        addressList.setLayoutManager(new LinearLayoutManager(this));
        addressList.setAdapter(adapter);

        addressEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Non-empty text starts a search; clearing the field only empties the list and
                // sends no request.
                if (!TextUtils.isEmpty(editable)) {
                    searchAddresses(editable.toString());
                    // With prefilled text, the setText call further down fires this watcher, so
                    // focus and keyboard are set up here once, with the cursor after the initial
                    // text (for "1 Main St", position 9).
                    if (!TextUtils.isEmpty(initialText) && !textPrefilled) {
                        prepareSoftInput();
                        KeyboardVisibilityListener.showKeyboard(LoqateAutoAddressActivity.this, addressEdit);
                        addressEdit.setFocusable(true);
                        addressEdit.requestFocus();
                        addressEdit.setSelection(initialText.length());
                        textPrefilled = true;
                    }
                    // Set after the call, so the first keystroke sends a request and later
                    // keystrokes return early in searchAddresses until the callback clears the
                    // flag and catches up with the latest text.
                    searching = true;
                } else {
                    adapter.clear();
                }
            }
        });

        // Prefilled text goes through the watcher above, which handles focus; an empty field gets
        // focus and the keyboard directly.
        if (!TextUtils.isEmpty(initialText)) {
            addressEdit.setText(initialText);
        } else {
            prepareSoftInput();
            KeyboardVisibilityListener.showKeyboard(LoqateAutoAddressActivity.this, addressEdit);
            addressEdit.setFocusable(true);
            addressEdit.requestFocus();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_auto_address;
    }

    @Override
    public String getPageUrl() {
        return "obmeza://undefined";
    }

    @Override
    public void onClickLoadingLayout(View view) {
        StateLayoutHelper.handleLoadingLayoutClick(this, view);
    }

    private void searchAddresses(String query) {
        // Any search or selection in flight makes this a no-op; the running request's callback
        // picks up the newest text later.
        if (searching) return;
        AddressApiClient.getInstance().findByText(query, this.countryCode, new JsonResponseCallback<LoqateUtil.LoqateListData>(LoqateUtil.LoqateListData.class, this) {
            @Override
            public void onSuccess(Object tag, LoqateUtil.LoqateListData response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Replaces the list with the filtered rows; any exception while
                            // building or showing them is caught and printed, so the callback goes
                            // on to the follow-up check below.
                            List<LoqateUtil.LoqateSimpleData> rows = filterAddresses(response.Items); adapter.clear(); adapter.addAllWithNotifyAll(rows);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // Search again if the text changed while this request was running.
                if (searching) {
                    // The flag is cleared first so the recursive call passes its guard, then set
                    // again. For example, typing "1", "12", "123" sends only "1"; when it returns,
                    // the text is "123", so "123" is searched next.
                    searching = false;
                    if (!query.equals(addressEdit.getText().toString())) {
                        // If the field was emptied while the request ran, the list is cleared
                        // instead of searching again.
                        if (!TextUtils.isEmpty(addressEdit.getText())) {
                            searchAddresses(addressEdit.getText().toString());
                            searching = true;
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    adapter.clear();
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                // Same follow-up as on success, so a failed request still clears the flag and
                // still searches again for newer text.
                if (searching) {
                    searching = false;
                    if (!query.equals(addressEdit.getText().toString())) {
                        if (!TextUtils.isEmpty(addressEdit.getText())) {
                            searchAddresses(addressEdit.getText().toString());
                            searching = true;
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    adapter.clear();
                                }
                            });
                        }
                    }
                }
            }
        });
    }

    private void selectAddress(String id, String text) {
        // Sets the flag for the rest of the screen's life, so further taps and searches are
        // ignored while the record is fetched and the screen closes.
        if (searching) return;
        searching = true;
        AddressApiClient.getInstance().retrieveAddress(id, new JsonResponseCallback<LoqateUtil.LoqateAllRequest>(LoqateUtil.LoqateAllRequest.class, this) {
            @Override
            public void onSuccess(Object tag, LoqateUtil.LoqateAllRequest response) {
                // Marked before finish, so finish keeps this result instead of replacing it with
                // the raw text.
                resultSent = true;
                resultIntent.putExtra("AUTO_BACK_STRING", text);
                // Only the first item of a non-empty response is returned as AUTO_BACK_DATA;
                // otherwise the caller gets just the row text.
                if (response != null && response.Items != null && !response.Items.isEmpty()) {
                    resultIntent.putExtra("AUTO_BACK_DATA", response.Items.get(0));
                }
                setResult(Activity.RESULT_OK, resultIntent);
                finish();
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                // A failed lookup still returns RESULT_OK with the row text, but with no
                // AUTO_BACK_DATA extra.
                resultSent = true;
                resultIntent.putExtra("AUTO_BACK_STRING", text);
                setResult(Activity.RESULT_OK, resultIntent);
                finish();
            }
        });
    }

    /** The keyboard comes up with the screen and the list is resized above it. */
    private void prepareSoftInput() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Shows each LoqateSimpleData in mDataList with an AddressAutoHolder inflated from
     * item_address_auto.
     */
    private class LoqateAddressAdapter extends BaseRecycleAdapter<LoqateUtil.LoqateSimpleData> {

        public LoqateAddressAdapter() {
            super(LoqateAutoAddressActivity.this);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((AddressAutoHolder) holder).bind(mDataList.get(position), position);
        }

        @Override
        public @NonNull
        RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new AddressAutoHolder(inflater.inflate(R.layout.item_address_auto, parent, false));
        }
    }

    /**
     * Keeps the original order and drops every entry whose Type is not exactly "Address"; for
     * example, the types [Address, Container, Address] leave two rows.
     */
    private List<LoqateUtil.LoqateSimpleData> filterAddresses(List<LoqateUtil.LoqateSimpleData> ad) {
        List<LoqateUtil.LoqateSimpleData> res = new ArrayList<>();
        for (int i = 0; i < ad.size(); i++) {
            if (ad.get(i).Type.equals("Address"))
                res.add(ad.get(i));
        }
        return res;
    }

    public class AddressAutoHolder extends RecyclerView.ViewHolder {
        TextView addressText;

        public AddressAutoHolder(@NonNull View itemView) {
            super(itemView);
            addressText = itemView.findViewById(R.id.address_text);
        }

        private void onItemClick(LoqateUtil.LoqateSimpleData data, View v) {
            // The same guard as in selectAddress, so a tap during a search or selection does
            // nothing.
            if (searching) return;
            selectAddress(data.Id, data.Text);
        }

        public void bind(LoqateUtil.LoqateSimpleData ad, int pos) {
            // The row shows the Text in bold followed by a space and the Description in plain
            // style; for example, Text "1 Main St" and Description "Springfield" show as "1 Main
            // St Springfield" with only the first part bold.
            SpannableString boldStr = new SpannableString(ad.Text);
            boldStr.setSpan(new StyleSpan(Typeface.BOLD), 0, boldStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            addressText.setText(boldStr);
            addressText.append(String.format(" %s",ad.Description));
            addressText.setOnClickListener(v -> onItemClick(ad, v));
        }
    }
}
