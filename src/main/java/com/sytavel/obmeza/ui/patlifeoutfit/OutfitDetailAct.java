/*
 * Shows one outfit's detail page. onCreate reads the outfit id from the intent, connects a
 * DataMappingDisplayView to an OutfitDetailLoader and starts the first load. The loader's result
 * callback then fills the list, sets the toolbar title and turns on the share button. Sharing goes
 * through share(OutfitPo), which hands a join point to the login-check aspect; the static share
 * body opens a dialog that reports back through the activity's CallbackManager, which is why
 * onActivityResult forwards to it. RxBus refresh events reload the page, and product-like events
 * are passed on to the list, both only while the activity is alive.
 */
package com.sytavel.obmeza.ui.patlifeoutfit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.selvenor.base.BaseAct;
import com.selvenor.rxbus.RxBus;
import com.facebook.CallbackManager;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.PostInfo;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.ui.decoration.GridCardDecoration;
import com.sytavel.obmeza.ui.patlifeoutfit.model.OutfitDetailResp;
import com.sytavel.obmeza.ui.patlifeoutfit.model.OutfitPo;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.utils.CustomShareUtil;
import com.sytavel.obmeza.utils.EventCode;
import com.sytavel.obmeza.utils.ShareTextProvider;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.widget.pagecontainer.DataMappingDisplayView;
import com.sytavel.obmeza.widget.pagecontainer.NetworkExecutor;
import com.sytavel.obmeza.widget.pagecontainer.OnMappingViewsClickListener;
import com.sytavel.obmeza.widget.toolsbar.TranslucentToolBar;

import app.track.EventTracker;
import app.track.TrackDispatcher;

import event.ProductLikeEvent;
import event.RefreshEvent;

import java.util.HashMap;

import navLists.CacheAnnotation;
import navLists.Keep2;

import org.aspectj.runtime.reflect.Factory;

import vp.aspectjlibrary.annotation.CheckIfLoginAndLoginAndBackToContinue;
import vp.aspectjlibrary.aspect.DoCheckIfLoginBeforeAspect;

@Keep2
@CacheAnnotation
public class OutfitDetailAct extends BaseAct {
    /**
     * Created once in onCreate and used by both the share dialog and onActivityResult; the null
     * check in onActivityResult covers results that arrive before it exists.
     */
    private CallbackManager callbackManager;
    /**
     * Read from the "outfit_id" extra in onCreate, 0 when absent; used by the loader's request and
     * by getPageUrl.
     */
    long outfitId;
    /**
     * Hosts the list and runs the executor set in onCreate; set to null in onDestroy.
     */
    DataMappingDisplayView contentView;
    /**
     * Also used by OutfitDetailResultCallback for the page title and for the share button in
     * right2Layout.
     */
    TranslucentToolBar toolBar;
    private EventTracker statusHelper;

    @Override
    public String getPageName() {
        return "patlife_outfits_detail";
    }

    /**
     * One shared instance that OutfitDetailLoader attaches to every product row, so all grid
     * spacing comes from a single object.
     */
    final GridCardDecoration gridDecoration = new GridCardDecoration();

    /**
     * A new loader holding this activity, so it can read outfitId and gridDecoration and reach the
     * toolbar and list from its callbacks.
     */
    private NetworkExecutor<OutfitDetailResp> createNetworkExecutor() {
        return new OutfitDetailLoader(OutfitDetailAct.this);
    }

    /**
     * Only the outfit image reacts: it follows the item's action deep link with this page's URL as
     * the source, and clicks on other views do nothing.
     */
    private void onItemViewClick(View root, View target, int position, OutfitPo po) {
        switch (target.getId()) {
            case R.id.iv_outfit:
                DeepLinkUtils.handleActionWithParams(this, po.action, getPageUrl(), "");
                break;
        }
    }

    // Opened to OutfitDetailResultCallback, which shows the loader's results on this page.
    @Override
    public void showEmpty() {
        super.showEmpty();
    }

    @Override
    public void showErrorCode(int errCode, String errMsg) {
        super.showErrorCode(errCode, errMsg);
    }

    @Override
    public void showError(Throwable t) {
        super.showError(t);
    }

    @Override
    public String getPageUrl() {
        return "obmeza://life/outfits_detail/" + outfitId;
    }

    @Override
    public void getData() {
        // The loading state stays up until the result callback calls showEmpty on success or one
        // of the error views on a first-page failure.
        showLoading();
        contentView.getData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes results to CallbackManager first so the share dialog built with it receives them,
        // then lets the base class handle the rest.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    @SuppressLint("CheckResult")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (callbackManager == null) {
            callbackManager = CallbackManager.Factory.create();
        }
        // Defaults to 0 when the extra is missing; handleAction puts it when the page opens from a
        // deep link.
        outfitId = getIntent().getLongExtra("outfit_id", 0L);
        toolBar = findViewById(R.id.translucent_tool_bar);
        contentView = findViewById(R.id.content);
        statusHelper = new EventTracker(this);
        toolBar.setPageUri(this);
        toolBar.setIvBackListener(new TranslucentToolBar.IvBackListener() {
            @Override
            public void onUploadTrack() {
                TrackDispatcher.trackClick(new TrackClickBean(getActivity(), "patlife_outfits_detail_top_back", "patlife_outfits_detail-top-back-001"));
            }
        });
        contentView.proxyScrollingBehavior(toolBar);
        // Load-more is turned off for this page.
        contentView.ctrlLoadMore(false);
        // Must be set before getData, which asks contentView to run this executor.
        contentView.setSourceExecutor(createNetworkExecutor());
        contentView.setItemViewsClickListener((OnMappingViewsClickListener<OutfitPo>) this::onItemViewClick);

