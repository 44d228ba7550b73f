/*
 * Turns home-page data into HomeModuleBean lists and pulls special modules out of them.
 * toHomeModules converts server modules, numbering repeats of each type and naming their tracking
 * events; extractFloatingWindow and extractProductList then search that list and remove the first
 * matching module they can parse, the former also sending its exposure event. extractProductList
 * stores the product list's content and position in static fields that toProductModules and
 * createProductListMargin read afterwards, so it has to run first on each load. findProductList
 * only looks the module up.
 */
package app.home;

import com.selvenor.gson.GsonUtils;
import com.google.gson.JsonElement;
import com.sytavel.obmeza.bean.ProductPojo;
import com.sytavel.obmeza.ui.home.module.HomeBuoy;
import com.sytavel.obmeza.ui.home.module.ModuleInfo;
import com.sytavel.obmeza.ui.home.module.ProductList;
import com.sytavel.obmeza.ui.home.module.ProductX;
import com.sytavel.obmeza.ui.home_new.data.bean.HomeModuleBean;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.bean.TrackExposureBean;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;
import com.sytavel.obmeza.utils.StringUtils;

import page.PageUri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.track.TrackDispatcher;
import moduletype.ModuleTypeMapper;
import app.ui.NumberFormatter;
import tracking2.ModuleKeys;
import tracking2.TrackingKeys;

public class HomeModules {
    /**
     * Static, so shared by all callers: each extractProductList call clears this, then sets it
     * when a product list is found, and createProductListMargin reads it.
     */
    private static JsonElement productListContent;
    /**
     * Set only when extractProductList finds a product list and never cleared, so it keeps the
     * last value found; null until the first find.
     */
    private static JsonElement positionContent;

    /**
     * Each non-null product becomes one module; a null list gives an empty list, unlike
     * toHomeModules which returns null.
     */
    public static List<HomeModuleBean> toProductModules(List<ProductPojo> products, final int totalModulesCount,
                                                        String preEventName) {
        List<HomeModuleBean> modules = new ArrayList<>();
        if (products == null) {
            return modules;
        }
        for (int i = 0; i < products.size(); i++) {
            ProductPojo productPojo = products.get(i);
            if (productPojo == null) {
                continue;
            }
            HomeModuleBean module = new HomeModuleBean();
            // Every module in the batch gets the same total count, whatever its position.
            module.setModulesCount(totalModulesCount);

            ModuleInfo ad_content = productPojo.ad_content;
            if (ad_content != null && ad_content.getContent() != null) {
                // A product whose ad content carries content is shown as a hot-area cell; every
                // other product becomes a product-list row.
                module.setType("hot_area_cell");
            } else {
                module.setType("product_list");
            }

            // Reuses the position content saved by the most recent extractProductList that found a
            // product list.
            module.setPositionContent(positionContent);

            module.setProductPojo(productPojo);

            module.setTrackEventName(ModuleKeys.productListModule(preEventName));

            modules.add(module);
        }
        return modules;
    }

    public static List<HomeModuleBean> toHomeModules(List<ModuleInfo<?>> dataList, String eventName) {
        // Null input gives null, not an empty list, so callers must check.
        if (dataList == null) {
            return null;
        }
        List<HomeModuleBean> modules = new ArrayList<>();
        Map<String, Integer> typeCountMap = new HashMap<>();
        for (int i = 0; i < dataList.size(); i++) {
            ModuleInfo<?> moduleInfo = dataList.get(i);
            if (moduleInfo == null) {
                continue;
            }
            HomeModuleBean module = new HomeModuleBean();
            module.setSchedule_id(NumberFormatter.parseIntSafe(moduleInfo.getSchedule_id()));
            module.setId(moduleInfo.getId());
            module.setType(moduleInfo.getType());
            module.setTag(moduleInfo.getTag());
            module.setContent(moduleInfo.getContent());
            module.setPositionContent(moduleInfo.getPosition_content());
            module.setTest_add(moduleInfo.getTest_add());

            module.setFloor(moduleInfo.floor);

            // position of this module among the earlier modules of the same type
            int index = 0;
            String type = module.getType();
            if (!StringUtils.isEmpty(type)) {
                // The first module of a type gets 0 and later ones 1, 2 and so on; a module with
                // an empty type always gets 0 and is not counted. Example: types A, B, A, A get
                // indexes 0, 0, 1, 2.
                if (!typeCountMap.containsKey(type)) {
                    typeCountMap.put(type, 0);
                } else {
                    index = typeCountMap.get(type) + 1;
                    typeCountMap.put(type, index);
                }
            }

            module.setModuleIndex(index);

            // The raw type goes through ModuleTypeMapper before the tracking event name is built
            // from it.
            module.setTrackEventName(ModuleKeys.moduleForType(ModuleTypeMapper.mapType(moduleInfo.getType()), eventName));

            modules.add(module);
        }
        return modules;
    }


