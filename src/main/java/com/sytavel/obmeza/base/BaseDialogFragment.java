/*
 * Base dialog fragment that inflates the subclass layout, binds ButterKnife views and hands the
 * view to onViewReady. A visible flag, set when the view is created and cleared when it is
 * destroyed, feeds isUnavailable so callers can skip UI work on a dialog that is gone. Rx
 * subscriptions added to disposables are disposed when the view goes away. An optional listener is
 * told when the dialog is dismissed.
 */
package com.sytavel.obmeza.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sytavel.obmeza.R;

import listener.DialogDismissListener;

import page.LoadingHost;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: DialogFragment基类
 */

public abstract class BaseDialogFragment extends DialogFragment implements LoadingHost {
    private boolean visible = false;
    private Unbinder unbinder;
    protected final List<Disposable> disposables = new ArrayList<>();
    private DialogDismissListener dismissListener;

    @Override
    public boolean isUnavailable() {
        // Unavailable if there is no activity, the activity is finishing or destroyed, or the view
        // is not between onViewCreated and onDestroyView.
        return (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) || !visible;
    }

    public void setDismissListener(DialogDismissListener dismissListKener) {
        this.dismissListener = dismissListKener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.MyMinDialogFragment);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // The unbinder is kept for onDestroyView, which assumes onCreateView has run and set it.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        visible = false;
        // Null entries and ones already disposed are skipped. The list is then cleared so a later
        // view does not dispose the same subscriptions again.
        for (Disposable disposable : disposables) {
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }
        disposables.clear();
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set before onViewReady so that, while the activity is alive, isUnavailable returns false
        // during the subclass setup.
        visible = true;
        onViewReady(view, savedInstanceState);
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            // Removing this instance from the manager first lets the same dialog be shown again.
            // Any exception from either step, such as a commit after state is saved, is printed
            // and swallowed, and the dialog is simply not shown.
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The activity this dialog is shown in, or null once it is detached. */
    @Nullable
    public androidx.fragment.app.FragmentActivity getHostActivity() {
        return getActivity();
    }

    protected abstract int getLayoutId();

    protected abstract void onViewReady(@NonNull View view, @Nullable Bundle rootView);
}
