/*
 * Binds a product from a home-page module into one of two cell implementations and supplies the
 * tracking data those cells ask for. The layout and the cell object are chosen once, when the
 * holder is created, from the hosting context. On bind, the Luna cell gets only the product. The
 * regular cell first gets a position_content JSON object derived from the module or its parent
 * tab, then the product. Both anonymous cells read the holder's currentModule lazily, so what they
 * report follows the most recent bind.
 */
package com.sytavel.obmeza.ui.home.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sytavel.obmeza.bean.ProductPojo;
import com.sytavel.obmeza.ui.basic.product.ProductCellVH;
import com.sytavel.obmeza.ui.basic.product.ProductLunaCellVH;
import com.sytavel.obmeza.ui.home.activities.CustomEventAct;
import com.sytavel.obmeza.ui.home.module.ModuleInfo;
import com.sytavel.obmeza.ui.home.module.ModuleTag;
import com.sytavel.obmeza.ui.home.module.NavList;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;
import com.sytavel.obmeza.widget.list.BasicViewHolder;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Product holder with two layouts. Inside a CustomEventAct whose isInLunaStyle() is true it uses a
 * ProductLunaCellVH; everywhere else it uses a ProductCellVH.
 */
public class HomeProductVH extends BasicViewHolder<ModuleInfo<ProductPojo>> implements ModuleTag {

    /**
     * Runs before the fields exist, because its result is passed to super. It repeats the
     * constructor's context test so that the inflated view matches the cell object attached to it.
     */
    static private View createView(ViewGroup parent, boolean isCartStyle, int spanCount) {
        if (parent.getContext() instanceof CustomEventAct
            && ((CustomEventAct) parent.getContext()).isInLunaStyle()) {
            return ProductLunaCellVH.inflateView(parent);
        } else  {
            return ProductCellVH.inflate(parent, spanCount);
        }
    }

    /**
     * Exactly one of productCell and lunaCell is set by the constructor. The other stays null, and
     * onBindViewHolder branches on lunaCell being non-null.
     */
    private ProductCellVH productCell;
    private ProductLunaCellVH lunaCell;
    /**
     * Read by the overrides of whichever cell was created. It is null before the first bind, in
     * which case they return "" or false.
     */
    @Nullable
    private ModuleInfo<ProductPojo> currentModule;

    public HomeProductVH(@NonNull ViewGroup parent) {
        this(parent, false);
    }

    public HomeProductVH(@NonNull ViewGroup parent,boolean isCartStyle) {
        // 0x1111 is forwarded unchanged as spanCount, which only the ProductCellVH.inflate branch
        // of createView uses.
        this(parent,isCartStyle, 0x1111);
    }

