/*
 * Runs an address autocomplete screen: each edit to the address field sends a find request for
 * that text and the country, and the reply fills a RecyclerView of suggestions. Tapping a
 * suggestion of type "Address" retrieves its full record, while any other type lists the entries
 * inside that container. The searching flag stops typing from starting a second text search while
 * one is running, and the reply callbacks search again with the latest text. Every exit path
 * writes extras into the one shared resultIntent, passes it to PaymentInfoFragment4 when that is
 * found, sets it as the host activity's result and finishes the activity.
 */
package com.sytavel.obmeza.ui.address.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.selvenor.base.BaseFrg;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseRecycleAdapter;
import com.sytavel.obmeza.bean.LoqateUtil;
import com.sytavel.obmeza.config.AppLocalConfig;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.ui.payment.PaymentInfoFragment4;
import com.sytavel.obmeza.utils.DensityUtils;
import com.sytavel.obmeza.utils.UnderlinedClickableSpan;
import com.sytavel.obmeza.widget.ClearableEditTextWithIcon;
import com.obmeza.lib_patui.utils.TextStyleUtils;

import app.network.http.AddressApiClient;
import app.network.http.JsonResponseCallback;
import app.ui.KeyboardVisibilityListener;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;

public class LoqateAutoAddressFragment extends BaseFrg {


  @BindView(R.id.address_edit) ClearableEditTextWithIcon addressEdit;
  @BindView(R.id.address_list) RecyclerView addressList;
  @BindView(R.id.empty_view) View emptyView;
  @BindView(R.id.tv_auto_empty) TextView tvAutoEmpty;
  @BindView(R.id.ln_container) ConstraintLayout lnContainer;
  private TextView tvCancel;
  /**
   * Read once in the constructor; it picks the screen layout, the item layout, whether the cancel
   * button is wired and the item text style.
   */
  private boolean useNewStyle;
  private AddressSuggestAdapter addressAdapter;

  private String country;
  private String initialText;
  /**
   * Created in onContentViewReady before any path can add extras; the keys used are
   * AUTO_BACK_STRING, AUTO_BACK_DATA and AUTO_BACK_IS_CLICK_MANUALLY.
   */
  private Intent resultIntent;
  /**
   * True while a text search is in flight, and from the start of an address retrieval onward;
   * while it is set, new text searches and suggestion taps are ignored.
   */
  private boolean searching = false;
  /**
   * Makes the caret and keyboard setup for prefilled text run only on the first non-empty edit.
   */
  private boolean initialTextApplied = false;
  /**
   * Set by each path that has already filled resultIntent, so returnTypedText does not overwrite
   * it and finish a second time.
   */
  private boolean resultDelivered = false;

  /**
   * Runs the delayed keyboard request; its pending callbacks are dropped in onDestroyView.
   */
  private Handler handler = new Handler();

  public LoqateAutoAddressFragment() {
    useNewStyle = AppLocalConfig.getInstance().address_component_status();
  }

  /**
   * Lists the entries inside the container with the given id, using the current field text and the
   * country, and replaces the list with them. Unlike searchAddresses it neither checks nor changes
   * searching and leaves emptyView as it is.
   */
  private void loadSuggestions(String containerId) {
    AddressApiClient.getInstance().findInContainer(
            addressEdit.getText().toString(),
            country,
            containerId,
            new JsonResponseCallback<LoqateUtil.LoqateListData>(LoqateUtil.LoqateListData.class,getContext()) {
              @Override
              public void onSuccess(Object tag, LoqateUtil.LoqateListData result) {

                if(isPageInvalid()) return;
                // The list is updated on the UI thread, and the page is checked again when the
                // runnable runs because the fragment may have gone away in the meantime.
                getHostActivity().runOnUiThread(new Runnable() {
                  @Override
                  public void run() {
                    if(isPageInvalid()) return;
                    getHostActivity().runOnUiThread(new Runnable() {
                      @Override
                      public void run() {
                        if(isPageInvalid()) return;
                        addressAdapter.setDataList(result.Items);
                      }
                    });
                  }
                });
              }

            });
  }

