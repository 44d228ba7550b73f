/*
 * Shows a floating window built from a ModuleInfo<HomeBuoy> inside the binding's container and
 * removes it again when handed a wrapper around that same window. The window and its
 * FloatingWindowController are created together on the first showBuoy call and reused on later
 * calls. removeFloatWindow detaches the window and clears its reference, so the next showBuoy
 * builds both objects again.
 */
package com.sytavel.obmeza.ui.home_new.utils;

import android.content.Context;
import android.view.ViewGroup;

import com.sytavel.obmeza.databinding.RefreshListBinding3;
import com.sytavel.obmeza.ui.home.module.HomeBuoy;
import com.sytavel.obmeza.ui.home.module.ModuleInfo;
import com.sytavel.obmeza.ui.home.widget.HomeLittleFloatWindow;
import com.sytavel.obmeza.ui.home.widget.FloatingWindowController;

import page.PageUri;

import event.ViewWrapper;

public class HomeBuoyFloatController {
    private HomeLittleFloatWindow floatWindow;
    private RefreshListBinding3 binding;
    private Context context;
    private com.sytavel.obmeza.ui.home.widget.FloatingWindowController floatWindowHelper;
    private PageUri pageInfo;

    public HomeBuoyFloatController(RefreshListBinding3 binding, PageUri pageInfo) {
        this.binding = binding;
        this.pageInfo = pageInfo;
        context = binding.container.getContext();
    }

    public void showBuoy(ModuleInfo<HomeBuoy> floaty) {
        if (floaty == null) return;
        // If either object is null, both are rebuilt, so the helper always wraps the current
        // window.
        if (floatWindow == null || floatWindowHelper == null) {
            String btnTid = "";
            String closeTid = "";
            // Tracking ids are built only when the context itself implements PageUri; otherwise
            // empty strings are passed. For example, a page name of "home" gives
            // "home-floatingwindow-default-001".
            if (context instanceof PageUri) {
                btnTid = String.format("%s-floatingwindow-default-001", ((PageUri) context).getPageName());
                closeTid = String.format("%s-floatingwindow-close-001", ((PageUri) context).getPageName());
            }
            floatWindow = new HomeLittleFloatWindow(context, "click_home_floatingwindow", btnTid);
            floatWindowHelper = new FloatingWindowController(floatWindow, "click_home_floatingwindow_close", closeTid);
        }
        // Attaching, binding the recycler and cancelling the animation run on every call,
        // including when an existing window is reused.
        floatWindowHelper.attach(null, binding.container);
        floatWindowHelper.bindRecyclerView(binding.recycler);
        floatWindowHelper.cancelAnimation();
        String parent = pageInfo != null ? pageInfo.getPageUri() : "";
        floatWindow.bind(floaty, parent);
    }

    public void removeFloatWindow(ViewWrapper viewWrapper) {
        if (floatWindow == null || viewWrapper == null) return;
        // This is a reference comparison, so only the exact window this controller owns is
        // removed.
        if (floatWindow != viewWrapper.getView()) return;
        ViewGroup parent = (ViewGroup) floatWindow.getParent();
        // A window with no parent is kept, not cleared, so the next showBuoy reuses it.
        if (parent == null) return;
        parent.removeView(floatWindow);
        floatWindow = null;
    }
}
