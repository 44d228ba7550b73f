/*
 * Shows a lifecycle popup with an image, a text, an action button and a close button, filled from
 * a LifeCyclePopupBean. The constructor builds the view and wires the close button. bindPopup then
 * fills the view, wires the action button and hands the dialog to the shared DialogQueue under the
 * activity's class name instead of showing it. When show runs, it reports an exposure event for
 * the bound popup, posts to the settings service that the popup was shown, and sets
 * ObmezaApplication.pendingCount to 1.
 */
package com.sytavel.obmeza.dialog;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.selvenor.base.BaseAct;
import com.selvenor.utils.DialogEntry;
import com.selvenor.utils.DialogQueue;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.LifeCyclePopupBean;
import com.sytavel.obmeza.bean.NothingBean;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.obmeza.lib_imageloader.ImageLoaderManager;
import com.obmeza.lib_patui.utils.ViewUtils;

import java.util.List;

import api2.ApiServices;
import app.track.EventTracker;
import app.track.TrackDispatcher;

public class LifecycleDialog extends Dialog {

    private LifeCyclePopupBean popupBean;

    private BaseAct activity;

    private ImageView imageView;

    private TextView contentText;

    private TextView actionButton;

    private EventTracker tracker;

    public LifecycleDialog(@NonNull BaseAct context) {
        super(context, R.style.dialog_activity);
        activity = context;
        setCanceledOnTouchOutside(false);

        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_pat_lifecycle,new ConstraintLayout(activity), false);
        imageView = (ImageView) view.findViewById(R.id.dialog_img);
        contentText = (TextView) view.findViewById(R.id.dialog_content);
        actionButton = (TextView) view.findViewById(R.id.dialog_button);
        view.findViewById(R.id.close_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button records a fixed click event before it dismisses the dialog.
                TrackDispatcher.trackClick(new TrackClickBean(activity,"home_new_user_lifecyc_popup_close","home_new_user_lifecyc_popup-button-close-001"));
                dismiss();
            }
        });
        setContentView(view);

        WindowManager.LayoutParams windowLayoutParams= getWindow().getAttributes();
        // The window width comes from a design width of 359 dp converted to pixels, and the window
        // is centered.
        windowLayoutParams.width= ViewUtils.designDpToPx(359.0F);
        windowLayoutParams.gravity= Gravity.CENTER;
        getWindow().setAttributes(windowLayoutParams);
    }

    /**
     * 请求lifecycle弹窗已经展示
     */
    private void requestLifecycleShow()   {
        if(activity!=null){
            // The request is bound to the activity's lifecycle and runs through
            // ApiServices.ioTransformer. Both callbacks have empty bodies, so neither a reply nor
            // an error changes the dialog.
            ApiServices.getSettingService().postLifecycleShow(1)
                    .compose(activity.bindToLifecycle())
                    .compose(ApiServices.ioTransformer())
                    .subscribe(new BaseObserver<List<NothingBean>>(getContext())
                            {
                                @Override
                                public void onResponse(List<NothingBean> response) {

                                }

                        @Override
                        public void onErrors(Throwable t) {

                                }
                    });
        }
    }
    /**
     * The bean must be non-null, because its fields are read at once. It is kept in popupBean for
     * show and for the action button's click.
     */
    public void bindPopup(LifeCyclePopupBean bean) {
        this.popupBean = bean;
            if(activity!=null){
                ImageLoaderManager.getInstance().loadWithTransform(activity, imageView, bean.getIcon(), 1);
                contentText.setText(bean.getTitle());
                actionButton.setText(bean.getBtn_title());
                actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // popupBean is read at click time, so a later bindPopup call changes what
                        // this click tracks and which action it opens.
                        TrackDispatcher.trackClick(new TrackClickBean(activity,popupBean.getButton_name(),popupBean.getButton_track()));
                        DeepLinkUtils.handleAction(activity,popupBean.getAction());
                        dismiss();
                    }
                });
                // The dialog is queued here rather than shown, keyed by the activity's class name;
                // DialogQueue decides whether and when show runs.
                DialogQueue.getInstance().addDialog(String.format("%s",activity.getComponentName().getClassName()),new DialogEntry(activity,this,140000),null);
            }

    }

    @Override
    public void show() {
        super.show();
        // The tracker is created on the first show and reused on later calls.
        if(tracker==null&&activity!=null){
            tracker=new EventTracker(activity);
        }
        // The exposure event is sent only after a popup has been bound.
        if(tracker!=null&&popupBean!=null){
            tracker.trackEvent(popupBean.getDialog_name(),popupBean.getDialog_track());
        }
     // Each call to show posts again, so showing the dialog twice reports it twice.
     requestLifecycleShow();
        ObmezaApplication.pendingCount=1;
    }
}
