/*
 * Gson-friendly model for one Luna home module. It holds raw JSON content with tracking context
 * such as page, menu, module index and the parent pit name. It builds hierarchical position names
 * of the form prePitName-moduletypeN-menu-NNN, and it builds exposure JSON objects that start from
 * the module's position_content and add a type, a ref_id and image fields for a product, an action
 * or an image. The type field must be non-null before any position-name method is called, because
 * noSplit calls replaceAll on it.
 */
package com.sytavel.obmeza.ui.luna_home.bean;

import androidx.annotation.Keep;

import com.google.gson.JsonElement;
import com.sytavel.obmeza.bean.ProductPojo;
import com.sytavel.obmeza.ui.home.module.Action;
import com.sytavel.obmeza.ui.home.module.ImageX;
import com.sytavel.obmeza.ui.home.module.ImgX;
import com.sytavel.obmeza.utils.StringUtils;
import com.sytavel.obmeza.utils.Util;
import com.sytavel.obmeza.utils.collectdata.utils.EventParams;

import page.PageUri;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class LunaHomeModuleBean {

    private int test_add = 0;
    /**
     * The number of items before the product cells; product-list indexes are reduced by this so
     * numbering starts at 001 within the products.
     */
    private int modules_count = 0;

    private String id;                      // 模块对应的id
    private String cms_data_tag;            // 模块对应的cms_data_tag
    private String type;                    // 模块类型
    private String menu_title;              // menu tab
    private String title;                   // 模块title
    private int floor;                      // 模块层级
    private int schedule_id;
    private String tag;
    private String trackEventName;
    private PageUri iPageUri;
    private String scene_classification;
    /**
     * Used as the menu part of position names unless it is replaced.
     */
    private String menuName = "default";
    /**
     * Zero-based; position names print it plus one for modules that are not product lists.
     */
    private int moduleIndex = 0;

    private String module_number;

    private JsonElement position_content;

    private JsonElement content;

    /**
     * 产品信息
     */
    private ProductPojo productPojo;

    /**
     * Prefix of every position name; if it is never set, the names start with the text "null".
     */
    private String prePitName;  // 上一层级的 pit_name

    public String fmt(int it) {
        // Prints the index one-based and padded to three digits: fmt(4) gives "005", fmt(-1) gives
        // "000", and fmt(-3) gives "-02".
        return String.format(Locale.US, "%03d", addOne(it));
    }

    private int addOne(int val) {
        return val + 1;
    }

    public String noSplit(String ori) {
        // Removes dashes and underscores so the module type cannot add extra separators, as in
        // "product_list" becoming "productlist".
        return ori.replaceAll("-", "").replaceAll("_", "");
    }

    public String getNewPositionName(int it) {
        String type;
        int index = it;

        // Product lists and hot-area cells always use module number 1 and shift the index by
        // modules_count. Example: prePitName "home", type "product_list", modules_count 3 and it 5
        // give "home-productlist1-default-003".
        if ("product_list".equals(this.type) || "hot_area_cell".equals(this.type)) {
            type = this.noSplit(this.type) + 1;
            index -= modules_count;
        } else {
            // Other types number the module from moduleIndex. Type "banner", moduleIndex 0 and it
            // 0 give "home-banner1-default-001".
            type = this.noSplit(this.type) + (this.moduleIndex + 1);
        }
        return prePitName + "-" + type + "-" + this.menuName + "-" + fmt(index);
    }

    public String getNewPositionName() {
        return this.getNewPositionName(0);
    }

    public String getNewPositionName(String positionName) {
        // An empty or null positionName gives an empty string, not a partial name.
        if (StringUtils.isEmpty(positionName)) {
            return "";
        }

        String type;
        String[] pos = positionName.split("-");

        // Only product_list is fixed at module 1 here; hot_area_cell takes its number from
        // moduleIndex.
        if ("product_list".equals(this.type)) {
            type = this.noSplit(this.type) + 1;
        } else {
            type = this.noSplit(this.type) + (this.moduleIndex + 1);
        }

        // pit_name-Module_Number-Menutitle-Sorting
        if (pos != null && pos.length >= 2) {
            return prePitName + "-" + type + "-" + positionName;
        } else {
            return prePitName + "-" + type + "-" + this.menuName + "-" + positionName;
        }
    }

    public String getPositionName(int it) {
        String type;
        int index = it;
        // This works like getNewPositionName(int), except that only product_list shifts the index
        // by modules_count.
        if ("product_list".equals(this.type)) {
            type = this.noSplit(this.type) + 1;
            index = it - modules_count;
        } else {
            type = this.noSplit(this.type) + (this.moduleIndex + 1);
        }
        return prePitName + "-" + type + "-" + this.menuName + "-" + fmt(index);
    }

    public String getPositionName() {
        return this.getPositionName(0);
    }

    public void setPrePitName(String prePitName) {
        this.prePitName = prePitName;
    }

    public String getPrePitName() {
        return prePitName;
    }

    public String getCms_data_tag() {
        return cms_data_tag;
    }

    public JsonElement getContent() {
        return content;
    }

    public int getFloor() {
        return floor;
    }

    public String getId() {
        return id;
    }

    public String getMenuName() {
        return menuName;
    }

    public String getMenu_title() {
        return menu_title;
    }

    public String getModule_number() {
        return module_number;
    }

    public int getModulesCount() {
        return modules_count;
    }

    public JsonElement getPositionContent() {
        return position_content;
    }

    public ProductPojo getProductPojo() {
        return productPojo;
    }

    public String getScene_classification() {
        return scene_classification;
    }

    public int getSchedule_id() {
        return schedule_id;
    }

    public String getTag() {
        return tag;
    }

    public int getTest_add() {
        return test_add;
    }

    public String getTitle() {
        return title;
    }

    public String getTrackEventName() {
        return trackEventName;
    }

    public String getType() {
        return type;
    }

    public void setCms_data_tag(String cms_data_tag) {
        this.cms_data_tag = cms_data_tag;
    }

    public void setContent(JsonElement content) {
        this.content = content;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMenuName(String menuName) {
        this.menuName = menuName;
    }

    public void setMenu_title(String menu_title) {
        this.menu_title = menu_title;
    }

    public void setModuleIndex(int moduleIndex) {
        this.moduleIndex = moduleIndex;
    }

    public void setModule_number(String module_number) {
        this.module_number = module_number;
    }

    public void setModulesCount(int modules_count) {
        this.modules_count = modules_count;
    }

    public void setPageUri(PageUri iPageUri) {
        this.iPageUri = iPageUri;
    }

    public void setPositionContent(JsonElement position_content) {
        this.position_content = position_content;
    }

    public void setProductPojo(ProductPojo productPojo) {
        this.productPojo = productPojo;
    }

    public void setScene_classification(String scene_classification) {
        this.scene_classification = scene_classification;
    }

    public void setSchedule_id(int schedule_id) {
        this.schedule_id = schedule_id;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTest_add(int test_add) {
        this.test_add = test_add;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTrackEventName(String trackEventName) {
        this.trackEventName = trackEventName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public JSONObject handleProductPositionContent(ProductPojo productPojo) {
        JSONObject jsonObject = new JSONObject();
        // A null product gives a new empty object, without the position_content fields.
        if (productPojo == null) {
            return jsonObject;
        }
        if (this.position_content != null) {
            // The module's position_content is the base, and the product fields below are added to
            // it.
            jsonObject = Util.toJsonObject(this.position_content);
        }
        try {
            // Products use page type "1", while actions and images below use "3".
            jsonObject.put("type", EventParams.pageTypeName("1"));
            jsonObject.put("ref_id", productPojo.product_id);
            ProductPojo.ColorBlockImages productImage = productPojo.image_v1 == null ? null : productPojo.image_v1;
            // Image ids are added only when the product has an image_v1.
            if (productImage != null) {
                jsonObject.put("product_image_group_id", productImage.image_group_id);
                jsonObject.put("product_image_id", productImage.image_id);
            }
        } catch (JSONException e) {
            // On a JSON error the object is returned with the fields put so far.
            e.printStackTrace();
        }
        return jsonObject;
    }

    public JSONObject handlePositionContentWithAction(Action action) {
        JSONObject jsonObject = new JSONObject();
        // The action must be non-null; only its value is checked before the id is read.
        if (this.position_content != null) {
            jsonObject = Util.toJsonObject(this.position_content);
        }
        try {
            jsonObject.put("type", EventParams.pageTypeName("3"));
            if (action.getValue() != null) {
                jsonObject.put("ref_id", action.getValue().getId());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public JSONObject handleImageXPositionContent(ImageX imageX) {
        JSONObject jsonObject = new JSONObject();
        if (imageX == null) {
            return jsonObject;
        }

        // From here a null action returns the position_content copy without the type or ref_id.
        if (this.position_content != null) {
            jsonObject = Util.toJsonObject(this.position_content);
        }
        Action action = imageX.getAction();
        if (action == null) {
            return jsonObject;
        }

        try {
            jsonObject.put("type", EventParams.pageTypeName("3"));
            if (action.getValue() != null) {
                jsonObject.put("ref_id", action.getValue().getId());
            }

            ImgX imgX = imageX.getImg();
            if (imgX != null) {
                // The image remark is sent as cms_data_tag only when it is present; image_id is
                // added whenever the image exists.
                if (imgX.getRemark() != null) {
                    jsonObject.put("cms_data_tag", imgX.getRemark());
                }
            }

            if (imgX != null) {
                jsonObject.put("image_id", imgX.getId());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

}
