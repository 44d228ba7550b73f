/*
 * Shows a bottom-sheet dialog with primary, secondary and dismiss buttons and reports the first
 * two to an AvatarListener supplied by the caller. showWithListener stores the listener and then
 * shows the dialog. Each button handler closes the dialog first; the dismiss button also clears
 * the home-position entries in AppLocalConfig instead of calling the listener. onViewCreated sets
 * the window animation and transparent background and makes the dialog cancelable by back press or
 * an outside tap.
 */
package com.sytavel.obmeza.ui.account.view;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.config.AppLocalConfig;
import com.sytavel.obmeza.databinding.ActionSheetBaseBinding;
import com.obmeza.lib_patui.dialog.PatBottomSheetDialogFragment;

public class ChooseAvatarDialog extends PatBottomSheetDialogFragment {
    private ActionSheetBaseBinding binding;
    /**
     * Held only in memory, so a dialog recreated by the system has no listener and its buttons
     * just close it.
     */
    private AvatarListener listener;

    public interface AvatarListener {
        void onPrimaryAction();

        void onSecondaryAction();
    }

    @Override
    public int getDialogWidth() {
        return 0;
    }

    @Override
    public int getDialogHeight() {
        return 0;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.MyMinDialogWidth);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The temporary LinearLayout serves only as a parent so the root's layout parameters are
        // resolved; with attachToRoot false the view is not added to it.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dlg_choose_avatar, new LinearLayout(getContext()), false);
        bindClickListeners();
        return binding.getRoot();
    }

    private void bindClickListeners() {
        binding.btnPrimary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is closed before the listener runs, so a listener that opens another
                // screen does so after this one is gone.
                dismiss();
                if (listener != null) {
                    listener.onPrimaryAction();
                }
            }
        });

        binding.btnSecondary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (listener != null) {
                    listener.onSecondaryAction();
                }
            }
        });

        binding.btnDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // Cancelling also resets the stored home position to an empty string and its
                // content to null.
                AppLocalConfig.getInstance().setCurrentHomePosition("");
                AppLocalConfig.getInstance().setCurrentHomePositionContent(null);
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both getDialog() and its window are checked, since either can be null, for example when
        // the fragment is not shown as a dialog.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setWindowAnimations(R.style.DlgAnimation);
            // A transparent window background lets the inflated layout's own background and shape
            // show.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        if (getDialog() != null) {
            getDialog().setCancelable(true);
            getDialog().setCanceledOnTouchOutside(true);
        }
    }

    public void showWithListener(@NonNull FragmentManager manager, AvatarListener listener) {
        // The listener must be set before show, since clicks are only delivered to whatever is
        // stored at that moment; show uses an empty tag.
        this.listener = listener;
        this.show(manager, "");
    }
}
