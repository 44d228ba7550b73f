/*
 * Builds tracking key strings for page modules and contest entries by putting a component id
 * prefix or a status word into fixed patterns. Each module method fills its own pattern through
 * formatTemplate. moduleForIndex and moduleForType map an integer code to one of these keys and
 * return an empty string for codes they do not list. Contest keys first turn a status code into a
 * word through statusName. All methods are static interface methods, so callers use
 * ModuleKeys.name(...), and the only stored data is the settingKeys array.
 */
package tracking2;

public interface ModuleKeys {
    /**
     * The prefix replaces the single %s, so prefix "home" makes carouselModule return
     * "home_carousel_module"; String.format writes a null prefix as "null".
     */
    static String formatTemplate(String moduleTemplate, String componentIdPrefix) {
        return String.format(moduleTemplate, componentIdPrefix);
    }

    static String carouselModule(String componentIdPrefix) {
        return formatTemplate("%s_carousel_module", componentIdPrefix);
    }

    static String crossImageModule(String componentIdPrefix) {
        return formatTemplate("%s_cross_image_module", componentIdPrefix);
    }

    static String newCrossImageModule(String componentIdPrefix) {
        return formatTemplate("%s_new_cross_image_module", componentIdPrefix);
    }

    static String noSceneProductListModule(String componentIdPrefix) {
        return formatTemplate("%s_no_scene_product_list_module", componentIdPrefix);
    }

    static String sceneProductListModule(String componentIdPrefix) {
        return formatTemplate("%s_scene_product_list_module", componentIdPrefix);
    }

    static String serviceGuaranteeModule(String componentIdPrefix) {
        return formatTemplate("%s_service_guarantee_module", componentIdPrefix);
    }

    /**
     * An unknown status makes statusName return "", so contestsKey(5) gives "patlife_contests_",
     * while contestsKey(1) gives "patlife_contests_ongoing".
     */
    static String contestsKey(int name) {
        String statusName = statusName(name);
        return String.format("patlife_contests_%s", statusName);
    }

    /**
     * contestEnterKey(2) gives "patlife_contests_past_enter"; an unknown status leaves two
     * underscores side by side, as in "patlife_contests__enter".
     */
    static String contestEnterKey(int name) {
        String statusName = statusName(name);
        return String.format("patlife_contests_%s_enter", statusName);
    }

    static String userPostsModule(String componentIdPrefix) {
        return formatTemplate("%s_user_posts_module", componentIdPrefix);
    }

    static String preferenceEntranceModule(String componentIdPrefix) {
        return formatTemplate("%s_preference_entrance_module", componentIdPrefix);
    }

    static String crossNav(String componentIdPrefix) {
        return formatTemplate("%s_crossnav", componentIdPrefix);
    }

    static String crowdCategoryModule(String componentIdPrefix) {
        return formatTemplate("%s_crowd_category_module", componentIdPrefix);
    }

    static String imgTextCarouselModule(String componentIdPrefix) {
        return formatTemplate("%s_img_text_carousel_module", componentIdPrefix);
    }

    static String flashSaleModule(String componentIdPrefix) {
        return formatTemplate("%s_flash_sale_module", componentIdPrefix);
    }

    /**
     * As an interface field this array is implicitly public static final. Its four keys run in the
     * same order as TopicKeys.defaultSettingIds: country, language, currency, rate_us.
     */
    String[] settingKeys = new String[]{
            "setting_country",
            "setting_language",
            "setting_currency",
            "setting_rate_us"
    };

    /**
     * Codes 0, 1 and 2 map to upcoming, ongoing and past, and anything else, negatives included,
     * maps to an empty string. TopicKeys.statusName holds the same mapping, and keeping the two in
     * step keeps contest and topic keys on the same words.
     */
    static String statusName(int status) {
        switch (status) {
            case 0:
                return "upcoming";
            case 1:
                return "ongoing";
            case 2:
                return "past";
            default:
                return "";
        }
    }

