/*
 * Builds and decorates web URLs for the app's site and produces view tags and storage directories.
 * The append methods add query parameters from DeviceInfo, LanguageUtils, AppLocalConfig and the
 * application's login and currency state, each choosing "?" or "&" by inspecting the URL.
 * buildSitePath and its two aliases turn a path into a full site address. The download and tmp
 * directories are cached in static fields after first resolution.
 */
package com.sytavel.obmeza.utils;

import android.os.Environment;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.sytavel.obmeza.config.AppLocalConfig;
import com.sytavel.obmeza.core.ObmezaApplication;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class UrlUtils {

    /**
     * Only the last entry is read, by buildSitePath.
     */
    private static String[] baseUrls = {"https://site-m.test.shop.example/", "https://site-m.staging.shop.example/", "https://site-m.shop.example/"};
    public static String addLocaleToUrl(String url) {
        if (url.contains("//")) {
            String locale = LanguageUtils.getLocaleTag();
            String[] strSplit = url.split("//");
            if (strSplit.length >= 2) {
                if (strSplit[1].contains("/")) {
                    String[] tmpArrSplit = strSplit[1].split("/");
                    StringBuilder tmp = new StringBuilder(strSplit[0] + "//");
                    for (int i = 0; i < tmpArrSplit.length; i++) {
                        if (i == 0) {
                            tmp.append(tmpArrSplit[0]);
                            tmp.append("/").append(locale);
                        } else {
                            tmp.append("/").append(tmpArrSplit[i]);
                        }
                    }
                    return tmp.toString();
                } else {
                    url = url + "/" + locale;
                }
            }
        }
        return url;
    }

    public static String appendProductParams(String url, String size, String category, long productId, long productVariantId) {
        if (url == null) return "";

        // Values are appended without URL encoding; a URL with an existing query gets "&",
        // otherwise "?".
        boolean hasParams = url.contains("?");

        url = url + (hasParams ? "&" : "?");
        url = url + "sizeUnit=" + size;
        url = url + "&category_name_app=" + category;
        url = url + "&product_id=" + productId;
        url = url + "&skuProductId=" + productVariantId;

        return url;
    }


    @Deprecated
    public static ArrayMap<String, Integer> counts = new ArrayMap<>();

    public static String appendSiteParams(String oldUrl) {
        if (TextUtils.isEmpty(oldUrl)) return "";
        String url = oldUrl;
        String webLandingPage = null;
        // Cuts the web_landing_page parameter together with the separator before it, e.g.
        // "?web_landing_page=x", so it can be re-attached after the added parameters.
        if (oldUrl.contains("web_landing_page")) {
            int index = oldUrl.indexOf("web_landing_page") - 1;
            webLandingPage = oldUrl.substring(index);
            url = oldUrl.substring(0, index);
        }
        StringBuilder urlBuilder = new StringBuilder(url);
        // isEnd is true while the builder ends in "?", meaning the next parameter needs no "&".
        boolean isEnd = true;
        if (!url.contains("?")) {
            urlBuilder.append("?");
        } else if (!url.endsWith("?")) {
            isEnd = false;
        }

        // Each parameter is added only when its key does not already appear anywhere in the
        // stripped URL; the check is a plain substring match.
        if (!TextUtils.isEmpty(DeviceInfo.getInstance().siteAbbreviation)
                && !url.contains("site_abb=")
        ) {
            if (!isEnd) {
                urlBuilder.append("&");
            }
            isEnd = false;
            urlBuilder.append("site_abb=")
                    .append(DeviceInfo.getInstance().siteAbbreviation);
        }

        if (!TextUtils.isEmpty(DeviceInfo.getInstance().siteCountry)
                && !url.contains("country=")
        ) {
            if (!isEnd) {
                urlBuilder.append("&");
            }
            isEnd = false;
            urlBuilder.append("country=")
                    .append(DeviceInfo.getInstance().siteCountry);
        }

        if (!url.contains("language=")) {
            if (!isEnd) {
                urlBuilder.append("&");
            }
            isEnd = false;
            // Chinese is sent as "zh-tw"; currency is added only together with language.
            urlBuilder.append("language=")
                    .append("zh".equals(LanguageUtils.getCurrentLocale().getLanguage()) ? "zh-tw" : LanguageUtils.getCurrentLocale().getLanguage());
            urlBuilder.append("&currency=")
                    .append(ObmezaApplication.getCurrencyCode2());
        }

        if (!url.contains("referrer=")
                && !TextUtils.isEmpty(AppLocalConfig.getInstance().getInstallReferrer())
        ) {
            if (!isEnd) {
                urlBuilder.append("&");
            }
            isEnd = false;
            urlBuilder.append("referrer=");
            // Referrer and deep link value are URL-encoded; the other values are appended as they
            // are.
            try {
                urlBuilder.append(URLEncoder.encode(AppLocalConfig.getInstance().getInstallReferrer(), "utf-8"));
            } catch (UnsupportedEncodingException e) {
            }
        }
        if (!url.contains("deep_link_value=")
                && !TextUtils.isEmpty(AppLocalConfig.getInstance().getAppsflyerDeeplinkValue())
        ) {
            if (!isEnd) {
                urlBuilder.append("&");
            }
            isEnd = false;
            urlBuilder.append("deep_link_value=");
            try {
                urlBuilder.append(URLEncoder.encode(AppLocalConfig.getInstance().getAppsflyerDeeplinkValue(), "utf-8"));
            } catch (UnsupportedEncodingException e) {
            }
        }
        if (!url.contains("inappnotification=") && !TextUtils.isEmpty(AppLocalConfig.getInstance().getInAppNotification())) {
            if (!isEnd) {
                urlBuilder.append("&");
            }
            isEnd = false;
            urlBuilder.append("inappnotification=")
                    .append(AppLocalConfig.getInstance().getInAppNotification());
        }
        if (!TextUtils.isEmpty(webLandingPage)) {
            if (webLandingPage.startsWith("?")) {
                webLandingPage = (isEnd ? "" : "&") + webLandingPage.substring(1);
            }
            urlBuilder.append(webLandingPage);
        } else if (!TextUtils.isEmpty(AppLocalConfig.getInstance().getWebLandingPage())) {
            if (!isEnd) {
                urlBuilder.append("&");
            }
            urlBuilder.append("web_landing_page")
                    .append("=").append(AppLocalConfig.getInstance().getWebLandingPage());
        }
        return urlBuilder.toString();
    }

    public static String appendUserParams(String url) {
        if(url == null) return "";
        url = url.contains("?") ? url : url + "?";
        url = url.endsWith("?") ? url : url + "&";

        // Token, version, currency and timezone are appended unencoded and unconditionally, even
        // if the URL already has them.
        url = url + "user_token=" + ObmezaApplication.getLoginResponse().getUserInfo().user_token;
        url = url + "&version=" + Util.getAppVersionName();
        url = url + "&platform=app";
        url = url + "&currency="+ ObmezaApplication.getCurrencyCode2();
        url = url + "&timezone="+ DeviceInfo.getInstance().timeZoneName;

        // Any occurrence of "language", in the path too, suppresses the locale tag.
        if (!url.contains("language")) {
            url = url + "&language=" + LanguageUtils.getLocaleTag();
        }

        // Requiring "&" or "?" before country_name keeps a longer key that merely ends in
        // country_name from counting as present.
        if (!url.contains("&country_name") && !url.contains("?country_name")
            && !TextUtils.isEmpty(DeviceInfo.getInstance().siteCountry)
        ) {
            try {
                url = url + "&country_name=" + URLEncoder.encode(DeviceInfo.getInstance().siteCountry, StandardCharsets.UTF_8.name());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return url;
    }

    public static String buildSitePath(String url) {
        String abbr = DeviceInfo.getInstance().siteAbbreviation;
        if (TextUtils.isEmpty(abbr)) {
            abbr = "";
        } else {
            abbr += "-";
        }
        // Replaces "site-" in the last base address with the site abbreviation plus "-", or
        // removes it when there is none. With abbreviation "us", tag "en" and path "cart", the
        // host's "site-m" becomes "us-m" and "en/cart" follows the base's trailing slash.
        return baseUrls[baseUrls.length - 1].replace("site-", abbr)
                + LanguageUtils.getLocaleTag()
                + "/" + url;
    }

    /** The same as {@link #buildSitePath}: the site's web page at this path. */
    public static String build(String path) {
        return buildSitePath(path);
    }

    /** The same as {@link #buildSitePath}. */
    public static String buildUrl(String path) {
        return buildSitePath(path);
    }

    public static String videoContainerTag(int position) {
        return "video_container_"+ position;
    }

    private static File downloadDir = null;
    private static File tmpDir = null;

    public static File getDownloadDir() {
        // Resolved once, and only while external storage is mounted; until then it stays null and
        // each call retries.
        if (downloadDir == null) {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                downloadDir = new File(Environment.getExternalStorageDirectory(), "/Download");
            }
        }
        // Recreated on every call if it was deleted.
        if (downloadDir != null && !downloadDir.exists()) {
            downloadDir.mkdirs();
        }
        return downloadDir;
    }

    public static File getTmpDir() {
        if (tmpDir == null) {
            tmpDir = new File(getDownloadDir(), "tmp");
        }
        // When tmp is first created, an empty .nomedia file is also created in the download
        // directory.
        if (!tmpDir.exists()) {
            tmpDir.mkdirs();
            File file = new File(getDownloadDir(), ".nomedia");
            try {
                file.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return tmpDir;
    }

    public static String listVideoTag(int position) {
        return videoListTag(-1, position);
    }

    public static String videoListTag(int parent, int position) {
        // Parent -1 means the video is not inside a container: (-1, 5) gives "list_video_5", and
        // (2, 5) gives "video_container_2_list_video_5", which starts with videoContainerTag(2).
        if (parent == -1) {
            return "list_video_" + position;
        } else {
            return "video_container_"+ parent +"_list_video_"+ position;
        }
    }

    public static String videoPrepareOrListTag(int parent, int position, boolean buffer) {
        if (parent == -1) {
            // buffer picks the "prepare_video_" form over the "list_video_" form; otherwise naming
            // matches videoListTag.
            return (buffer ? "prepare_video_" : "list_video_") + position;
        } else {
            return "video_container_"+ parent + (buffer ? "_prepare_video_" : "_list_video_") + position;
        }
    }
    public static String prepareOrListTag(int position, boolean buffer) {
        return videoPrepareOrListTag(-1, position, buffer);
    }
}