        // bindToLifecycle ends both subscriptions with the activity, so events stop reaching it
        // once it is destroyed.
        RxBus.getInstance().toObservable(ProductLikeEvent.class).compose(bindToLifecycle()).subscribe(this::onProductLikeEvent);
        RxBus.getInstance().toObservable(RefreshEvent.class).compose(bindToLifecycle()).subscribe(this::onRefreshEvent);
        // Runs only after the executor and click listener are in place.
        getData();
    }

    private void onProductLikeEvent(ProductLikeEvent e) throws Exception {
        contentView.onRcvProductLikeEvent(e);
    }

    private void onRefreshEvent(RefreshEvent e) throws Exception {
        getData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        contentView = null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.lo_outfit_translucent;
    }

    private void onShareItemClick(CustomShareUtil.ShareTarget o) {
        // The element id joins the page name with the target's label, e.g. label "x" gives
        // "patlife_outfits_detailx-001"; the last value prefixes the target's statKey with
        // "patlife".
        TrackDispatcher.trackClick(new TrackClickBean(getActivity(), "patlife_outfits_detail_share_popup", String.format("%s%s-001", getPageName(), o.label), "patlife" + o.statKey));
    }

    // Body of share(), run by the login check aspect once the user is logged in.
    static final void share(OutfitDetailAct act, OutfitPo model, org.aspectj.lang.JoinPoint joinPoint) {
        // Every share target picked in the dialog is tracked through onShareItemClick on the same
        // activity.
        CustomShareUtil.ShareTargetListener listener = target -> act.onShareItemClick(target);

        // Carries the share URL, outfit id and current user id to ShareTextProvider, which builds
        // the shared link text.
        PostInfo postInfo = new PostInfo();
        postInfo.base_share_url = model.getShare_action();
        postInfo.id = model.id;
        postInfo.user_id = ObmezaApplication.getUid();
        // Uses the first image's URL, or an empty string when the list is null or empty, or its
        // first entry or that entry's image is null.
        String imageUrl = model.getImages() != null && !model.getImages().isEmpty() &&
                model.getImages().get(0) != null &&
                model.getImages().get(0).getImage() != null
                ? model.getImages().get(0).getImage() : "";
        new CustomShareUtil.ShareDialogBuilder(act.getActivity())
                .setTitle(act.getString(R.string.share_title_post))
                .setImageUrl2(imageUrl)
                .setSubject(act.getString(R.string.post_share_text))
                .setBody(model.title)
                .setLinkProvider(new ShareTextProvider(postInfo, "outfitdetail"))
                .setShareCode(EventCode.post_share_normal.getRequestCode())
                .setCallbackManager(act.callbackManager)
                .setTargetListener(listener).show3();
    }

    /**
     * Deep-link entry point that copies outfit_id and entryPage into the intent; Long.valueOf
     * throws NumberFormatException when outfit_id is missing or not a number.
     */
    @Keep
    public static Object handleAction(Intent intent, Context context, HashMap<String, String> args, String entryPage, String unionId, String platform) {
        intent.putExtra("outfit_id", Long.valueOf(args.get("outfit_id")).longValue());
        intent.putExtra("entryPage", entryPage);
        return intent;
    }

    /**
     * The deep-link argument that handleAction reads; filled in the static block.
     */
    public static String[] requiredKeys;

    /**
     * Static description of share(OutfitPo) as an executed method, built once when the class loads
     * and reused for every join point that share creates.
     */
    private static org.aspectj.lang.JoinPoint.StaticPart shareJoinPoint;

    static {
        // Runs at class load, so shareJoinPoint exists before any share call uses it.
        initShareJoinPoint();
        requiredKeys = new String[]{"outfit_id"};
    }

    private static void initShareJoinPoint() {
        // The signature records share's declaring class, its OutfitPo parameter "model" and its
        // void return, so the aspect sees the method it guards.
        Factory factory = new Factory("OutfitDetailAct.java", OutfitDetailAct.class);
        shareJoinPoint = factory.makeSJP(
                "method-execution",
                factory.makeMethodSig("2", "share", "com.sytavel.obmeza.ui.patlifeoutfit.OutfitDetailAct", "com.sytavel.obmeza.ui.patlifeoutfit.model.OutfitPo", "model", "", "void"),
                135);
    }

    /**
     * Does not run the sharing itself: it packs this activity, the model and the join point into
     * an OutfitDetailClosure and passes it to DoCheckIfLoginBeforeAspect, which handles the login
     * check.
     */
    @CheckIfLoginAndLoginAndBackToContinue
    final void share(OutfitPo model) {
        try {
            org.aspectj.lang.JoinPoint joinPointc = Factory.makeJP(shareJoinPoint, this, this, model);
            DoCheckIfLoginBeforeAspect aspect = DoCheckIfLoginBeforeAspect.aspectOf();

            Object[] objs = {this, model, joinPointc};
            aspect.beforeJoinPoint(new OutfitDetailClosure(objs).linkClosureAndJoinPoint(69648));
        } catch (Throwable t) {
            // Any throwable from the aspect, checked or not, leaves unchanged through rethrow.
            throw rethrow(t);
        }
    }

    // Rethrows any throwable without having to declare it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
