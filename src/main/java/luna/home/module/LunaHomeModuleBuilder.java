/*
 * Turns ModuleInfo entries into LunaHomeModuleBean objects and splits off the product list.
 * buildModules copies each entry into a bean and adds a per-type occurrence index and a tracking
 * event name. extractProductList removes the first product_list module from that list and saves
 * its position content in the static positionContent. buildProductModules then copies that value
 * into every product bean it creates, so extractProductList must run first for the field to be
 * set. The static field is shared by all callers and holds whatever the latest extraction stored.
 */
package luna.home.module;

import com.selvenor.gson.GsonUtils;
import com.google.gson.JsonElement;
import com.sytavel.obmeza.bean.ProductPojo;
import com.sytavel.obmeza.ui.home.module.ModuleInfo;
import com.sytavel.obmeza.ui.home.module.ProductList;
import com.sytavel.obmeza.ui.home.module.ProductX;
import com.sytavel.obmeza.ui.luna_home.bean.LunaHomeModuleBean;
import com.sytavel.obmeza.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import moduletype.ModuleTypeMapper;

import app.ui.NumberFormatter;

import tracking2.ModuleKeys;

/**
 * 建构模块
 */
public class LunaHomeModuleBuilder {
    private static JsonElement positionContent;

    /**
     * Null entries are skipped, so output positions may not match input positions. A null list
     * returns null.
     */
    public static List<LunaHomeModuleBean> buildModules(List<ModuleInfo<?>> modules, String productItemName) {
        if (modules == null) {
            return null;
        }
        List<LunaHomeModuleBean> lunaHomeModulesBean = new ArrayList<>();
        HashMap<String, Integer> moduleCounter = new HashMap<>();
        for (int i = 0; i < modules.size(); i++) {
            ModuleInfo<?> moduleInfo = modules.get(i);
            if (moduleInfo == null) {
                continue;
            }
            LunaHomeModuleBean lunaHomeModuleBean =
                    new LunaHomeModuleBean();
            lunaHomeModuleBean.setSchedule_id(NumberFormatter.parseIntSafe(moduleInfo.getSchedule_id()));
            lunaHomeModuleBean.setId(moduleInfo.getId());
            lunaHomeModuleBean.setType(moduleInfo.getType());
            lunaHomeModuleBean.setTag(moduleInfo.getTag());
            lunaHomeModuleBean.setContent(moduleInfo.getContent());
            lunaHomeModuleBean.setPositionContent(moduleInfo.getPosition_content());
            lunaHomeModuleBean.setTest_add(moduleInfo.getTest_add());
            lunaHomeModuleBean.setFloor(moduleInfo.floor);

            // The index counts earlier modules of the same type: the types banner, grid, banner
            // give 0, 0, 1. A null or empty type gets 0 and is not counted.
            int index = 0;
            String type = lunaHomeModuleBean.getType();
            if (!StringUtils.isEmpty(type)) {
                if (moduleCounter.containsKey(type)) {
                    index = moduleCounter.get(type) + 1;
                    moduleCounter.put(type, index);
                } else {
                    moduleCounter.put(type, index);
                }
            }
            lunaHomeModuleBean.setModuleIndex(index);
            String moduleEventName = ModuleKeys.moduleForIndex(ModuleTypeMapper.mapType(moduleInfo.getType()), productItemName);
            lunaHomeModuleBean.setTrackEventName(moduleEventName);

            lunaHomeModulesBean.add(lunaHomeModuleBean);
        }
        return lunaHomeModulesBean;
    }

    public static ProductX extractProductList(List<LunaHomeModuleBean> lunaHomeModulesBean) {
        if (lunaHomeModulesBean == null) {
            return null;
        }
        for (int i = 0; i < lunaHomeModulesBean.size(); i++) {
            LunaHomeModuleBean lunaHomeModuleBean = lunaHomeModulesBean.get(i);
            // The type is matched without regard to case, and modules without content are passed
            // over.
            if (lunaHomeModuleBean == null || lunaHomeModuleBean.getContent() == null || !"product_list".equalsIgnoreCase(lunaHomeModuleBean.getType())) {
                continue;
            }
            // Stored before decoding, so the value persists even when this method returns null.
            positionContent = lunaHomeModuleBean.getPositionContent();
            JsonElement jsonElement = lunaHomeModuleBean.getContent();
            ProductList productList = GsonUtils.GSON.fromJson(jsonElement, ProductList.class);
            // Only the first matching module is decoded. If it yields no product, later modules
            // are not tried.
            if (productList != null && productList.component1() != null) {
                productList.getProduct().setContent(jsonElement.getAsJsonObject().get("product"));
                // Removes the module from the caller's list. The method returns immediately
                // afterwards, so the shifted indices are never visited.
                lunaHomeModulesBean.remove(i);
                return productList.getProduct();
            } else {
                return null;
            }
        }
        return null;
    }

    /**
     * Returns an empty list, never null, when products is null. Every bean gets the same page
     * index, type and event name, plus the current static positionContent.
     */
    public static List<LunaHomeModuleBean> buildProductModules(List<ProductPojo> products, int pageIndex, String productListEvent) {
        List<LunaHomeModuleBean> lunaHomeModulesBean = new ArrayList<>();
        if (products == null) {
            return lunaHomeModulesBean;
        }
        for (int i = 0; i < products.size(); i++) {
            ProductPojo product = products.get(i);
            if (product == null) {
                continue;
            }
            LunaHomeModuleBean bean = new LunaHomeModuleBean();
            bean.setModulesCount(pageIndex);
            bean.setType("product");
            bean.setPositionContent(positionContent);
            bean.setProductPojo(product);
            String moduleEventName = ModuleKeys.formatTemplate("%s_product_list_module", productListEvent);
            bean.setTrackEventName(moduleEventName);

            lunaHomeModulesBean.add(bean);
        }
        return lunaHomeModulesBean;
    }
}
