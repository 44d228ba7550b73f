/*
 * A bottom-sheet form of the installment plan list. It places PlanListFragment in its child
 * fragment manager with its own arguments, and closes when the image is tapped. The scene code is
 * read in onAttach. On dismiss, if that code equals SCENE_CODE_SELECT_PLAN_AFTER_ADD_CARD's
 * request code and no plan was chosen, the hosting CheckoutActivity3 is asked to reload the
 * checkout. Callers mark a choice by setting planSelected to true.
 */
package com.sytavel.obmeza.ui.checkout;

import dialog.DialogConstants;

import android.content.Context;
import android.content.DialogInterface;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.track.EventTracker;

import com.sytavel.obmeza.BaseActivity;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.databinding.GuidelineImageBinding;
import com.sytavel.obmeza.ui.checkout.fragment.PlanListFragment;
import com.sytavel.obmeza.utils.EventCode;
import com.obmeza.lib_patui.dialog.PatBottomSheetDialogFragment;

import org.json.JSONObject;

public class PlanListDialog extends PatBottomSheetDialogFragment {
    private GuidelineImageBinding binding;
    /**
     * The value is -1 when the arguments lack the key and 0 when there are no arguments at all;
     * either way, the reload on dismiss is controlled only by the comparison in onDismiss.
     */
    private int sceneCode;
    /**
     * Public so outside code can record that a plan was chosen before dismissal; while it is
     * false, a dismiss in the add-card scene triggers the reload.
     */
    public boolean planSelected = false;
    private final EventTracker tracker;

    /**
     * The framework recreates fragments through this constructor, which leaves tracker null, so no
     * events are sent from a recreated dialog.
     */
    public PlanListDialog() {
        tracker = null;
    }

    /**
     * Events are sent only when the context is a BaseActivity; otherwise tracker is null and
     * trackEvent returns early.
     */
    public PlanListDialog(Context context){
        if(context instanceof BaseActivity) {
            tracker = ((BaseActivity) context).getTracker();
        } else {
            tracker = null;
        }
    }

    @Override
    public int getDialogHeightMode() {
        return DialogConstants.HEIGHT_MODE;
    }

    @Override
    public int getDialogWidthMode() {
        return DialogConstants.WIDTH_MODE;
    }

    private void trackEvent(String id, String referer, String widId, @NonNull JSONObject window_params) {
        if(tracker == null) return;
        tracker.trackEventWithObject(id, referer, widId, window_params);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // onAttach runs before onCreate, onCreateView and onDismiss, so sceneCode is set before
        // anything reads it.
        readSceneArgument();
    }

    private void setupClickListeners() {
        binding.image.setOnClickListener(this::onCloseClick);
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void readSceneArgument() {
        BaseBundle arguments = getArguments();
        if(arguments == null) {
            return;
        }
        sceneCode = arguments.getInt("BUNDLE_KEY_PLAN_SCENE", -1);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set in onCreate, before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.MyMinDialogWidth);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the dialog fragment attaches the returned root itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.activity_plan_list, container, false);
        Fragment fragment = new PlanListFragment();
        fragment.setArguments(getArguments());
        // The child fragment manager ties the list fragment's lifecycle to this dialog rather than
        // to the activity.
        getChildFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment, PlanListFragment.class.getSimpleName()).commit();
        setupClickListeners();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        trackEvent("checkout_payment_installment_pw", "checkout_payment_installment-ins-pw-001", "checkout-ins-pw-001", new JSONObject());
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Both conditions must hold: the add-card scene, and no plan chosen. A host other than
        // CheckoutActivity3 gets no reload.
        if(sceneCode == EventCode.SCENE_CODE_SELECT_PLAN_AFTER_ADD_CARD.getRequestCode() && !planSelected) {
            FragmentActivity activity = getActivity();
            if(activity instanceof CheckoutActivity3) {
                ((CheckoutActivity3)activity).reloadCheckout();
            }
        }
    }
}
