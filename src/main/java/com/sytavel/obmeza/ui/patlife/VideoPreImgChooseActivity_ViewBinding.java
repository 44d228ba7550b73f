/*
 * Wires VideoPreImgChooseActivity's views by id. The constructor looks up each required view and
 * assigns it to the activity's field. The five clickable ones also get a DebouncingOnClickListener
 * that forwards to onPreClick, and the remaining three are assigned only. unbind clears the fields
 * and listeners, and it can run once.
 */
package com.sytavel.obmeza.ui.patlife;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytavel.obmeza.R;

public class VideoPreImgChooseActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the bindings as already cleared.
     */
    private VideoPreImgChooseActivity target;

    /**
     * The clickable views are kept so that unbind can detach their listeners.
     */
    private View activityBackView;
    private View choosePreView;
    private View chooseFrameView;
    private View chooseAlbumView;
    private View showImgView;

    @UiThread
    public VideoPreImgChooseActivity_ViewBinding(VideoPreImgChooseActivity target) {
        // Uses the window's decor view as the root for every id lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoPreImgChooseActivity_ViewBinding(final VideoPreImgChooseActivity target, View source) {
        this.target = target;

        View view;
        // The description string is used only in the error message raised when the view is absent.
        view = Utils.findRequiredView(source, R.id.activity_back, "field 'activityBack' and method 'onPreClick'");
        target.activityBack = Utils.castView(view, R.id.activity_back, "field 'activityBack'", ImageView.class);
        this.activityBackView = view;
        // Butterknife's debouncing listener calls doClick, which forwards the clicked view to
        // onPreClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPreClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.choose_pre, "field 'choosePre' and method 'onPreClick'");
        target.choosePre = Utils.castView(view, R.id.choose_pre, "field 'choosePre'", TextView.class);
        this.choosePreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPreClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.choose_frame, "field 'chooseFrame' and method 'onPreClick'");
        target.chooseFrame = Utils.castView(view, R.id.choose_frame, "field 'chooseFrame'", FrameLayout.class);
        this.chooseFrameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPreClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.choose_album, "field 'chooseAlbum' and method 'onPreClick'");
        target.chooseAlbum = Utils.castView(view, R.id.choose_album, "field 'chooseAlbum'", FrameLayout.class);
        this.chooseAlbumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPreClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.show_img, "field 'showImg' and method 'onPreClick'");
        target.showImg = Utils.castView(view, R.id.show_img, "field 'showImg'", ImageView.class);
        this.showImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPreClick(p0);
            }
        });
        // These views are only assigned, with no click handling.
        target.coverList = Utils.findRequiredViewAsType(source, R.id.cover_list, "field 'coverList'", RecyclerView.class);
        target.groupScreen = Utils.findRequiredViewAsType(source, R.id.group_screen, "field 'groupScreen'", Group.class);
        target.coverPoint = Utils.findRequiredView(source, R.id.cover_point, "field 'coverPoint'");
    }

    /**
     * Throws IllegalStateException on a second call.
     */
    @Override
    @CallSuper
    public void unbind() {
        VideoPreImgChooseActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared first, so any later call fails the check above.
        this.target = null;

        target.activityBack = null;
        target.choosePre = null;
        target.chooseFrame = null;
        target.chooseAlbum = null;
        target.showImg = null;
        target.coverList = null;
        target.groupScreen = null;
        target.coverPoint = null;

        // Removing the listeners drops their references to the activity.
        this.activityBackView.setOnClickListener(null);
        this.activityBackView = null;
        this.choosePreView.setOnClickListener(null);
        this.choosePreView = null;
        this.chooseFrameView.setOnClickListener(null);
        this.chooseFrameView = null;
        this.chooseAlbumView.setOnClickListener(null);
        this.chooseAlbumView = null;
        this.showImgView.setOnClickListener(null);
        this.showImgView = null;
    }
}
