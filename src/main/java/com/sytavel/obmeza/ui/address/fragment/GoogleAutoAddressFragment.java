/*
 * Lets the user type an address, lists Google Places predictions for it, and returns the chosen or
 * typed address to the host activity. The text watcher drives searchAddress, and the shared
 * searching flag allows one lookup at a time. Each result callback searches again if the text
 * changed meanwhile. Tapping a row calls fetchAddressDetails, which fills resultIntent;
 * finishWithResult passes that intent to any PaymentInfoFragment4 in the checkout activity, then
 * sets it as the activity result and finishes.
 */
package com.sytavel.obmeza.ui.address.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.selvenor.base.BaseFrg;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseRecycleAdapter;
import com.sytavel.obmeza.bean.LoqateUtil;
import com.sytavel.obmeza.config.AppLocalConfig;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.ui.payment.PaymentInfoFragment4;
import com.sytavel.obmeza.utils.DensityUtils;
import com.sytavel.obmeza.utils.GooglePlacesHelper;
import com.sytavel.obmeza.widget.ClearableEditTextWithIcon;
import com.obmeza.lib_patui.utils.TextStyleUtils;

import app.function.ThrowingAction;
import app.ui.KeyboardVisibilityListener;

public class GoogleAutoAddressFragment extends BaseFrg {


    /**
     * Country passed to every Places call; null when there are no arguments or the "extraCountry"
     * key is absent.
     */
    private String country;
    /**
     * When non-empty, fillInitialText puts it in the field, which fires the text watcher and
     * starts the first search.
     */
    private String initialText;

    /**
     * True while a prediction lookup or place fetch runs; searches and taps return early while it
     * is set, so keystrokes during a lookup are picked up only by the re-search in the result
     * callbacks.
     */
    private boolean searching = false;
    /**
     * Ensures the cursor is moved to the end of initialText only on the first non-empty text.
     */
    private boolean initialTextApplied = false;
    /**
     * Once set, finishWithTypedText does nothing, so the selected result is kept.
     */
    private boolean addressSelected = false;

    private Handler handler = new Handler();
    /**
     * Holds the AUTO_BACK_STRING and AUTO_BACK_DATA extras; assigned only in onContentViewReady.
     */
    private Intent resultIntent;

    // Created lazily on the first lookup and reused afterwards.
    private AutocompleteSessionToken sessionToken = null;

    @BindView(R.id.address_edit)
    ClearableEditTextWithIcon addressEdit;

    @BindView(R.id.address_list)
    RecyclerView addressList;

    @BindView(R.id.ln_container)
    ConstraintLayout lnContainer;
    private AddressAutoAdapter addressAdapter;

    /**
     * Read once at construction; picks the layout, the cancel button and the row text style.
     */
    private boolean newStyle = AppLocalConfig.getInstance().address_component_status();
    private TextView cancelView;

