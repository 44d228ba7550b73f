/*
 * Bottom dialog showing one of three notices (the update, download or warning resources), chosen
 * by a type set through showWithType, and tracking its page and button clicks. A button click goes
 * from the binding's listener to onClick. onClick builds a join point and hands a
 * MeasureDownClickClosure to the anti-shake aspect. When the aspect proceeds, the closure calls
 * handleClickEvent, which records the click and dismisses. The static initializer prepares the
 * join-point metadata before any click can arrive.
 */
package com.sytavel.obmeza.ui.productdetail.ar;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvenor.base.BaseAct;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.obmeza.lib_patui.widget.button.PatStateButton;

import page.PageUri;

import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

import app.track.EventTracker;
import app.track.TrackDispatcher;

import vp.aspectjlibrary.aspect.AntiShakeOnClickAspect;

public class MeasureDownDialogFragment extends MeasureBaseDialog {

    /**
     * Filled by the static initializer; onClick reads it to build each join point.
     */
    private static org.aspectj.lang.JoinPoint.StaticPart onClickJoinPoint;

    /**
     * Set by showWithType and read in onViewReady; it defaults to 0, the update notice.
     */
    private int noticeType = 0;
    private EventTracker tracker;


    @BindView(R.id.load_img)
    ImageView loadImg;
    @BindView(R.id.ar_notice)
    TextView arNotice;
    @BindView(R.id.download_button)
    PatStateButton downloadButton;

    static {
        initJoinPoints();
    }

    // Static join point metadata for the woven onClick advice
    private static void initJoinPoints() {
        Factory factory = new Factory("MeasureDownDialogFragment.java", MeasureDownDialogFragment.class);
        onClickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sytavel.obmeza.ui.productdetail.ar.MeasureDownDialogFragment",
                        "android.view.View", "view", "", "void"), 74);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_measure_down;
    }

    @Override
    protected void onViewReady(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewReady(view, savedInstanceState);

        // Page tracking happens only when the hosting context implements PageUri; otherwise
        // tracker stays null.
        if (getContext() instanceof PageUri) {
            tracker = new EventTracker((PageUri) getContext());
            tracker.trackPageOnly("google_AR_core_page");
        }

        // Types outside 0 to 2 match no case and leave the layout's own text and image; only type
        // 2 relabels the download button.
        switch (noticeType) {
            case 0:
                arNotice.setText(R.string.ar_update_notice);
                loadImg.setImageResource(R.drawable.measure_ar_update);
                break;
            case 1:
                arNotice.setText(R.string.ar_download_notice);
                loadImg.setImageResource(R.drawable.measure_ar_download);
                break;
            case 2:
                arNotice.setText(R.string.measure_warning);
                loadImg.setImageResource(R.drawable.measure_warning);
                downloadButton.setText(getString(R.string.ok));
                break;
        }
    }

    /**
     * Stores the type before show so that the view, built later, picks it up; for example, type 1
     * shows the download notice and image.
     */
    public void showWithType(@NonNull FragmentManager manager, @Nullable String tag, int type) {
        this.noticeType = type;
        show(manager, tag);
    }

    static final void handleClickEvent(MeasureDownDialogFragment fragment, View view, org.aspectj.lang.JoinPoint joinPoint) {
        // When Util.isDebouncedShort() is true, the click is dropped before any tracking or
        // dismissal.
        if (Util.isDebouncedShort()) {
            return;
        }
        switch (view.getId()) {
            case R.id.download_button:
                // Click tracking needs a BaseAct context for the page names; the dialog dismisses
                // either way.
                if (fragment.getContext() instanceof BaseAct) {
                    TrackDispatcher.trackClick(new TrackClickBean(((BaseAct) fragment.getContext()).getPageName(), ((BaseAct) fragment.getContext()).getSourcePageName(),
                            "google_AR_core_download_button", new JSONObject()));
                }
                // Dismissing with state loss allowed avoids an exception if the host state was
                // already saved.
                fragment.dismissAllowingStateLoss();
                break;
            case R.id.cancel_button:
                if (fragment.getContext() instanceof BaseAct) {
                    TrackDispatcher.trackClick(new TrackClickBean(((BaseAct) fragment.getContext()).getPageName(), ((BaseAct) fragment.getContext()).getSourcePageName(),
                            "google_AR_core_cancel_button", new JSONObject()));
                }
                fragment.dismissAllowingStateLoss();
                break;
            default:
                break;
        }
    }

    // Click handling runs through the anti-shake aspect, which calls handleClickEvent
    @OnClick({R.id.download_button, R.id.cancel_button})
    public void onClick(View view) {
        try {
            org.aspectj.lang.JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
            AntiShakeOnClickAspect aspect = AntiShakeOnClickAspect.aspectOf();
            Object[] args = {this, view, joinPoint};
            // handleClickEvent runs when the aspect proceeds through this closure, not directly
            // from here.
            aspect.beforeJoinPoint(new MeasureDownClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * Casts to a generic type that is inferred as RuntimeException at the call site, so checked
     * throwables from the aspect escape without wrapping. The return type lets callers write
     * throw, though the method never returns.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
