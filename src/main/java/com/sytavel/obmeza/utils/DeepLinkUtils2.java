package com.sytavel.obmeza.utils;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import app.ui.NumberFormatter;

/**
 * Maps web page urls to in-app action uris.
 */
public class DeepLinkUtils2 {

    /**
     * Branch order settles overlaps: a path holding both /category/ and /product/ becomes a
     * category action. A null uri fails every predicate and yields the undefined action.
     */
    public static Uri toAppUri(final Uri uri) {
        String actionParams = "";
        if (isCategoryUrl(uri)) {
            Pair<String, String> pair = getCategoryNames(uri);
            String defaultCategoryName = pair.first;
            String defaultSubCategoryName = pair.second;
            // Category ids are always 0 in this branch, so only the names taken from the path
            // identify the target.
            actionParams = String.format(Locale.ENGLISH,
                    "obmeza://?action=category_detail&category_id=%d&subcategory_id=%d&category_name=%s&subcategory_name=%s", 0, 0, Uri.encode(defaultCategoryName), Uri.encode(defaultSubCategoryName));
        } else if (isProductUrl(uri)) {
            // For /product/red-shoe-123.html the id is 123. A result of 0 leaves actionParams
            // empty, so the link falls back to undefined.
            long productId = getProductIdFromPath(uri);
            if (productId != 0) {
                actionParams = String.format(Locale.ENGLISH, "obmeza://?action=product_detail&product_id=%d", productId);
            }
        } else if (isActivityUrl(uri)) {
            long activityId = getIdParam(uri);
            String activityName = getPageName(uri);
            // Either an id query parameter or a page name from the last segment is enough to build
            // the action.
            if (activityId != 0 || !TextUtils.isEmpty(activityName)) {
                actionParams = String.format(Locale.ENGLISH, "obmeza://?action=custom_activity&activity_id=%d&activity_name=%s", activityId, Uri.encode(activityName));
            }
        } else if (isFlashSaleUrl(uri)) {
            long productId = getProductIdParam(uri);
            long eventId = getEventIdParam(uri);
            String eventName = getUrlName(uri);
            // This branch has no guard, so a flash-sale path always yields a flash_sale action,
            // even with ids of 0 and an empty name.
            actionParams = String.format(Locale.ENGLISH, "obmeza://?action=flash_sale&product_id=%d&event_id=%d&event_name=%s", productId, eventId, Uri.encode(eventName));
        } else if (isDailySpecialUrl(uri)) {
            long eventId = getEventIdFromPath(uri);
            String eventName = getEventName(uri);

            // This follows the same rule as activities: either an id parsed from the path or a
            // name from the last segment is enough.
            if (eventId != 0 || !TextUtils.isEmpty(eventName)) {
                actionParams = String.format(Locale.ENGLISH, "obmeza://?action=event_detail&event_id=%d&event_name=%s", eventId, Uri.encode(eventName));
            }
        } else if (isGoGlowHomeUrl(uri)) {
            actionParams = "obmeza://?action=go_glow_home";
        }

        // Reached with an empty string when no branch matched or when a branch's guard rejected
        // what it found.
        if (TextUtils.isEmpty(actionParams)) {
            return Uri.parse("obmeza://?action=undefined");
        }

        return Uri.parse(actionParams);
    }

    private static Pair<String, String> getCategoryNames(Uri uri) {
        if (uri == null) {
            return new Pair<>("", "");
        }

        // Only the first segment exactly equal to category counts, and a category segment at the
        // very end gives two empty names.
        List<String> pathSegments = uri.getPathSegments();
        int categoryIndex = pathSegments.indexOf("category");
        if (categoryIndex < 0) {
            return new Pair<>("", "");
        }

        int startNameIndex = categoryIndex + 1;
        String categoryName = "";
        String subcategoryName = "";
        // The first segment after category is the category name, and every later one joins the
        // subcategory list, each with a trailing .html trimmed.
        for (int i = startNameIndex; i < pathSegments.size(); i++) {
            String name = pathSegments.get(i);
            if (name != null) {
                if (name.endsWith(".html")) {
                    name = name.substring(0, name.length() - ".html".length());
                }

                if (i == startNameIndex) {
                    categoryName = name;
                } else {
                    subcategoryName += "," + name;
                }
            }
        }

        // Drops the leading comma the loop puts before each subcategory, so
        // /category/women/dress/summer.html gives women and dress,summer.
        if (!TextUtils.isEmpty(subcategoryName) && subcategoryName.length() >= 1) {
            subcategoryName = subcategoryName.substring(1);
        }


        return new Pair<>(categoryName, subcategoryName);
    }

    /**
     * 获取id参数
     */
    private static long getIdParam(Uri uri) {
        if (uri == null) {
            return 0;
        }

        HashMap<String, String> queryParams = DeepLinkUtils.getQueryParams(uri);
        if (queryParams.containsKey("id")) {
            return NumberFormatter.parseIntSafe(queryParams.get("id"));
        }

        return 0;
    }

    /**
     * 获取网址名称
     */
    private static String getPageName(Uri uri) {
        if (uri == null) {
            return "";
        }

        // Cuts at the first .html anywhere in the segment, not only a trailing one, so
        // page.html.bak becomes page.
        String lastSegment = uri.getLastPathSegment();
        if (!TextUtils.isEmpty(lastSegment)) {
            int endPosition = lastSegment.indexOf(".html");
            if (endPosition >= 0) {
                lastSegment = lastSegment.substring(0, endPosition);
            }
            return lastSegment;
        }

        return "";
    }