    public HomeProductVH(ViewGroup parent, boolean isCartStyle, int spanCount) {
        super(createView(parent, isCartStyle, spanCount));

        // Same test as in createView. If the two ever disagreed, the cell would be attached to a
        // view inflated for the other layout.
        if (parent.getContext() instanceof CustomEventAct
            && ((CustomEventAct) parent.getContext()).isInLunaStyle()) {
            // The Luna cell's tracking module, position, page name and page source all come from
            // the bound module and its exu.page. The two position getters also return "" when the
            // cell's inherited product field is null.
            lunaCell = new ProductLunaCellVH() {
                @Override
                public String getTrackingModule() {
                    if (currentModule == null) {
                        return "";
                    }
                    if (null == product) {
                        return "";
                    }
                    return currentModule.getNewPositionName(currentModule.innerIndex, currentModule.getModuleName(), currentModule.getMenuIndex());
                }
                @Override
                public String getPageName() {
                    if (null == currentModule) {
                        return "";
                    }
                    return currentModule.exu.page.getPageUrl();
                }
                @Override
                protected String getTrackingPosition() {
                    if (currentModule == null) {
                        return "";
                    }
                    if (null == product) {
                        return "";
                    }
                    return currentModule.getPositionName(currentModule.innerIndex, currentModule.getModuleName(), currentModule.getMenuIndex());
                }
                @Override
                public String getPageSource() {
                    if (null == currentModule) {
                        return "";
                    }
                    return currentModule.exu.page.getPreUrl();
                }
            };
            // Links the Luna cell to the view inflated by createView.
            lunaCell.initWithView(itemView);
        } else {
            // The regular cell takes its add-to-cart test flag, page flags, page URLs and three
            // position names from the bound module. The position names use the module's
            // innerIndex, module name and menu index.
            productCell = new ProductCellVH(null, isCartStyle) {

                @Override
                public boolean isTestAddCart() {
                    if (currentModule == null) {
                        return false;
                    }
                    return currentModule.getTest_add() == 1;
                }

                // Fixed at false for every product shown by this holder, whatever the module says.
                @Override
                public boolean isNeedColorBlocks() {
                    return false;
                }

                // These three flags and the two URL getters all read from currentModule.exu.page;
                // with no bound module, the flags report false.
                @Override
                public boolean isShowInHome() {
                    if (currentModule == null) {
                        return false;
                    }
                    return currentModule.exu.page.isShowInHome();
                }

                @Override
                public boolean isShowInCustomEvent() {
                    if (currentModule == null) {
                        return false;
                    }
                    return currentModule.exu.page.isShowInCustomEvent();
                }

                @Override
                public boolean isShowInHomeTab() {
                    if (currentModule == null) {
                        return false;
                    }
                    return currentModule.exu.page.isShowInHomeTab();
                }

                @Override
                public String getPreUrl() {
                    if (null == currentModule) {
                        return "";
                    }
                    return currentModule.exu.page.getPreUrl();
                }

                @Override
                public String getPageUrl() {
                    if (null == currentModule) {
                        return "";
                    }
                    return currentModule.exu.page.getPageUrl();
                }

                @Override
                public String getPitPosition() {
                    if (currentModule == null) {
                        return "";
                    }
                    // sData is a field inherited from ProductCellVH. Each of the three position
                    // getters returns "" until the cell holds data.
                    if (null == sData) {
                        return "";
                    }
                    return currentModule.getPositionName(currentModule.innerIndex, currentModule.getModuleName(), currentModule.getMenuIndex());
                }

                @Override
                public String getNewPitPosition() {
                    if (currentModule == null) {
                        return "";
                    }
                    if (null == sData) {
                        return "";
                    }
                    return currentModule.getNewPositionName(currentModule.innerIndex, currentModule.getModuleName(), currentModule.getMenuIndex());
                }

                @Override
                public String getNewColorPitPosition() {
                    if (currentModule == null) {
                        return "";
                    }
                    if (null == sData) {
                        return "";
                    }
                    return currentModule.getNewColorBlockPositionName(currentModule.innerIndex, currentModule.getModuleName(), currentModule.getMenuIndex());
                }

            };
            // Attaches the regular cell to the view inflated by ProductCellVH.inflate.
            productCell.bind(itemView);
        }
    }


    @Override
    public void onBindViewHolder(int offset, ModuleInfo<ProductPojo> item) {
        // Stored before either cell is bound, so their overrides already see this module when
        // binding calls them.
        currentModule = item;
        ProductPojo product = item.mapping.data;
        // The Luna path passes offset as both position arguments and returns early, so no
        // position_content is built for it.
        if (lunaCell != null) {
            lunaCell.bind(offset, offset, product);
            return;
        }
        /**
         * add  position_content
         */
        JSONObject position_content = new JSONObject();
        // A module without a parent uses its own position content, converted by Util.toJsonObject;
        // otherwise the object starts empty.
        if(item.parent == null){
            if(item.getPosition_content() != null){
                position_content = Util.toJsonObject(item.getPosition_content());
            }
        }else{
            int curr_index = item.tabIndex;
            List<NavList> nav_list = null;
            if(item.parent.mapping.data != null && (item.parent.mapping.data).getNav_list() != null ){
                nav_list = (item.parent.mapping.data).getNav_list();
            }

            ModuleInfo current_tabInfo = null;
            NavList navList = null;
            // tabIndex selects the parent's NavList only when it is in range. For example, index 1
            // in a three-tab list picks the second tab, and index 3 leaves navList null and
            // position_content empty.
            if(nav_list != null && curr_index>=0 && curr_index < nav_list.size()){
                navList = nav_list.get(curr_index);
                navList.getTitle();
            }
            if(navList != null){
                // The first content entry of type "product_list" supplies the position content;
                // any later ones are skipped.
                for(ModuleInfo target : navList.getContent()){
                    if("product_list".equals(target.getType())){
                        current_tabInfo = target;
                        break;
                    }
                }
            }
            if(current_tabInfo != null && current_tabInfo.getPosition_content() != null){
                position_content = Util.toJsonObject(current_tabInfo.getPosition_content());
            }
        }
        // These keys are written after the copied content and so replace any same-named keys. A
        // JSONException is printed, and the object is used as far as it was filled.
        try {
            position_content.put("type", EventParams.pageTypeName("1"));
            if (product != null) {
                position_content.put("ref_id", product.product_id);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The position content is given to the cell before setData, so it is already set when the
        // product is bound.
        productCell.setHomePositionContent(position_content);

        productCell.setData(offset, product);
    }



}
