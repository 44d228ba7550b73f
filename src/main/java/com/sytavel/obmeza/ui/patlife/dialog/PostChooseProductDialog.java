/*
 * A bottom sheet that lets the user pick one product from a paged server list and hands the pick
 * to the host activity. showWithGoods stores the context and an optional preselected item, then
 * shows the sheet. onViewReady builds the list, wires selection toggling and load-more, and
 * requests the first page. loadGoods moves the server offset forward and drops products whose id
 * is already listed. Button clicks pass through the anti-shake aspect before handleClick runs.
 */
package com.sytavel.obmeza.ui.patlife.dialog;

import dialog.DialogConstants;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import api2.ApiServices;

import org.aspectj.lang.JoinPoint;

import butterknife.BindView;
import butterknife.OnClick;

import com.selvenor.view.loadmore.LoadMoreRecycleAdapter;
import com.selvenor.view.loadmore.LoadMoreRecyclerView;
import com.selvenor.view.loadmore.OnItemClickListener;
import com.selvenor.view.loadmore.OnLoadMoreListener2;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.base.BaseSheetDialogFragment;
import com.sytavel.obmeza.bean.PostLifeGoodsBean;
import com.sytavel.obmeza.network.retrofit.base.BaseObserver;
import com.sytavel.obmeza.ui.patlife.PostYourLifeAct;
import com.sytavel.obmeza.ui.patlife.adapter.ChooseProductAdapter;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;
import com.obmeza.lib_patui.widget.button.PatStateButton;

import app.track.TrackDispatcher;

import page.PageUri;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.runtime.reflect.Factory;

import vp.aspectjlibrary.aspect.AntiShakeOnClickAspect;

public class PostChooseProductDialog extends BaseSheetDialogFragment implements PageUri {

    private ChooseProductAdapter adapter;
    /**
     * Set only by showWithGoods. It serves as the tracking page, the adapter's context and the
     * receiver of the result, so it must be set before the view is built.
     */
    private Context context;

    @BindView(R.id.dialog_title)
    TextView dialogTitle;
    @BindView(R.id.product_list)
    LoadMoreRecyclerView productList;
    @BindView(R.id.choose_product)
    PatStateButton chooseProduct;
    /**
     * Only its first element is used, and only to preselect it. It is never added to the adapter's
     * rows.
     */
    private ArrayList<PostLifeGoodsBean> goodsList = new ArrayList<>();
    private LoadMoreRecycleAdapter loadMoreAdapter;
    /**
     * Count of items received so far, sent as the server offset.
     */
    private int offset = 0;
    /**
     * Size of the last page received. Zero means the last request came back empty, and load-more
     * then stops.
     */
    private int pageSize = 20;
    /**
     * Product ids already added to the adapter, so repeated pages or overlaps add nothing twice.
     */
    private ArrayList<Integer> addedProductIds = new ArrayList<>();

    /**
     * Keeps each product whose id is unseen and records the id at once, so duplicates within one
     * page are dropped too. Example: with seen ids {5}, the page [5,7,7] returns [7] and seen
     * becomes {5,7}.
     */
    private List<PostLifeGoodsBean> filterNewGoods(List<PostLifeGoodsBean> goodsBeans) {
        List<PostLifeGoodsBean> newGoodsBeans = new ArrayList<>();
        for (int i = 0; i < goodsBeans.size(); i++) {
            if (!addedProductIds.contains(goodsBeans.get(i).getProduct_id())) {
                newGoodsBeans.add(goodsBeans.get(i));
                addedProductIds.add(goodsBeans.get(i).getProduct_id());
            }
        }
        return newGoodsBeans;
    }

    /**
     * Resets the paging state before show. The tag "dialog" is what the sheet is shown under in
     * the FragmentManager.
     */
    public void showWithGoods(Context context, FragmentManager manager, ArrayList<PostLifeGoodsBean> goodsBeans) {
        this.context = context;
        goodsList.clear();
        goodsList.addAll(goodsBeans);
        offset = 0;
        pageSize = 20;
        show(manager, "dialog");
    }

    @Override
    public String getPageName() {
        // All three PageUri methods forward to the context when it is a PageUri and otherwise
        // return an empty string.
        if (context instanceof PageUri) {
            return ((PageUri) context).getPageName();
        }
        return "";
    }

    @Override
    public String getPreviousPageName() {
        if (context instanceof PageUri) {
            return ((PageUri) context).getPreviousPageName();
        }
        return "";
    }

    @Override
    public String getPageUrl() {
        if (context instanceof PageUri) {
            return ((PageUri) context).getPageUrl();
        }
        return "";
    }

    public void setTrackPage(@NonNull String pageUrl) {

    }

    @Override
    public int getCollapsedHeight() {
        return DialogConstants.COLLAPSED_HEIGHT;
    }

    @Override
    public int getExpandedHeight() {
        return DialogConstants.EXPANDED_HEIGHT;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_post_choose_products;
    }

