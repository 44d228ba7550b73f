/*
 * Shows one product cell inside a module by wrapping a ProductSingleCellVH. The constructor
 * creates the cell as an anonymous subclass whose tracking names and page-state checks read this
 * holder's current moduleInfo, then binds it to itemView. onBindViewHolder stores the module and
 * builds the tracking extras. These come from the module's own position content, or, when the
 * module has a parent, from the first product_list sub-module in the parent's nav tab at tabIndex.
 * It then adds type and ref_id and hands the extras and the product to the cell.
 */
package com.sytavel.obmeza.ui.home.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sytavel.obmeza.bean.ProductPojo;
import com.sytavel.obmeza.ui.basic.product.ProductSingleCellVH;
import com.sytavel.obmeza.ui.home.module.CrossNav;
import com.sytavel.obmeza.ui.home.module.ModuleInfo;
import com.sytavel.obmeza.ui.home.module.ModuleTag;
import com.sytavel.obmeza.ui.home.module.NavList;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;
import com.sytavel.obmeza.widget.list.BasicViewHolder;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeProductSingleVH extends BasicViewHolder<ModuleInfo<ProductPojo>> implements ModuleTag {


    private final ProductSingleCellVH cellVH;
    @Nullable
    private ModuleInfo<ProductPojo> moduleInfo;

    public HomeProductSingleVH(@NonNull ViewGroup parent) {
        this(parent, false);
    }

    public HomeProductSingleVH(@NonNull ViewGroup parent, boolean shouldShowColor) {
        // The three-argument constructor passes this default layout id on to
        // ProductSingleCellVH.createView.
        this(parent, shouldShowColor, 0x1111);
    }

    public HomeProductSingleVH(ViewGroup parent, boolean shouldShowColor, int layoutId) {
        super(ProductSingleCellVH.createView(parent, layoutId));

        // Each override reads the moduleInfo field at call time, so it follows the latest bind.
        // Before the first bind, the String overrides return "" and the boolean ones return false.
        cellVH = new ProductSingleCellVH(null, shouldShowColor) {
            @Override
            public String getColorBlockPrefix() {
                if (moduleInfo == null) {
                    return "";
                }
                if (product == null) {
                    return "";
                }
                // The module's innerIndex, not the adapter position, is used to build the position
                // names.
                return moduleInfo.getNewColorBlockPositionName(moduleInfo.innerIndex, moduleInfo.getModuleName(), moduleInfo.getMenuIndex());
            }

            @Override
            public String getTrackModule() {
                if (moduleInfo == null) {
                    return "";
                }
                if (product == null) {
                    return "";
                }
                return moduleInfo.getNewPositionName(moduleInfo.innerIndex, moduleInfo.getModuleName(), moduleInfo.getMenuIndex());
            }

            @Override
            public String getEntryPage() {
                if (moduleInfo == null) {
                    return "";
                }
                if (moduleInfo.exu == null) {
                    return "";
                }
                return moduleInfo.exu.page.getEntryPage();
            }

            @Override
            public String getTrackSource() {
                if (moduleInfo == null) {
                    return "";
                }
                if (product == null) {
                    return "";
                }
                return moduleInfo.getPositionName(moduleInfo.innerIndex, moduleInfo.getModuleName(), moduleInfo.getMenuIndex());
            }

            @Override
            public String getPageName() {
                if (moduleInfo == null) {
                    return "";
                }
                if (moduleInfo.exu == null) {
                    return "";
                }
                return moduleInfo.exu.page.getPageName();
            }

            @Override
            public boolean shouldShowColorBlocks() {
                // This returns the same value as isPageVisible; the shouldShowColor constructor
                // flag is passed to the cell separately.
                if (isPageVisible()) {
                    return true;
                }
                return false;
            }

            @Override
            public boolean isPageVisible() {
                if (moduleInfo == null) {
                    return false;
                }
                if (moduleInfo.exu == null) {
                    return false;
                }
                return moduleInfo.exu.page.isPageVisible();
            }

            @Override
            public boolean isPageResumed() {
                if (moduleInfo == null) {
                    return false;
                }
                if (moduleInfo.exu == null) {
                    return false;
                }
                return moduleInfo.exu.page.isPageResumed();
            }
        };
        cellVH.bind(itemView);
    }


    @Override
    public void onBindViewHolder(int position, ModuleInfo<ProductPojo> data) {
        // Unlike the other holders, there is no same-data check: the module is stored and the cell
        // is rebound on every call.
        this.moduleInfo = data;
        ProductPojo product = data.mapping.data;

        JSONObject trackData = new JSONObject();

        // A null parent means a top-level module; otherwise this product sits inside a parent
        // module's tab.
        ModuleInfo parent = data.parent;
        if (parent == null) {
            // Without position content, trackData stays an empty object.
            if (data.getPosition_content() != null) {
                trackData = Util.toJsonObject(data.getPosition_content());
            }
        } else {
            int tabIndex = data.tabIndex;
            List<NavList> list = parent.mapping.data != null && data.parent.mapping.data.getNav_list() != null ?
                    data.parent.mapping.data.getNav_list() :
                    null;
            // tabIndex is bounds-checked; for example, tabIndex 2 with a two-entry nav list gives
            // null, so no parent extras are used.
            NavList navList = list != null && tabIndex >= 0 && tabIndex < list.size() ?
                    list.get(tabIndex) :
                    null;
            ModuleInfo targetSubModuleInfo = null;
            if (navList != null) {
                // The first sub-module of type "product_list" in that tab wins; later ones are
                // ignored.
                for (ModuleInfo moduleInfo : navList.getContent()) {
                    if ("product_list".equals(moduleInfo.getType())) {
                        targetSubModuleInfo = moduleInfo;
                        break;
                    }
                }
            }
            // If no such sub-module or content exists, trackData stays empty apart from the keys
            // added below.
            if (targetSubModuleInfo != null && targetSubModuleInfo.getPosition_content() != null) {
                trackData = Util.toJsonObject(targetSubModuleInfo.getPosition_content());
            }
        }

        try {
            // type is always set; ref_id only when a product is present.
            trackData.put("type", EventParams.pageTypeName("1"));
            if (product != null) {
                trackData.put("ref_id", product.product_id);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The extras are set before bindProduct, so the bind already sees this product's extras.
        cellVH.setTrackExtras(trackData);
        cellVH.bindProduct(position, product);
    }
}
