/*
 * Bottom-sheet base that inflates the subclass layout, binds ButterKnife views, and calls
 * onViewReady once the view exists. A visible flag, true only between view creation and
 * destruction, lets isUnavailable tell callers to skip UI work. show removes any earlier add of
 * the same instance before showing it again.
 */
package com.sytavel.obmeza.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sytavel.obmeza.R;
import com.obmeza.lib_patui.dialog.PatBottomSheetDialogFragment;

import page.LoadingHost;

/**
 * 底部弹框样式
 */
public abstract class BaseSheetDialogFragment extends PatBottomSheetDialogFragment implements LoadingHost {
    private boolean visible = false;
    private Unbinder unbinder;

    @Override
    public boolean isUnavailable() {
        // Unavailable when there is no activity, it is finishing or destroyed, or the view is not
        // currently created.
        return (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) || !visible;
    }

    /** The activity the sheet is attached to; null while detached. */
    public androidx.fragment.app.FragmentActivity getAttachedActivity() {
        return getActivity();
    }

    @Override
    public int getCollapsedHeight() {
        // Both height overrides return 0; a subclass needing specific sheet heights overrides
        // them.
        return 0;
    }

    @Override
    public int getExpandedHeight() {
        return 0;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.MyMinDialogFragment);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Kept for onDestroyView, which unbinds after the base view teardown.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        visible = false;
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set before onViewReady so isUnavailable reads false during setup while the activity is
        // alive.
        visible = true;
        onViewReady(view, savedInstanceState);
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            // Exceptions from either step, such as a commit after state is saved, are printed and
            // the sheet is not shown.
            manager.beginTransaction().remove(this).commit();
            super.show(manager, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected abstract int getLayoutId();

    protected abstract void onViewReady(@NonNull View view, @Nullable Bundle rootView);
}