    // reports the exposure of the first floating window and takes it out of the list
    public static ModuleInfo<HomeBuoy> extractFloatingWindow(List<HomeModuleBean> modules, PageUri pageUri) {
        // Only the first floating_window module with content is handled; if its content parses to
        // null, null is returned and that module stays in the list untracked.
        if (modules == null || pageUri == null) {
            return null;
        }
        for (int i = 0; i < modules.size(); i++) {
            HomeModuleBean module = modules.get(i);
            if (module != null && module.getContent() != null) {
                if ("floating_window".equals(module.getType())) {
                    // Tracking fields are added on top of the module's position content.
                    JSONObject temp = Util.toJsonObject(module.getPositionContent());
                    HomeBuoy homeBuoy = GsonUtils.GSON.fromJson(module.getContent(), HomeBuoy.class);
                    if (homeBuoy == null) {
                        return null;
                    }
                    try {
                        if (homeBuoy.getImg() != null && homeBuoy.getImg().getRemark() != null) {
                            temp.put("cms_data_tag", homeBuoy.getImg().getRemark());
                        }
                        if (homeBuoy.getAction() != null && homeBuoy.getAction().getValue() != null) {
                            temp.put("ref_id", homeBuoy.getAction().getValue().getId());
                        }
                        if (homeBuoy.getImg() != null) {
                            temp.put("image_id", homeBuoy.getImg().getId());
                        }
                        temp.put("type", EventParams.pageTypeName("3"));
                        temp.put(TrackingKeys.eventName, ModuleKeys.floatingWindowModule(pageUri.getPageName()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The same payload is filed under two keys: the plain event name and a
                    // prefixed name joined by TrackingKeys.newTrackTag.
                    Map data = new HashMap(1);
                    data.put("show_home_floatingwindow", temp);
                    data.put("home-floatingwindow1-default-001" + TrackingKeys.newTrackTag + "show_home_floatingwindow", temp);

                    TrackDispatcher.trackExposure(new TrackExposureBean(pageUri, EventParams.buildEventPayloadWithUtil(data, "")));

                    ModuleInfo<HomeBuoy> buoy = new ModuleInfo<>("" + module.getSchedule_id(), module.getId(),
                            module.getType(), module.getTag(), module.getContent(), module.getPositionContent(), module.getTest_add());
                    // The module is removed only after the result is built, and the method returns
                    // at once, so index shifting after the removal never matters.
                    modules.remove(i);
                    return buoy;
                }
            }
        }
        return null;
    }

    // remembers the product list's content for later product modules and the margin module
    public static ProductX extractProductList(List<HomeModuleBean> modules) {
        // Cleared first, so a list without a product list leaves createProductListMargin returning
        // null.
        productListContent = null;
        if (modules == null) {
            return null;
        }
        for (int i = 0; i < modules.size(); i++) {
            HomeModuleBean module = modules.get(i);
            if (module != null && module.getContent() != null) {
                if ("product_list".equals(module.getType())) {
                    // Both static fields are set before parsing, so they stay set even when
                    // parsing fails and null is returned with the module left in the list.
                    positionContent = module.getPositionContent();
                    productListContent = module.getContent();
                    JsonElement jsonElement = module.getContent();
                    ProductList productList = GsonUtils.GSON.fromJson(jsonElement, ProductList.class);
                    if (productList == null || productList.component1() == null) {
                        return null;
                    }
                    // The product's content is replaced with the raw "product" member of the
                    // module's JSON.
                    productList.getProduct().setContent(jsonElement.getAsJsonObject().get("product"));
                    modules.remove(i);
                    return productList.getProduct();
                }
            }
        }
        return null;
    }

    public static HomeModuleBean createProductListMargin() {
        // Returns null unless the most recent extractProductList found a product list.
        if (productListContent != null) {
            HomeModuleBean module = new HomeModuleBean();
            module.setType("product_list_margin");
            module.setContent(productListContent);
            return module;
        }
        return null;
    }

    /**
     * Same search as extractProductList, but neither the list nor the static fields are touched.
     */
    public static HomeModuleBean findProductList(List<HomeModuleBean> modules) {
        if (modules == null) {
            return null;
        }
        for (int i = 0; i < modules.size(); i++) {
            HomeModuleBean module = modules.get(i);
            if (module != null && module.getContent() != null) {
                if ("product_list".equals(module.getType())) {
                    return module;
                }
            }
        }
        return null;
    }
}
