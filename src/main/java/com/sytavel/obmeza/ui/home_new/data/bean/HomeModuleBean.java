/*
 * Holds one home-page module's data together with the context used for event logging, and builds
 * position names and JSON objects that describe a tapped slot. Position names join prePitName,
 * menuName, a tag and a module ordinal, and end in a three-digit slot number from fmt. The tag is
 * type with dashes and underscores removed. product_list uses a fixed ordinal of 1 and shifts the
 * slot index back by modules_count, and getNewPositionName(int) treats hot_area_cell the same way.
 * Other types use moduleIndex + 1. The handle* methods start from position_content when it is set,
 * then add or overwrite keys for an image, an action or a product.
 */
package com.sytavel.obmeza.ui.home_new.data.bean;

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
public class HomeModuleBean {
    private int test_add = 0;
    /**
     * Offset subtracted from the slot index in the fixed-ordinal branches, so that an index equal
     * to modules_count becomes slot 001. getNewPositionName(String) does not use it.
     */
    private int modules_count = 0;
    private String type;
    private String title;
    private JsonElement content;
    private String scene_classification;
    private String module_number;
    private int schedule_id;
    private String id;
    private String tag;
    private String cms_data_tag;
    private String menu_title;
    private String menuName;
    private int floor;
    private JsonElement position_content;
    private String prePitName;
    private PageUri iPageUri;//页面
    private String trackEventName;
    private int moduleIndex = 0; //同类型模块的序号
    private ProductPojo productPojo;