    @Override
    protected void onContentViewReady(View view) {
        // tv_cancel is looked up only in the new style; tapping it finishes the activity without
        // calling setResult.
        if (newStyle){
            cancelView = view.findViewById(R.id.tv_cancel);
            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getHostActivity() != null){
                        getHostActivity().finish();
                    }
                }
            });
        }

        resultIntent = new Intent();
        // Arguments are read before setup and filling, because fillInitialText uses initialText
        // and every lookup uses country.
        readArguments();
        setupViews();
        fillInitialText();
    }

    @Override
    public void onDestroyView() {
        DensityUtils.hideKeyboard(addressEdit, getContext());
        super.onDestroyView();
        // Drops a pending showKeyboard runnable so it cannot touch the view after it is destroyed.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
    }

    @Override
    public int getContentLayoutId() {
        if (newStyle){
            return R.layout.address_fragment_auto_address_google_new;
        }else{
            return R.layout.address_fragment_auto_address_google;

        }
    }

    private void readArguments() {
        if (getArguments() == null) return;
        Bundle bundle = getArguments();
        country = bundle.getString("extraCountry");
        initialText = bundle.getString("extraText");
    }

    /**
     * Takes its context from addressEdit, so it relies on that field being bound before setupViews
     * creates it.
     */
    private class AddressAutoAdapter extends BaseRecycleAdapter<LoqateUtil.LoqateSimpleData> {
        public AddressAutoAdapter() {
            super(GoogleAutoAddressFragment.this.addressEdit.getContext());
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new AddressAutoHolder(inflater.inflate(R.layout.address_recycle_item_address_auto, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((AddressAutoHolder) holder).bindData(mDataList.get(position), position);
        }
    }

    /**
     * Non-static so it can read newStyle and searching and call fetchAddressDetails on the
     * fragment.
     */
    public class AddressAutoHolder extends RecyclerView.ViewHolder {
        TextView addressText;

        public AddressAutoHolder(@NonNull View itemView) {
            super(itemView);
            addressText = itemView.findViewById(R.id.address_text);
            if (newStyle){
                TextStyleUtils.setStyle16Color(addressText, R.color.pat_black_1);

            }
        }

        private void onItemClick(LoqateUtil.LoqateSimpleData data, View v) {
            // Ignores taps while a lookup or fetch runs, so a second tap cannot start a second
            // fetch.
            if (searching) {
                return;
            }

            fetchAddressDetails(data.Id, data.Text, data.mainAddress);
        }

        /**
         * Renders Text in bold followed by a space and Description in normal weight, e.g. Text "A"
         * and Description "B" give bold "A" then " B".
         */
        public void bindData(LoqateUtil.LoqateSimpleData data, int pos) {
            SpannableString ss = new SpannableString(data.Text);
            ss.setSpan(new StyleSpan(Typeface.BOLD), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            addressText.setText(ss);
            addressText.append(String.format(" %s", data.Description));
            addressText.setOnClickListener(v -> onItemClick(data, v));
        }
    }

    private void fetchAddressDetails(String addressId, String addressText, String mainAddress) {
        if (searching) {
            return;
        }
        searching = true;
        GooglePlacesHelper.getInstance().fetchPlace(addressId, new ThrowingAction() {
            @Override
            public void run() throws Exception {
                // The suggestion text is stored first as a fallback, so it is returned even when
                // the status is non-zero or no parts come back.
                addressSelected = true;
                resultIntent.putExtra("AUTO_BACK_STRING", addressText);
                GooglePlacesHelper helper = GooglePlacesHelper.getInstance();
                if (helper.getStatus() == 0) {
                    GooglePlacesHelper.AddressParts parts = helper.consumeResult();
                    if (parts != null) {
                        // With parts, the string becomes the route and structured data is added;
                        // Line1 is the prediction's mainAddress, not a value from the parts.
                        resultIntent.putExtra("AUTO_BACK_STRING", parts.route);
                        LoqateUtil.LoqateCompleteData data = new LoqateUtil.LoqateCompleteData();
                        data.Line1 = mainAddress;
                        data.ProvinceName = parts.adminArea;
                        data.Province = parts.adminAreaShort;
                        // City falls back to postalTown when locality is null or empty.
                        if (!TextUtils.isEmpty(parts.locality)) {
                            data.City = parts.locality;
                        } else {
                            data.City = parts.postalTown;
                        }
                        data.PostalCode = parts.postalCode;
                        resultIntent.putExtra("AUTO_BACK_DATA", data);
                    }
                }
                finishWithResult();
            }
        }, country);
    }

    private void searchAddress(final String query) {
        if (searching) {
            return;
        }

        // One token is created on the first search and reused for every later lookup of this
        // fragment.
        if (sessionToken == null) {
            sessionToken = AutocompleteSessionToken.newInstance();
        }
        GooglePlacesHelper.getInstance().findPredictions(sessionToken, query, country, new GooglePlacesHelper.AddressLookupCallback() {

            @Override
            public void onNoResults() {
                // The flag is cleared before returning, though nothing is shown.
                if (isPageDestroyed()) {
                    searching = false;
                    return;
                }
                getHostActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        addressAdapter.clear();
                    }
                });
                if (searching) {
                    searching = false;
                    // If the user typed more during this lookup, the current text is searched; the
                    // flag is set again after the call because searchAddress returns early while
                    // it is true.
                    if (!query.equals(addressEdit.getText().toString()) && !TextUtils.isEmpty(addressEdit.getText())) {
                        searchAddress(addressEdit.getText().toString());
                        searching = true;
                    }
                }
            }

            @Override
            public void onResults(@NonNull String[] ids, @NonNull String[] baseTexts, @NonNull String[] fullTexts) {
                if (isPageDestroyed()) return;
                getHostActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failure while building or setting the list is printed and otherwise
                        // ignored.
                        try {
                            addressAdapter.setDataList(LoqateUtil.LoqateSimpleData.generateList(ids, baseTexts, fullTexts));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                if (searching) {
                    searching = false;

                    // The text changed while this lookup ran: search again for the current text.
                    if (!query.equals(addressEdit.getText().toString())) {
                        // If the field is now empty, the rows just posted are cleared instead of
                        // searching.
                        if (!TextUtils.isEmpty(addressEdit.getText())) {
                            searchAddress(addressEdit.getText().toString());
                            searching = true;
                        } else {
                            getHostActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    addressAdapter.clear();
                                }
                            });
                        }
                    }
                }
            }
        });

    }

    private void setupViews() {
        addressAdapter = new AddressAutoAdapter();
        addressList.setLayoutManager(new LinearLayoutManager(getContext()));
        addressList.setAdapter(addressAdapter);
        addressEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty text starts a search; empty text clears the list and resets the flag,
                // so the next keystroke searches at once.
                if (!TextUtils.isEmpty(s)) {
                    searchAddress(s.toString());
                    // First non-empty text after a prefill: the keyboard is shown and the cursor
                    // placed after initialText.
                    if (!TextUtils.isEmpty(initialText) && !initialTextApplied) {
                        showKeyboard();
                        addressEdit.setSelection(initialText.length());
                        initialTextApplied = true;
                    }
                    // Set after searchAddress so its own guard lets this call through; later
                    // keystrokes only change the text, which the callback compares with its query.
                    searching = true;
                } else {
                    addressAdapter.clear();
                    searching = false;
                }
            }
        });
    }

    private void showKeyboard() {
        // Focus and keyboard are requested after a 300 ms delay.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                addressEdit.setFocusable(true);
                addressEdit.requestFocus();
                KeyboardVisibilityListener.showKeyboard(getHostActivity(), addressEdit);
            }
        }, 300);
    }

    private void finishWithResult() {
        if (getHostActivity() == null)
            return;
        DensityUtils.hideKeyboard(addressEdit, getHostActivity());

        // let the result for payment consume first.
        PaymentInfoFragment4 frag = PaymentInfoFragment4.findInstance(ObmezaApplication.getCheckoutActivity());
        if (frag != null) {
            getHostActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    frag.handleActivityResult(10008, Activity.RESULT_OK, resultIntent);
                }
            });
        }

        getHostActivity().setResult(Activity.RESULT_OK, resultIntent);
        getHostActivity().finish();
    }

    private void fillInitialText() {
        // setText fires afterTextChanged, which searches the prefill and shows the keyboard there;
        // with no initial text the keyboard is shown here.
        if (!TextUtils.isEmpty(initialText)) {
            addressEdit.setText(initialText);
        } else {
            showKeyboard();
        }
    }

    /**
     * Returns the raw typed text as AUTO_BACK_STRING without AUTO_BACK_DATA, unless a suggestion
     * was already selected.
     */
    public void finishWithTypedText() {
        if (!addressSelected) {
            if (addressEdit.getText() != null) {
                resultIntent.putExtra("AUTO_BACK_STRING", addressEdit.getText().toString());
            }
            finishWithResult();
        }
    }

    @Override
    public String getPageUrl() {
        return "obmeza://undefined";
    }

}
