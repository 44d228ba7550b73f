/*
 * Wraps a three-column product cell so it can show a product from a home-page module and report
 * where that product sits. The constructor inflates the cell view and builds a ProductThreeCellVH
 * subclass whose tracking getters read the holder's currentModule field. onBindViewHolder stores
 * the module first, then builds a position_content JSON object from the module or its parent tab.
 * It hands that object to the cell before binding the product. The getters only answer from the
 * module bound most recently, and fall back to "" or false before the first bind.
 */
package com.sytavel.obmeza.ui.home.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sytavel.obmeza.bean.ProductPojo;
import com.sytavel.obmeza.ui.basic.product.ProductThreeCellVH;
import com.sytavel.obmeza.ui.home.module.ModuleInfo;
import com.sytavel.obmeza.ui.home.module.ModuleTag;
import com.sytavel.obmeza.ui.home.module.NavList;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;
import com.sytavel.obmeza.widget.list.BasicViewHolder;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeProductTreeCellVH extends BasicViewHolder<ModuleInfo<ProductPojo>> implements ModuleTag {

    /**
     * Built once in the constructor and reused on every bind, so each recycled row keeps the same
     * cell logic and only its data changes.
     */
    private final ProductThreeCellVH productCell;
    /**
     * Shared between onBindViewHolder and the anonymous cell's overrides. It is null until the
     * first bind, and each override checks for that.
     */
    @Nullable
    private ModuleInfo<ProductPojo> currentModule;

    public HomeProductTreeCellVH(@NonNull ViewGroup parent) {
        this(parent, false);
    }

    public HomeProductTreeCellVH(@NonNull ViewGroup parent,boolean isCartStyle) {
        // 0x1111 is passed unchanged as the span count to the three-argument constructor, which
        // gives it to ProductThreeCellVH.createView.
        this(parent,isCartStyle, 0x1111);
    }


    @Override
    public void onBindViewHolder(int offset, ModuleInfo<ProductPojo> item) {
        // Must be assigned before the cell is bound, because the cell's getters read currentModule
        // when they are called and would otherwise see the previous row's module.
        currentModule = item;
        ProductPojo product = item.mapping.data;

        /**
         * add  position_content
         */
        JSONObject position_content = new JSONObject();
        // A module with no parent uses its own position content. If it has none, the empty object
        // is kept and gets only the type and ref_id keys below.
        if(item.parent == null){
            if(item.getPosition_content() != null){
                position_content = Util.toJsonObject(item.getPosition_content());
            }
        }else{
            // Inside a tabbed parent, tabIndex picks one entry of the parent's nav_list. For
            // example, tabIndex 2 with three tabs selects the third NavList. With two tabs, or an
            // index of -1, the range check fails and position_content stays empty.
            int curr_index = item.tabIndex;
            List<NavList> nav_list = null;
            if(item.parent.mapping.data != null && (item.parent.mapping.data).getNav_list() != null ){
                nav_list = (item.parent.mapping.data).getNav_list();
            }

            ModuleInfo current_tabInfo = null;
            NavList navList = null;
            if(nav_list != null && curr_index>=0 && curr_index < nav_list.size()){
                navList = nav_list.get(curr_index);
            }
            if(navList != null){
                // Only the first content module whose type is "product_list" is used; later
                // matches are ignored.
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
        // "type" and "ref_id" are added last, so they overwrite any keys of the same name copied
        // from the module. If put throws, the exception is printed and the object is still passed
        // on as it stands.
        try {
            position_content.put("type", EventParams.pageTypeName("1"));
            if (product != null) {
                position_content.put("ref_id", product.product_id);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The extra data is set before bindProduct, so it is already in place when the product is
        // bound.
        productCell.setExtraData(position_content);

        productCell.bindProduct(offset, product);
    }

    public HomeProductTreeCellVH(ViewGroup parent, boolean isCartStyle, int spanCount) {
        super(ProductThreeCellVH.createView(parent, spanCount));
        productCell = new ProductThreeCellVH(null, isCartStyle) {
            @Override
            public boolean isCartStyle() {
                // Answers from the bound module rather than from the constructor flag: true only
                // when getTest_add() returns 1.
                if (currentModule == null) {
                    return false;
                }
                return currentModule.getTest_add() == 1;
            }

            @Override
            public String getPageSource() {
                if (null == currentModule) {
                    return "";
                }
                return currentModule.exu.page.getPreUrl();
            }

            @Override
            public String getEntryPage() {
    
                if (null == currentModule) {
                    return "";
                }
                return currentModule.exu.page.getPageUrl();
            }
            
            @Override
            public String getTrackPosition() {
                if (currentModule == null) {
                    return "";
                }
                // product here is a field inherited from ProductThreeCellVH, not the local from
                // onBindViewHolder. Each of the three position getters returns "" until a product
                // is set.
                if (null == product) {
                    return "";
                }
                return currentModule.getPositionName(currentModule.innerIndex, currentModule.getModuleName(), currentModule.getMenuIndex());
            }
            
            @Override
            public String getCartRefFormat() {
                if (currentModule == null) {
                    return "";
                }
                if (null == product) {
                    return "";
                }
                return currentModule.getNewColorBlockPositionName(currentModule.innerIndex, currentModule.getModuleName(), currentModule.getMenuIndex());
            }
            
            @Override
            public String getClickTag() {
                if (currentModule == null) {
                    return "";
                }
                if (null == product) {
                    return "";
                }
                return currentModule.getNewPositionName(currentModule.innerIndex, currentModule.getModuleName(), currentModule.getMenuIndex());
            }
    
        };
        // Attaches the cell logic to the view that was inflated by the super constructor.
        productCell.bindView(itemView);
    }



}