    @Override
    protected void onViewReady(@NonNull View view, Bundle savedInstanceState) {
        dialogTitle.setText(R.string.choose_a_product);
        // The button is enabled only while a product is selected.
        chooseProduct.setEnabled(false);
        adapter = new ChooseProductAdapter(context);
        // Clicks arrive through the wrapping load-more adapter. Their position is then read
        // through the inner adapter with getValue.
        loadMoreAdapter = new LoadMoreRecycleAdapter(adapter);
        productList.setLayoutManager(new LinearLayoutManager(context));
        productList.setAdapter(loadMoreAdapter);
        if (!goodsList.isEmpty()) {
            adapter.setSelectedProduct(goodsList.get(0));
            chooseProduct.setEnabled(true);
        }
        loadMoreAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Tapping the product that is already selected, matched by product id, clears the
                // selection. Tapping any other product selects it. Each branch sends its own
                // tracking event, labelled with the 1-based position.
                if (adapter.getSelectedProduct() != null
                        && adapter.getValue(position).getProduct_id() == adapter.getSelectedProduct().getProduct_id()) {
                    if (context instanceof PageUri) {
                        TrackDispatcher.trackClick(new TrackClickBean((PageUri) context, "patlife_post_delete",
                                String.format("patlife_post-delete-default-%s", EventParams.formatThreeDigits(position + 1))));
                    }
                    adapter.setSelectedProduct(null);
                    chooseProduct.setEnabled(false);
                } else {
                    if (context instanceof PageUri) {
                        TrackDispatcher.trackClick(new TrackClickBean((PageUri) context, "patlife_post_choose_sku",
                                String.format("patlife_post-choose_sku-default-%s", EventParams.formatThreeDigits(position + 1))));
                    }
                    adapter.setSelectedProduct(adapter.getValue(position));
                    chooseProduct.setEnabled(true);
                }
            }
        });
        productList.setOnLoadMoreListener(new OnLoadMoreListener2() {
            @Override
            public void onLoadMore() {
                // A short but non-empty page still triggers another request. Example: a page of 7
                // is followed by a request at offset+7, and when that returns 0 the list is marked
                // as having no more.
                if (pageSize == 0) {
                    productList.setNoMoreWithEmpty(true);
                } else {
                    loadGoods();
                }
            }
        });
        // The first page is requested as soon as the view exists, without waiting for a scroll.
        loadGoods();
    }

    private void loadGoods() {
        // The page size is always 20 here. The pageSize field only records what came back.
        ApiServices.getAccountService().getBuyGoods(offset, 20)
                .compose(ApiServices.mainThreadTransformer())
                .subscribe(new BaseObserver<List<PostLifeGoodsBean>>(context) {
                    @Override
                    public void onResponse(List<PostLifeGoodsBean> data) {
                        // When isUnavailable() is true the response is dropped without touching
                        // views or paging state.
                        if (isUnavailable()) return;
                        if (data == null) return;
                        // The offset moves by the raw page size, before filtering. Example: at
                        // offset 20, a page of 20 with 3 known ids gives offset 40 and adds 17
                        // rows.
                        offset += data.size();
                        pageSize = data.size();
                        adapter.addAll(filterNewGoods(data));
                        loadMoreAdapter.notifyDataSetChanged();
                        productList.refreshComplete(0);
                    }

                    @Override
                    public void onErrors(Throwable e) {
                        if (isUnavailable()) return;
                        // On error the offset is unchanged, so the next load-more asks for the
                        // same page again. Only the loading indicator is finished.
                        productList.refreshComplete(0);
                    }
                });
    }

    // The click goes through the anti-shake aspect, which then runs handleClick.
    @OnClick({R.id.choose_product, R.id.close_dialog})
    public void onClick(View view) {
        try {
            // Builds the runtime join point from the static part, with this as both caller and
            // target and view as the argument.
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
            AntiShakeOnClickAspect aspect = AntiShakeOnClickAspect.aspectOf();
            Object[] args = {this, view, joinPoint};
            aspect.beforeJoinPoint(new OnClickClosure(args).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // Any throwable from the aspect or handler is rethrown as-is, checked ones included,
            // without being declared.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Built once in the static initializer, so it exists before any click.
     */
    private static JoinPoint.StaticPart clickJoinPoint;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("PostChooseProductDialog.java", PostChooseProductDialog.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.sytavel.obmeza.ui.patlife.dialog.PostChooseProductDialog",
                        "android.view.View", "view", "", "void"), 153);
    }

    /**
     * Called through OnClickClosure. Close just dismisses. Choose sends a tracking event, then
     * passes the current selection to the host when it is a PostYourLifeAct, then dismisses. Any
     * other id is ignored.
     */
    static final void handleClick(PostChooseProductDialog dialog, View view, JoinPoint joinPoint) {
        switch (view.getId()) {
            case R.id.close_dialog:
                dialog.dismiss();
                break;
            case R.id.choose_product:
                if (dialog.context instanceof PageUri) {
                    TrackDispatcher.trackClick(new TrackClickBean((PageUri) dialog.context, "patlife_post_done", "patlife_post-done-default-001"));
                }
                if (dialog.context instanceof PostYourLifeAct) {
                    ((PostYourLifeAct) dialog.context).setSelectedGoods(dialog.adapter.getSelectedProduct());
                }
                dialog.dismiss();
                break;
        }
    }

    /**
     * The cast to T is erased at runtime, so the original throwable is thrown unchanged. The
     * return type only lets callers write throw and is never reached.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