    public HomeModuleBean() {
        // menuName starts as "default", so the menu segment of a name has a value even if
        // setMenuName is never called; prePitName has no default.
        menuName = "default";
        moduleIndex = 0;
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

    /**
     * Uses slot index 0, so the name ends in -001.
     */
    public String getNewPositionName() {
        return getNewPositionName(0);
    }

    public JsonElement getPositionContent() {
        return position_content;
    }

    public String getPositionName() {
        return getPositionName(0);
    }

    public String getPrePitName() {
        return prePitName;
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

    public void setPageUri(PageUri pageUri) {
        this.iPageUri = pageUri;
    }

    public void setPositionContent(JsonElement position_content) {
        this.position_content = position_content;
    }

    public void setPrePitName(String prePitName) {
        this.prePitName = prePitName;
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

    /**
     * 传入任意一个 ImageX 对象,用于生成 positionContent
     */
    public JSONObject handleImageXPositionContent(ImageX imageX) {
        JSONObject jsonObject = new JSONObject();
        // A null imageX yields an empty object, not the position content.
        if (imageX == null) return jsonObject;
        if (getPositionContent() != null) jsonObject = Util.toJsonObject(getPositionContent());
        Action action = imageX.getAction();
        // Without an action, the converted position content is returned with nothing added.
        if (action == null) return jsonObject;
        try {
            // put replaces a same-named key copied from position_content, so type, ref_id and the
            // image keys set here win over module data.
            jsonObject.put("type", EventParams.pageTypeName("3"));
            if (action.getValue() != null) {
                jsonObject.put("ref_id", action.getValue().getId());
            }
            // cms_data_tag
            ImgX img = imageX.getImg();
            // The remark is written only when present; otherwise a cms_data_tag that came from
            // position_content is kept.
            if (img != null && img.getRemark() != null) {
                jsonObject.put("cms_data_tag", img.getRemark());
            }
            if (img != null) {
                jsonObject.put("image_id", img.getId());
            }
        } catch (JSONException e) {
            // The exception is only printed, and keys put before it stay in the returned object.
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Unlike the ImageX variant, there is no null check: a null mAction throws
     * NullPointerException at getValue(), outside the try.
     */
    public JSONObject handlePositionContentWithAction(Action mAction) {
        JSONObject jsonObject = new JSONObject();
        if (getPositionContent() != null) jsonObject = Util.toJsonObject(getPositionContent());
        try {
            jsonObject.put("type", EventParams.pageTypeName("3"));
            if (mAction.getValue() != null) {
                jsonObject.put("ref_id", mAction.getValue().getId());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public JSONObject handleProductPositionContent(ProductPojo item) {
        JSONObject jsonObject = new JSONObject();
        if (item == null) return jsonObject;
        if (getPositionContent() != null) jsonObject = Util.toJsonObject(getPositionContent());
        try {
            // Products use page type "1", and image and action slots use "3"; ref_id here is the
            // product id.
            jsonObject.put("type", EventParams.pageTypeName("1"));
            jsonObject.put("ref_id", item.product_id);
            ProductPojo.ColorBlockImages imageGroup = item.image_v1 == null ? null : item.image_v1;
            // Without image_v1 the two image keys keep whatever position_content held.
            if (imageGroup != null) {
                jsonObject.put("product_image_group_id", imageGroup.image_group_id);
                jsonObject.put("product_image_id", imageGroup.image_id);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 将字符串中的-和_去掉
     */
    public String noSplit(String path) {
        // replaceAll takes a regex, but - and _ are literal in it; "hot_area_cell" becomes
        // "hotareacell". A null path throws, so type must be set before any name is built.
        return path.replaceAll("-", "").replaceAll("_", "");
    }

    /**
     * 日志中的position_name
     */
    public String getPositionName(int index) {
        String tag, tagIndex;
        // Example: prePitName "home", menuName "default", type "product_list", modules_count 4 and
        // index 6 give tag "productlist", tagIndex "1", index 2 and the name
        // "home-default-productlist1-003".
        if ("product_list".equals(type)) {
            tag = noSplit(type);
            tagIndex = "1";
            index -= modules_count;
        } else {
            tag = noSplit(type);
            tagIndex = (moduleIndex + 1) + "";
        }
        return prePitName + "-" + menuName + "-" + tag + tagIndex + "-" + fmt(index);
    }

    /**
     * 日志中的new_position_name
     */
    public String getNewPositionName(int index) {
        String tag, tagIndex;
        // Same parts as getPositionName, but the tag comes before menuName. Example: type
        // "hot_area_cell", modules_count 2, index 2 and prePitName "p" give
        // "p-hotareacell1-default-001".
        if ("product_list".equals(type) || "hot_area_cell".equals(type)) {
            tag = noSplit(type);
            tagIndex = "1";
            index -= modules_count;
        } else {
            tag = noSplit(type);
            tagIndex = (moduleIndex + 1) + "";
        }
        return prePitName + "-" + tag + tagIndex + "-" + menuName + "-" + fmt(index);
    }

    public String getNewPositionName(String posName) {
        // Empty input yields "" rather than a name.
        if (StringUtils.isEmpty(posName)) return "";
        String tag, tagIndex;
        String[] temp = posName.split("-");
        // Only product_list gets the fixed ordinal here, and posName is used as given, with no
        // index shift.
        if ("product_list".equals(type)) {
            tag = noSplit(type);
            tagIndex = "1";
        } else {
            tag = noSplit(type);
            tagIndex = (moduleIndex + 1) + "";
        }
        // If posName has two or more dash-separated parts, such as "banner-002", menuName is left
        // out, giving "p-carousel2-banner-002" for type "carousel" and moduleIndex 1. split drops
        // trailing empty parts, so "a-" counts as one part and gets menuName inserted.
        if (temp != null && temp.length >= 2) {
            return prePitName + "-" + tag + tagIndex + "-" + posName;
        }
        return prePitName + "-" + tag + tagIndex + "-" + menuName + "-" + posName;
    }

    private int addOne(int index) {
        return index + 1;
    }

    public int getModulesCount() {
        return modules_count;
    }

    public void setModulesCount(int modules_count) {
        this.modules_count = modules_count;
    }

    public String fmt(int index) {
        // Slot numbers are 1-based and zero-padded to at least three digits; index 0 gives "001",
        // 41 gives "042", and 999 gives "1000" with no truncation.
        return String.format(Locale.US, "%03d", addOne(index));
    }
}
