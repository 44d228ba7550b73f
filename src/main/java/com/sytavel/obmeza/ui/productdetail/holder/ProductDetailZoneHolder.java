/*
 * Shows a hot-zone image module on the product detail page: a picture with tappable areas laid
 * over it, plus one invisible accessibility view for each titled area. The three-argument
 * onBindViewHolder skips work when the same HotArea is bound again. Otherwise it sets padding,
 * proportion, areas, the tap handler, the rounded image and the accessibility views, and registers
 * a sticky TimestampValue handler that updates mainProductId. A tapped area with an action opens
 * its deep link with a stat label. That label is built from the area's index counted across all
 * modules. An area tagged with a nonzero product id posts a sticky TimestampValue, sends a click
 * tracking event and opens the add-to-bag popup for that product.
 */
package com.sytavel.obmeza.ui.productdetail.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.selvenor.base.BaseAct;
import com.selvenor.image.ImageRequestFactory;
import com.selvenor.imageHelp.customImageViews.ProportionImageView;
import com.selvenor.rxbus.RxBus;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.bean.CartAddResultBean;
import com.sytavel.obmeza.ui.home.module.Action;
import com.sytavel.obmeza.ui.home.module.Area;
import com.sytavel.obmeza.ui.home.module.HotArea;
import com.sytavel.obmeza.ui.home.module.Margin;
import com.sytavel.obmeza.ui.home.module.ModuleInfo;
import com.sytavel.obmeza.ui.productdetail.addbagpopup.AddToBagHelper;
import com.sytavel.obmeza.ui.productdetail.addbagpopup.AddBagParams;
import com.sytavel.obmeza.ui.productdetail.addbagpopup.AddToCartListener;
import com.sytavel.obmeza.ui.view.HotZoneFrameLayout;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackClickBean;
import com.sytavel.obmeza.utils.DeepLinkUtils;
import com.sytavel.obmeza.widget.list.BasicViewHolder;

import page.PageUri;

import event.CartAddPosition;
import event.TimestampValue;