    private static long getEventIdFromPath(Uri uri) {
        if (uri == null) {
            return 0;
        }

        String lastSegment = uri.getLastPathSegment();
        if (!TextUtils.isEmpty(lastSegment)) {
            int firstSeparator = lastSegment.indexOf(".html");
            if (firstSeparator >= 0) {
                lastSegment = lastSegment.substring(0, firstSeparator);
            }
            // The id is the text after the last hyphen, so daily-deal-42.html gives 42. A segment
            // with no hyphen returns 0.
            int lastSeparator = lastSegment.lastIndexOf("-");
            if (lastSeparator >= 0 && (lastSeparator + 1) <= lastSegment.length()) {
                String id = lastSegment.substring(lastSeparator + 1);
                return NumberFormatter.parseIntSafe(id);
            }
        }
        return 0;
    }

    private static String getEventName(Uri uri) {
        if (uri == null) {
            return "";
        }

        String lastSegment = uri.getLastPathSegment();
        if (!TextUtils.isEmpty(lastSegment)) {
            int endPosition = lastSegment.indexOf(".html");
            if (endPosition >= 0) {
                lastSegment = lastSegment.substring(0, endPosition);
            }
            return lastSegment;
        }

        return "";
    }

    private static long getEventIdParam(Uri uri) {
        if (uri == null) {
            return 0;
        }

        HashMap<String, String> queryParams = DeepLinkUtils.getQueryParams(uri);
        if (queryParams.containsKey("event_id")) {
            return NumberFormatter.parseIntSafe(queryParams.get("event_id"));
        }

        return 0;
    }

    private static String getUrlName(Uri uri) {
        if (uri == null) {
            return "";
        }

        HashMap<String, String> queryParams = DeepLinkUtils.getQueryParams(uri);
        if (queryParams.containsKey("url_name")) {
            // The name is returned as the query map holds it, and toAppUri encodes it again before
            // formatting.
            return queryParams.get("url_name");
        }

        return "";
    }

    private static long getProductIdParam(Uri uri) {
        if (uri == null) {
            return 0;
        }

        HashMap<String, String> queryParams = DeepLinkUtils.getQueryParams(uri);
        if (queryParams.containsKey("product_id")) {
            return NumberFormatter.parseIntSafe(queryParams.get("product_id"));
        }

        return 0;
    }

    private static long getProductIdFromPath(Uri uri) {
        if (uri == null) {
            return 0;
        }

        String lastSegment = uri.getLastPathSegment();
        if (!TextUtils.isEmpty(lastSegment)) {
            int firstSeparator = lastSegment.indexOf(".html");
            if (firstSeparator >= 0) {
                lastSegment = lastSegment.substring(0, firstSeparator);
            }
            int lastSeparator = lastSegment.lastIndexOf("-");
            if (lastSeparator >= 0 && (lastSeparator + 1) <= lastSegment.length()) {
                String id = lastSegment.substring(lastSeparator + 1);
                return NumberFormatter.parseIntSafe(id);
            }
        }
        return 0;
    }


    private static boolean isCategoryUrl(Uri uri) {
        if (uri == null) {
            return false;
        }

        String path = uri.getPath();
        return !TextUtils.isEmpty(path) && path.contains("/category/");
    }

    private static boolean isActivityUrl(Uri uri) {
        if (uri == null) {
            return false;
        }

        String path = uri.getPath();
        return !TextUtils.isEmpty(path) && path.contains("/layout/activities/");
    }

    private static boolean isDailySpecialUrl(Uri uri) {
        if (uri == null) {
            return false;
        }

        String path = uri.getPath();
        // The match is case-sensitive, so a path with /daily-special/ does not count.
        return !TextUtils.isEmpty(path) && path.contains("/Daily-Special/");
    }

    private static boolean isFlashSaleUrl(Uri uri) {
        if (uri == null) {
            return false;
        }
        String path = uri.getPath();
        // There is no trailing slash, so any path containing /flash-sale, such as /flash-sales,
        // also matches.
        return !TextUtils.isEmpty(path) && path.contains("/flash-sale");
    }

    private static boolean isProductUrl(Uri uri) {
        if (uri == null) {
            return false;
        }

        String path = uri.getPath();
        return !TextUtils.isEmpty(path) && path.contains("/product/");
    }

    public static boolean isSupportedUrl(Uri uri) {
        if (uri == null) {
            return false;
        }
        // A true result means toAppUri takes a branch, but it can still return the undefined
        // action when that branch's guard finds no id or name.
        return isCategoryUrl(uri)
                || isProductUrl(uri)
                || isActivityUrl(uri)
                || isFlashSaleUrl(uri)
                || isDailySpecialUrl(uri)
                || isGoGlowHomeUrl(uri);
    }

    private static boolean isGoGlowHomeUrl(final Uri uri) {
        if (uri == null) {
            return false;
        }

        String host = uri.getHost();
        // This is the only host-based check, and it also needs the device's site abbreviation to
        // be us. Because toAppUri tests it last, a path match on that host wins first.
        return !TextUtils.isEmpty(host) && "beauty-m.example".equalsIgnoreCase(host)
                && "us".equalsIgnoreCase(DeviceInfo.getInstance().siteAbbreviation);
    }

    public static String appendAppLinkParam(String url) {
        if (TextUtils.isEmpty(url)) return null;
        // Any question mark counts as an existing query, so the flag is joined with an ampersand.
        // A url without one gets ?app_link=1.
        return !url.contains("?") ? (url + "?app_link=1") : (url + "&app_link=1");
    }
}
