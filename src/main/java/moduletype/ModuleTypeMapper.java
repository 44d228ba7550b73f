package moduletype;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns a page module's type name, as the server sends it, into the number the page adapters use
 * as view type and the tracking keys use (ModuleKeys). The home page and the luna page number
 * their modules differently: mapType, mapToViewType and toTypeCode give the home numbers, map and
 * toViewType the luna numbers. An unknown or missing type gives -1, which no adapter handles.
 */
public final class ModuleTypeMapper {
    private static final int UNKNOWN = -1;
    private static final Map<String, Integer> HOME = new HashMap<>();
    private static final Map<String, Integer> LUNA = new HashMap<>();

    static {
        HOME.put("carousel", 1);
        HOME.put("cross_image", 2);
        HOME.put("image", 3);
        HOME.put("flash_sale", 4);
        HOME.put("background_text", 5);
        HOME.put("no_scene_product_list", 6);
        HOME.put("scene_product_list", 7);
        HOME.put("service_guarantee", 8);
        HOME.put("user_posts", 9);
        HOME.put("preference_entrance", 10);
        HOME.put("hot_area", 11);
        HOME.put("promo_code", 12);
        HOME.put("hot_area_cell", 13);
        HOME.put("cross_product_list", 15);
        HOME.put("crowd_category", 16);
        HOME.put("img_text_carousel", 17);
        HOME.put("product_list", 1000);
        HOME.put("product_list_margin", 1001);

        LUNA.put("first_screen_video", 1);
        LUNA.put("no_scene_product_list_video", 2);
        LUNA.put("title", 3);
        LUNA.put("carousel", 4);
        LUNA.put("scene", 5);
        LUNA.put("image", 6);
        LUNA.put("influencer_carousel", 7);
        LUNA.put("user_ugc", 8);
        LUNA.put("button", 9);
        LUNA.put("faq", 10);
        LUNA.put("single_video", 11);
        LUNA.put("product", 100);
    }

    private ModuleTypeMapper() {
    }

    private static int lookUp(Map<String, Integer> table, String type) {
        Integer code = type == null ? null : table.get(type);
        return code == null ? UNKNOWN : code;
    }

    public static int mapType(String type) {
        return lookUp(HOME, type);
    }

    public static int mapToViewType(String type) {
        return mapType(type);
    }

    public static int toTypeCode(String type) {
        return mapType(type);
    }

    public static int map(String type) {
        return lookUp(LUNA, type);
    }

    public static int toViewType(String type) {
        return map(type);
    }
}