import java.util.List;
import java.util.Locale;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import app.track.TrackDispatcher;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductDetailZoneHolder extends BasicViewHolder<ModuleInfo<HotArea>> {

    @BindView(R.id.fl_hotzone)
    HotZoneFrameLayout hotZoneFrameLayout;

    @BindView(R.id.im_hotzone)
    ProportionImageView hotZone;

    @BindView(R.id.ll_accessibility)
    LinearLayout ll_accessibility;

    /**
     * Identity of the bound HotArea, compared with == both to skip rebinding the same data and to
     * find this module in mHomeHotZoneArray.
     */
    private HotArea mHomeHotZone;

    /**
     * All hot-zone modules in order; getHotAreaIndex adds up the area counts of the modules placed
     * before this one.
     */
    private List<ModuleInfo<HotArea>> mHomeHotZoneArray;


    private long mainProductId = 0;
    public ProductDetailZoneHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.ir_home_hotzone, parent, false));
    }


    private View createView(String desc) {
        View ret = new View(this.itemView.getContext());
        // Zero width with weight 1 makes the titled areas share the row's width equally.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        ret.setLayoutParams(layoutParams);
        ret.setContentDescription(desc);

        ret.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        ret.setFocusable(true);
        return ret;
    }

    /**
     * Zero-pads to two digits: position 0 and index 3 give "03", and 100 or more prints three
     * digits. The loop stops at the module whose data is the bound HotArea. Each earlier module
     * adds its own area list size.
     */
    private String getHotAreaIndex(int index) {
        int position = 0;

        for (ModuleInfo<HotArea> moduleInfo : mHomeHotZoneArray) {
            if (moduleInfo.mapping.data == mHomeHotZone) break;
            HotArea hotArea = moduleInfo.mapping.data;
            position += hotArea.getArea_list().size();
        }
        return String.format(Locale.ENGLISH, "%02d", position + index);
    }


    @Override
    public void onBindViewHolder(int position, ModuleInfo<HotArea> item) {
    }


    public void setMainProductId(long mainProductId) {
        this.mainProductId = mainProductId;
    }


    public void setTagScaleBig(){
        if(hotZoneFrameLayout != null){
            hotZoneFrameLayout.scaleTagsBig();
        }
    }

    public void setTagScaleMin(){
        if(hotZoneFrameLayout != null){
            hotZoneFrameLayout.scaleTagsMin();
        }
    }


    public void onBindViewHolder(int position, List<ModuleInfo<HotArea>> array, ModuleInfo<HotArea> item) {
        HotArea hotArea = item.mapping.data;
        // Only the same object counts as already shown; a different object with equal content is
        // bound again.
        if (mHomeHotZone == hotArea)
            return;
        mHomeHotZone = hotArea;
        mHomeHotZoneArray = array;

        if (null == hotArea.getMargin()) {
            // A missing margin is written onto the data object itself, so later binds of the same
            // HotArea reuse it.
            hotArea.setMargin(new Margin(1, 20));
        }
        hotArea.getMargin().setPaddingRelativeNewStyle(this.itemView, DENSITY);

        hotZone.setProportion(hotArea.getImg().getProportion());
        hotZoneFrameLayout.setHotAreas(hotArea, 2);
        // The listener reads the field mHomeHotZone when a tap happens, not the local hotArea.
        hotZoneFrameLayout.setActionListener(index -> {

            if (index == -1) return;
            // Index -1 is ignored, and a tap is dropped when Util.isDebouncedShort(500L) reports
            // one too soon.
            if (Util.isDebouncedShort(500L)) return;

            List<Area> list = mHomeHotZone.getArea_list();
            // An index outside the area list is ignored, which also covers a null list.
            if (null == list || list.size() <= index)
                return;
            Action action = list.get(index).getAction();
            if (null != action) {
                String stat = "click_detail_category_";
                // The index is made one-based before the offset is added: the third area of the
                // second module, after a first module with 4 areas, gives 4 + 3 = "07".
                stat += getHotAreaIndex(index + 1);
                // getContext() is cast to BaseAct, so this path needs the holder to sit in a
                // BaseAct screen.
                DeepLinkUtils.handleActionWithParams(getContext(), action.getUri(), ((BaseAct)getContext()).getSourcePage(), stat);
            } else {
                // tag
                if (list.get(index).getTag_info() != null && list.get(index).getTag_info().getProduct_id().longValue() != 0) {
                    // The main product id is posted as a sticky event, so a handler registered
                    // after this point can still receive it, such as the one set up at the end of
                    // each bind.
                    RxBus.getInstance().postSticky(new TimestampValue(mainProductId));
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("main_product_id", mainProductId);
                        jsonObject.put("type", "product");
                        jsonObject.put("ref_id", list.get(index).getTag_info().getProduct_id());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // When the context is a PageUri, it supplies the page for the tracking bean;
                    // otherwise empty strings are sent with the same get_the_look label.
                    if (this.itemView.getContext() instanceof PageUri) {
                        TrackDispatcher.trackClick(new TrackClickBean((PageUri) this.itemView.getContext(), "product_detail_hot_area", "product_detail-detail-hot_area-001", "product_detail-get_the_look-001", jsonObject));
                    } else {
                        TrackDispatcher.trackClick(new TrackClickBean("", "", "product_detail-get_the_look-001", jsonObject));
                    }
                    AddBagParams params = new AddBagParams(list.get(index).getTag_info().getProduct_id());
                    // The main product id is passed as the warehouse id of the add-to-bag request.
                    params.setWarehouseId(mainProductId);
                    params.setColorInfo("product_detail-get_the_look-001");
                    params.setListener(new AddToCartListener() {
                        @Override
                        public void onAddToCartResponse(CartAddResultBean response) {
                            // Each add-to-cart response is posted again as a CartAddPosition with
                            // 1 as its second value.
                            RxBus.getInstance().post(new CartAddPosition(response, 1));
                        }
                    });
                    AddToBagHelper.show(this.itemView.getContext(), params, 0);

                }
            }
        });
        ImageRequestFactory.request(hotZone, hotArea.getImg().getUrl())
                .transform(new RoundedCornersTransformation(Math.round(DENSITY * 6.0F), 0))
                .load();

        // Old accessibility views are removed first so that a rebind does not stack them; areas
        // without a title get no view, so there can be fewer views than areas.
        ll_accessibility.removeAllViews();
        List<Area> list = hotArea.getArea_list();
        if (null != list) {
            for (Area area : list) {
                if (null != area.getTitle())
                    ll_accessibility.addView(createView(area.getTitle()));
            }
        }

        // Registered on every bind that passes the identity check; a non-null event replaces
        // mainProductId with its timestamp.
        RxBus.getInstance().registerStickyOnce(TimestampValue.class, timestampValue -> {
            if (timestampValue != null) {
                setMainProductId(timestampValue.timestamp);
            }
        });
    }
}