  /**
   * Fetches the full record for a chosen address id and finishes with it. searching is set here
   * and never cleared, so later taps and searches stay blocked while the request runs, and both
   * outcomes then close the screen.
   */
  private void selectAddress(String id, final String text) {
    if (searching) {
      return;
    }
    searching = true;
    AddressApiClient.getInstance().retrieveAddress(id, new JsonResponseCallback<LoqateUtil.LoqateAllRequest> (LoqateUtil.LoqateAllRequest.class, getContext()) {
          @Override
          public void onSuccess(Object tag, LoqateUtil.LoqateAllRequest result) {
            if(isPageInvalid()) return;
            resultDelivered = true;

            // The tapped suggestion text is returned even when the reply has no items.
            resultIntent.putExtra("AUTO_BACK_STRING", text);
            if (result != null) {
              if(result.Items != null && !result.Items.isEmpty()){
                LoqateUtil.LoqateCompleteData data = result.Items.get(0);
                // A null first item returns before finishWithResult, which leaves the screen open
                // with resultDelivered already set.
                if(data == null) return;
                // An empty Line1 is filled from what the user typed, so the caller gets a first
                // line whenever the field has text.
                if(TextUtils.isEmpty(data.Line1)){
                  if(addressEdit != null && addressEdit.getText() != null)
                      data.Line1 = addressEdit.getText().toString();
                }
                resultIntent.putExtra("AUTO_BACK_DATA", data);
              }
            }
            finishWithResult();
          }

          // On failure only the suggestion text is returned, without AUTO_BACK_DATA.
          @Override
          public void onFailure(Call call, IOException exp) {
            super.onFailure(call, exp);
            if(isPageInvalid()) return;
            resultDelivered = true;

            resultIntent.putExtra("AUTO_BACK_STRING", text);
            finishWithResult();
          }
        }
    );
  }