    /**
     * Codes 1 to 11 and 100 each pick a pattern; any other code, including 0 and 12 to 99, returns
     * "" without formatting. Index 4 gives the same key as carouselModule, index 6 as imageModule
     * and index 100 as productListModule. For prefix "p" and index 3 the result is
     * "p_title_module".
     */
    static String moduleForIndex(int index, String componentIdPrefix) {
        switch (index) {
            case 1:
                return formatTemplate("%s_first_screen_video_module", componentIdPrefix);
            case 2:
                return formatTemplate("%s_no_scene_product_list_video_module", componentIdPrefix);
            case 3:
                return formatTemplate("%s_title_module", componentIdPrefix);
            case 4:
                return formatTemplate("%s_carousel_module", componentIdPrefix);
            case 5:
                return formatTemplate("%s_scene_module", componentIdPrefix);
            case 6:
                return formatTemplate("%s_image_module", componentIdPrefix);
            case 7:
                return formatTemplate("%s_influencer_carousel_module", componentIdPrefix);
            case 8:
                return formatTemplate("%s_user_ugc_module", componentIdPrefix);
            case 9:
                return formatTemplate("%s_button_module", componentIdPrefix);
            case 10:
                return formatTemplate("%s_faq_module", componentIdPrefix);
            case 11:
                return formatTemplate("%s_single_video_module", componentIdPrefix);
            case 100:
                return formatTemplate("%s_product_list_module", componentIdPrefix);
            default:
                return "";
        }
    }


    /**
     * Type codes delegate to the named module methods, so each pattern lives in one place; codes
     * 12 to 15, and any code outside 1 to 11, 16 and 17, return "". Type 2 maps to
     * newCrossImageModule, not crossImageModule, and type 1 gives the same string as
     * moduleForIndex(4).
     */
    static String moduleForType(int type, String componentIdPrefix) {
        switch (type) {
            case 1:
                return carouselModule(componentIdPrefix);
            case 2:
                return newCrossImageModule(componentIdPrefix);
            case 3:
                return imageModule(componentIdPrefix);
            case 4:
                return flashSaleModule(componentIdPrefix);
            case 5:
                return backgroundTextModule(componentIdPrefix);
            case 6:
                return noSceneProductListModule(componentIdPrefix);
            case 7:
                return sceneProductListModule(componentIdPrefix);
            case 8:
                return serviceGuaranteeModule(componentIdPrefix);
            case 9:
                return userPostsModule(componentIdPrefix);
            case 10:
                return preferenceEntranceModule(componentIdPrefix);
            case 11:
                return hotAreaModule(componentIdPrefix);
            case 16:
                return crowdCategoryModule(componentIdPrefix);
            case 17:
                return imgTextCarouselModule(componentIdPrefix);
            default:
                return "";
        }
    }

    /**
     * Reached through moduleForType code 3; moduleForIndex code 6 builds the same string through
     * its own formatTemplate call.
     */
    static String imageModule(String componentIdPrefix) {
        return formatTemplate("%s_image_module", componentIdPrefix);
    }

    static String floatingWindowModule(String componentIdPrefix) {
        return formatTemplate("%s_floating_window_module", componentIdPrefix);
    }

    static String backgroundTextModule(String componentIdPrefix) {
        return formatTemplate("%s_background_text_module", componentIdPrefix);
    }

    static String productCalendarModule(String componentIdPrefix) {
        return formatTemplate("%s_product_calendar_module", componentIdPrefix);
    }

    static String countDownModule(String componentIdPrefix) {
        return formatTemplate("%s_count_down_module", componentIdPrefix);
    }

    /**
     * Reached through moduleForType code 11; adHotAreaModule uses a separate pattern with an ad_
     * prefix.
     */
    static String hotAreaModule(String componentIdPrefix) {
        return formatTemplate("%s_hot_area_module", componentIdPrefix);
    }

    static String crossProductModule(String componentIdPrefix) {
        return formatTemplate("%s_cross_product_module", componentIdPrefix);
    }


    /**
     * Returns the same string as moduleForIndex(100, prefix).
     */
    static String productListModule(String componentIdPrefix) {
        return formatTemplate("%s_product_list_module", componentIdPrefix);
    }

    static String crowdSellingModule(String componentIdPrefix) {
        return formatTemplate("%s_crowd_selling_module", componentIdPrefix);
    }

    static String adHotAreaModule(String componentIdPrefix) {
        return formatTemplate("%s_ad_hot_area_module", componentIdPrefix);
    }

    static String rankListModule(String componentIdPrefix) {
        return formatTemplate("%s_rank_list_module", componentIdPrefix);
    }

    static String categoryModule(String componentIdPrefix) {
        return formatTemplate("%s_category_module", componentIdPrefix);
    }

    static String codeModule(String componentIdPrefix) {
        return formatTemplate("%s_code_module", componentIdPrefix);
    }

    /**
     * This key differs from those of moduleForIndex codes 2 and 11, which put further words before
     * video_module.
     */
    static String videoModule(String componentIdPrefix) {
        return formatTemplate("%s_video_module", componentIdPrefix);
    }

    static String subscribeModule(String componentIdPrefix) {
        return formatTemplate("%s_subscribe_module", componentIdPrefix);
    }


}
