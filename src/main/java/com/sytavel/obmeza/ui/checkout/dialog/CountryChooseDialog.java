/*
 * Bottom sheet that hosts a state or country chooser fragment under a header with a back button.
 * The constructor takes the preselected index, which reaches the child fragment through its
 * arguments. onCreateView inflates the layout, sets the header title from titleType and commits
 * the child fragment into the container. Page tracking and hide and reshow come from
 * BaseCheckoutBottomSheetDialog, which reports this sheet under a fixed page URL.
 */
package com.sytavel.obmeza.ui.checkout.dialog;

import dialog.DialogConstants;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.selvenor.view.CommonHeaderView;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.databinding.CheckoutDialogBinding;
import com.sytavel.obmeza.ui.address.StateOrCountryChooseActivity;
import com.sytavel.obmeza.ui.address.fragment.StateOrCountryChooseFragment;

public class CountryChooseDialog extends BaseCheckoutBottomSheetDialog {
    public static final String FRAGMENT_TAG = "CountryChooseDialog";
    private CheckoutDialogBinding binding;
    /**
     * -1 stands for no preselection; a null index passed to the constructor also maps to -1.
     */
    private int selectedIndex = -1;

    @Override
    public int getEnterAnimation() {return DialogConstants.ANIM_ENTER;}

    @Override
    public int getExitAnimation() {return DialogConstants.ANIM_EXIT;}
    /**
     * Private and static; 0 picks the select_state title and any other value picks select_country.
     */
    private static int titleType = 0;
    private StateOrCountryChooseFragment stateFragment;
    private StateOrCountryChooseActivity.IntentConfigurer listener2;

    private int mode;
    /**
     * Used when the fragment framework recreates the dialog; such an instance has selectedIndex -1
     * and mode 0.
     */
    public CountryChooseDialog() { }

    public CountryChooseDialog(Integer chosenIndex, StateOrCountryChooseActivity.IntentConfigurer listener, int listener1){
        super();
        listener2 = listener;
        selectedIndex = chosenIndex == null ? -1 : chosenIndex;
        mode = listener1;
    }

    private void showChooserFragment() {
        // The child fragment is created once per dialog and reused, so its arguments keep the
        // index from first creation.
        if (stateFragment == null) {
            stateFragment = new StateOrCountryChooseFragment();
            Bundle data = new Bundle();
            data.putBoolean("formHomeSetting", false);
            data.putInt("key_bundle_index", selectedIndex);
            stateFragment.setArguments(data);
        }
        // replace with the kept fragment swaps out whatever occupies the container, so repeated
        // calls do not stack fragments.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, stateFragment, FRAGMENT_TAG)
                .commit();
    }

    private void setupHeader() {
        binding.headerView.setTitle(titleType == 0 ? R.string.select_state : R.string.select_country);
        binding.headerView.setOnClickLeftViewListener(new CommonHeaderView.BackClickListener() {
            @Override
            public void onBackClick() {
                dismiss();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent instead of the container, so no layout params from the
        // container apply to the root.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.checkout_dialog_checkout_country_choose, null, false);

        setupHeader();
        // commit only schedules the replace, so it executes after this method has returned the
        // root that holds fragment_container.
        showChooserFragment();

        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public String getFragmentTag() {
        return FRAGMENT_TAG;
    }

    @Override
    public String getPageUrl() {
        return "obmeza://select_country" ;
    }
}