  /**
   * Sends a find request for text unless one is already running. The caller sets searching right
   * after this returns, which marks the request as in flight; the callbacks clear it and, if the
   * field changed in the meantime, search again with the new text.
   */
  private void searchAddresses(final String text) {
    if (searching) {
      return;
    }
    AddressApiClient.getInstance().findByText(
            text,
            country,
            new JsonResponseCallback<LoqateUtil.LoqateListData>(LoqateUtil.LoqateListData.class, getContext()) {

              @Override
              public void onSuccess(Object tag, LoqateUtil.LoqateListData result) {
                if(isPageInvalid()) return;

                getHostActivity().runOnUiThread(new Runnable() {
                  @Override
                  public void run() {
                    try {
                      if(isPageInvalid()) return;

                      // Missing or empty items show the empty hint; otherwise the hint is hidden.
                      if(result.Items == null || result.Items.size()==0){
                        emptyView.setVisibility(View.VISIBLE);
                      }else{
                        emptyView.setVisibility(View.GONE);
                      }
                      addressAdapter.setDataList(result.Items);
                    } catch (Exception e){
                      e.printStackTrace();
                    }

                  }
                });

                // Text changed while this search was running: search again with the current text
                if (searching) {
                  searching = false;
                  // Example: a search for "10 Dow" returns while the field reads "10 Down"; the
                  // strings differ, so "10 Down" is searched and searching is raised again. If the
                  // field had been cleared, the list is cleared instead, and if the strings match,
                  // searching stays false until the next edit.
                  if (!text.equals(addressEdit.getText().toString())) {
                    if (!TextUtils.isEmpty(addressEdit.getText())) {
                      searchAddresses(addressEdit.getText().toString());
                      // Raised only after the call, because searchAddresses returns early while
                      // searching is true.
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

              @Override
              public void onFailure(Call call, IOException exp) {
                super.onFailure(call, exp);
                if(isPageInvalid()) return;
                if(addressEdit == null || !searching) return;
                if (searching) {
                  searching = false;
                  // Same catch-up as on success: a changed, non-empty field is searched again, and
                  // an emptied one clears the list.
                  if (!text.equals(addressEdit.getText().toString())) {
                    if (!TextUtils.isEmpty(addressEdit.getText())) {
                      searchAddresses(addressEdit.getText().toString());
                      searching = true;
                    } else {
                      if(getHostActivity() == null){
                        return;
                      }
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
            }
    );
  }

  /**
   * Order matters: resultIntent must exist before any click can write to it, and arguments must be
   * read before fillInitialText uses initialText. The list and text watcher must be set up before
   * fillInitialText, because setting the text fires the watcher, which searches and fills
   * addressAdapter.
   */
  @Override protected void onContentViewReady(View v) {
    if(useNewStyle){
      tvCancel = v.findViewById(R.id.tv_cancel);
      // Closes the host activity without setting a result here.
      tvCancel.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if(getHostActivity() == null)
            return;
          getHostActivity().finish();
        }
      });
    }
    resultIntent = new Intent();
    readArguments();
    setupEmptyHint();
    setupList();
    fillInitialText();
  }


  /**
   * Builds the empty-state hint: the whole string is grey, and the part matching
   * auto_address_empty2 becomes a link that closes the screen and asks for manual entry.
   */
  private void setupEmptyHint() {
    String emptyHint = getString(R.string.auto_address_empty);
    SpannableString spannableString = new SpannableString(emptyHint);
    spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.text_high_light_gray)),
            0, emptyHint.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    // For example, if the link text starts at index 12 and is 14 characters long, the spans cover
    // 12 up to 26, end exclusive; indexOf gives -1 when the text is not found, and then no link is
    // added.
    int start_index = emptyHint.indexOf(getString(R.string.auto_address_empty2));
    int end_index = start_index + getString(R.string.auto_address_empty2).length();

    UnderlinedClickableSpan clickableSpan = new UnderlinedClickableSpan() {
      @Override
      public void onClick(View widget) {
        // Manual entry returns an empty string together with AUTO_BACK_IS_CLICK_MANUALLY set to
        // true.
        resultDelivered = true;
        resultIntent.putExtra("AUTO_BACK_STRING", "");
        resultIntent.putExtra("AUTO_BACK_IS_CLICK_MANUALLY", true);
        finishWithResult();
      }
      @Override
      public void updateDrawState(TextPaint ds) {
        ds.setColor(getResources().getColor(R.color.grey));
        ds.setUnderlineText(false);
      }
    };
    if(start_index >=0 && start_index <= end_index) {
      spannableString.setSpan(new UnderlineSpan(), start_index, end_index, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
      spannableString.setSpan(clickableSpan, start_index, end_index, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
      spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#358DDE")), start_index, end_index, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    // LinkMovementMethod lets the clickable span receive taps.
    tvAutoEmpty.setMovementMethod(LinkMovementMethod.getInstance());
    tvAutoEmpty.setText(spannableString);
  }


  /**
   * The adapter is built here because its constructor reads addressEdit's context, which exists
   * only after the views are bound.
   */
  private void setupList() {
    addressAdapter = new AddressSuggestAdapter();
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
        // Clearing the field empties the list without sending a request.
        if (TextUtils.isEmpty(s)) {
          addressAdapter.clear();
        } else {
          searchAddresses(s.toString());
          // The first non-empty change after a prefilled text moves the caret to the end of that
          // text and opens the keyboard, once only.
          if(!TextUtils.isEmpty(initialText) && !initialTextApplied){
            showKeyboardDelayed();
            addressEdit.setSelection(initialText.length());
            initialTextApplied = true;
          }
          // Marks the request just sent as in flight. If a search was already running, the call
          // above returned early, and that reply's callback searches again with the latest text.
          searching = true;
        }
      }
    });

  }

  /**
   * Reads the extraCountry and extraText arguments; with no arguments both stay null.
   */
  private void readArguments() {
    if(getArguments() == null){
      return;
    }
    country = getArguments().getString("extraCountry");
    initialText = getArguments().getString("extraText");
  }


  /**
   * Focuses the field and opens the keyboard 300 ms later through handler.
   */
  private void showKeyboardDelayed() {
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {

        addressEdit.setFocusable(true);
        addressEdit.requestFocus();
        KeyboardVisibilityListener.showKeyboard(getHostActivity(),addressEdit);
      }
    }, 300);
  }


  /**
   * Hands resultIntent to PaymentInfoFragment4, found in the checkout activity, as request code
   * 10008 with RESULT_OK. It also sets the same intent as the host activity's result and finishes
   * the host. With no host activity nothing happens.
   */
  private void finishWithResult() {
    if(getHostActivity() == null)
      return;
    DensityUtils.hideKeyboard(addressEdit, getHostActivity());
    PaymentInfoFragment4 fragment = PaymentInfoFragment4.findInstance(ObmezaApplication.getCheckoutActivity());
    if(fragment != null){
      getHostActivity().runOnUiThread(new Runnable() {
        @Override
        public void run() {
          fragment.handleActivityResult(10008, Activity.RESULT_OK, resultIntent);
        }
      });
    }

    getHostActivity().setResult(Activity.RESULT_OK, resultIntent);
    getHostActivity().finish();
  }

  @Override
  public void onDestroyView() {
    // Hides the keyboard and drops pending keyboard callbacks, so a delayed runnable does not
    // touch the field after the view is gone.
    DensityUtils.hideKeyboard(addressEdit, getContext());
    super.onDestroyView();
    if(handler != null)
      handler.removeCallbacksAndMessages(null);
  }

  /**
   * With prefilled text the watcher handles the keyboard and caret; otherwise the keyboard is
   * opened directly.
   */
  private void fillInitialText() {
    if (!TextUtils.isEmpty(initialText)) {
      addressEdit.setText(initialText);
    } else {
      showKeyboardDelayed();
    }
  }

  /**
   * Returns whatever is typed as AUTO_BACK_STRING and finishes, unless a result has already been
   * delivered.
   */
  public void returnTypedText() {
    if (!resultDelivered) {
      if (addressEdit.getText() != null) {
        resultIntent.putExtra("AUTO_BACK_STRING", addressEdit.getText().toString());
      }
      finishWithResult();
    }
  }

  @Override public int getContentLayoutId() {
    if(useNewStyle){
      return R.layout.address_fragment_auto_address_new;
    }
    return R.layout.address_fragment_auto_address;
  }

  @Override public String getTrackingPath() {
    return "obmeza://undefined";
  }

  /**
   * Shows LoqateUtil.LoqateSimpleData items, with the item layout chosen by useNewStyle.
   */
  private class AddressSuggestAdapter extends BaseRecycleAdapter<LoqateUtil.LoqateSimpleData> {

    public AddressSuggestAdapter() {
      super(addressEdit.getContext());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      return new AddressAutoHolder(inflater.inflate( useNewStyle ? R.layout.address_recycle_item_address_auto_new_style: R.layout.address_recycle_item_address_auto, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
      ((AddressAutoHolder)holder).bind(mDataList.get(position), position);


    }
  }

  public class AddressAutoHolder extends RecyclerView.ViewHolder{

    TextView addressText;
    ImageView arrowView;

    public AddressAutoHolder(@NonNull View itemView) {
      super(itemView);
      addressText = itemView.findViewById(R.id.address_text);
      arrowView = itemView.findViewById(R.id.container_arrow);
      if(useNewStyle){
        TextStyleUtils.setDefaultStyle14(addressText);
      }
    }

    /**
     * Taps are ignored while searching is set, so a list from an older search cannot start a
     * retrieval or container lookup mid-search.
     */
    private void onItemClick(LoqateUtil.LoqateSimpleData data, View v) {
      if (searching) {
        return;
      }
      if ("Address".equalsIgnoreCase(data.Type)) {
        selectAddress(data.Id, data.Text);
      } else {
        loadSuggestions(data.Id);
      }
    }

    /**
     * Shows Text in bold followed by a space and Description. The arrow is hidden for Address
     * items, which finish the screen when tapped, and shown for other types, which open their
     * container list. Items with null data or Text are left unbound.
     */
    public void bind(LoqateUtil.LoqateSimpleData data, int position) {

      if(data != null && data.Text != null){
        SpannableString styledAddressText = new SpannableString(data.Text);
        styledAddressText.setSpan(new StyleSpan(Typeface.BOLD), 0, styledAddressText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        addressText.setText(styledAddressText);
        addressText.append(String.format(" %s", data.Description));
        if ("Address".equalsIgnoreCase(data.Type)) {
          arrowView.setVisibility(View.GONE);
        } else {
          arrowView.setVisibility(View.VISIBLE);
        }
        addressText.setOnClickListener(v -> onItemClick(data, v));
      }

    }

  }

}
