/*
 * Collects category, search and tracking parameters through chained setters, then launch() opens
 * one of four pages. With no search keyword and the new category config, it opens the Flutter
 * category page. With a keyword and the new search-result config, it opens the Flutter search
 * page. Otherwise it starts a native activity with the values as intent extras. The setters only
 * store values, so the context must be set before launch().
 */
package category.routing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.sytavel.obmeza.bean.SearchHotWordBean;
import com.sytavel.obmeza.config.AppLocalConfig;
import com.sytavel.obmeza.core.route.FlutterRouting;
import com.sytavel.obmeza.flutter.FlutterPageNames;
import com.sytavel.obmeza.ui.category_detail.NewProductCategoryDetailActivity;
import com.sytavel.obmeza.ui.category_detail.ProductNewCategoryDetailsAct;

import java.util.ArrayList;

import org.json.JSONObject;

public class CategoryRouteBuilder {
    private String brandCodement;
    private long categoryId;
    private long subCategoryId;
    private String productId;
    private String categoryName;
    private String categorySonName;
    /**
     * -1 is the value passed along when setCategoryType is never called.
     */
    private int categoryType = -1;
    private int[] flags;

    private Context context;
    private SearchHotWordBean.SearchWordBean searchWord;
    private ArrayList<SearchHotWordBean.SearchWordBean> searchWordList;
    private String lastUrl;
    private int type;
    private String launchPitPosition;
    private String launchContent;
    private String searchKeyword;

    public CategoryRouteBuilder setBrandCode(String brandCode) {
        this.brandCodement = brandCode;
        return this;
    }


    /**
     * A zero second id means only one level was given, and that id is stored as the sub-category
     * with categoryId 0: (7, 12) gives 7 and 12, while (7, 0) gives 0 and 7.
     */
    public CategoryRouteBuilder setCategoryIds(long firstCateId, long secondCateId) {
        if (secondCateId != 0) {
            this.categoryId = firstCateId;
            this.subCategoryId = secondCateId;
        } else {
            this.categoryId = 0;
            this.subCategoryId = firstCateId;
        }
        return this;
    }

    public CategoryRouteBuilder setCategoryName(String categoryName) {
        this.categoryName = categoryName;
        return this;
    }

    public CategoryRouteBuilder setCategorySonName(String categoryName) {
        this.categorySonName = categoryName;
        return this;
    }

    public CategoryRouteBuilder setCategoryType(int categoryType) {
        this.categoryType = categoryType;
        return this;
    }

    /**
     * Kept as the JSON text because it is later sent as a string extra.
     */
    public CategoryRouteBuilder setLaunchContent(@NonNull JSONObject launchContent) {
        this.launchContent = launchContent.toString();
        return this;
    }

    public CategoryRouteBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    public CategoryRouteBuilder setFlags(int... flags) {
        this.flags = flags;
        return this;
    }

    public CategoryRouteBuilder setSearchWord(SearchHotWordBean.SearchWordBean searchWord) {
        this.searchWord = searchWord;
        return this;
    }

    public CategoryRouteBuilder setSearchWordList(ArrayList<SearchHotWordBean.SearchWordBean> searchWordList) {
        this.searchWordList = searchWordList;
        return this;
    }

    public CategoryRouteBuilder setLastUrl(String lastUrl) {
        this.lastUrl = lastUrl;
        return this;
    }

    public CategoryRouteBuilder setLaunchPitPosition(String launchPitPosition) {
        this.launchPitPosition = launchPitPosition;
        return this;
    }

    public CategoryRouteBuilder setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    public CategoryRouteBuilder setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
        return this;
    }

    public CategoryRouteBuilder setType(int type) {
        this.type = type;
        return this;
    }

    public void launch() {
        // The keyword takes priority: any non-empty keyword skips the Flutter category page even
        // when the new category config is on.
        if (TextUtils.isEmpty(searchKeyword) && !AppLocalConfig.getInstance().isOldCategory()) {
            // Category ids are cast from long to int for the Flutter call.
            FlutterRouting.openCategoryPage(context, brandCodement, (int) categoryId, (int) subCategoryId, categoryType,productId, categoryName, categorySonName);
        } else {
            Intent launchIntent;
            if (!TextUtils.isEmpty(searchKeyword)) {
                // Only the brand code and keyword reach the Flutter search page; the other fields
                // are ignored on this route.
                if (!AppLocalConfig.getInstance().isOldSearchResult()) {
                    Bundle exts = new Bundle();
                    exts.putString("keywords", searchKeyword);
                    exts.putString("brand_code", brandCodement);
                    FlutterRouting.openFlutterPage(context, FlutterPageNames.searchResultKey, exts);
                    return;
                }
                launchIntent = new Intent(context, ProductNewCategoryDetailsAct.class);
            } else {
                // Reached only with no keyword while the old category config is active.
                launchIntent = new Intent(context, NewProductCategoryDetailActivity.class);
            }

            // The native page gets either the category and product ids or the keyword, never both.
            if (TextUtils.isEmpty(searchKeyword)) {
                launchIntent.putExtra("category_id", categoryId);
                launchIntent.putExtra("sub_categoryId", subCategoryId);
                launchIntent.putExtra("product_id", productId);
            } else {
                launchIntent.putExtra("keyword", searchKeyword);
            }
            launchIntent.putExtra("searchWord", searchWord);
            launchIntent.putExtra("searchWordList", searchWordList);
            launchIntent.putExtra("last_url", lastUrl);
            launchIntent.putExtra("type", type);
            launchIntent.putExtra("category_type", categoryType);
            // The names and launch content are added only when set, while the remaining extras are
            // put even when null.
            if (categoryName != null) {
                launchIntent.putExtra("category_name", categoryName);
            }
            if (categorySonName != null) {
                launchIntent.putExtra("category_son_name", categorySonName);
            }
            // Flags are added to the intent one by one and apply only to the native routes.
            if (flags != null && flags.length > 0) {
                for (int flag : flags) {
                    launchIntent.addFlags(flag);
                }
            }
            launchIntent.putExtra("LaunchPitPosition", launchPitPosition);
            if (!TextUtils.isEmpty(launchContent)) {
                launchIntent.putExtra("LaunchContent", launchContent);
            }
            // Starts the activity from the stored context; the Flutter routes return before
            // reaching here.
            context.startActivity(launchIntent);
        }
    }

}
