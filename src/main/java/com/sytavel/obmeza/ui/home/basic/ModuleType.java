/*
 * Registry of home page module kinds. Each constant ties a numeric typeId to a span count, a route
 * string, the bean class its data is read into and the holder class that draws it. findByTypeId
 * maps an id back to its constant by scanning the cached VALUES array.
 */
package com.sytavel.obmeza.ui.home.basic;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.ui.home.adapter.DividerHolder;
import com.sytavel.obmeza.ui.home.adapter.HomeCountDownHolder;
import com.sytavel.obmeza.ui.home.adapter.HomeCrossStrokeCategoryHolder;
import com.sytavel.obmeza.ui.home.adapter.HomeHotZoneHolder;
import com.sytavel.obmeza.ui.home.adapter.HomeJoinInHolder;
import com.sytavel.obmeza.ui.home.adapter.HomeOneLineFourHolder;
import com.sytavel.obmeza.ui.home.adapter.HomeOneLineOneHolder;
import com.sytavel.obmeza.ui.home.adapter.HomeOneLineOneHolder2;
import com.sytavel.obmeza.ui.home.adapter.HomeOneLineThreeHolder;
import com.sytavel.obmeza.ui.home.adapter.HomeOneLineTwoHolder;
import com.sytavel.obmeza.ui.home.adapter.HomeProductViewHolder;
import com.sytavel.obmeza.ui.home.adapter.HomeSlideHolder;
import com.sytavel.obmeza.ui.home.adapter.HomeSpaceHolder;
import com.sytavel.obmeza.ui.home.adapter.OldHomeCrossStrokeProductHolder;
import com.sytavel.obmeza.ui.home.bean.HomeBannerActionInfoBeans;
import com.sytavel.obmeza.ui.home.bean.HomeCountDownBean;
import com.sytavel.obmeza.ui.home.bean.HomeCrossStrokeCategoryBean;
import com.sytavel.obmeza.ui.home.bean.HomeCrossStrokeProductBean;
import com.sytavel.obmeza.ui.home.bean.HomeFourBannerBeans;
import com.sytavel.obmeza.ui.home.bean.HomeHotZoneBean;
import com.sytavel.obmeza.ui.home.bean.HomeImportEventBean;
import com.sytavel.obmeza.ui.home.bean.HomeInfoBean;
import com.sytavel.obmeza.ui.home.bean.HomeJoinBean;
import com.sytavel.obmeza.ui.home.bean.HomePictureProductBean;
import com.sytavel.obmeza.ui.home.bean.HomeProducts;
import com.sytavel.obmeza.ui.home.bean.HomeSlideBean;
import com.sytavel.obmeza.ui.home.bean.HomeSpaceBean;
import com.sytavel.obmeza.ui.home.bean.HomeThreeBannerBeans;

public enum  ModuleType {
    /**
     * Join, Space and Divider have an empty route.
     */
    Join(2, 2, "", HomeJoinBean.class, HomeJoinInHolder.class),
    Products(6, 1, "productslist", HomeProducts.class, HomeProductViewHolder.class),
    Slide(7, 2, "slide", HomeSlideBean.class, HomeSlideHolder.class),
    HotZone(8, 2, "picturehotspot", HomeHotZoneBean.class, HomeHotZoneHolder.class),
    Space(10, 2, "", HomeSpaceBean.class, HomeSpaceHolder.class),
    CountDownEvent(13, 2, "countdown", HomeCountDownBean.class, HomeCountDownHolder.class),
    /**
     * OneLineOneNewcomer and OneLineOne share bean and holder classes and differ only in typeId
     * and route.
     */
    OneLineOneNewcomer(19, 2, "newcomer", HomeImportEventBean.class, HomeOneLineOneHolder.class),
    OneLineOne(9, 2, "singleimg", HomeImportEventBean.class, HomeOneLineOneHolder.class),
    OneLineTwo(11, 2, "onelinetwo", HomeBannerActionInfoBeans.class, HomeOneLineTwoHolder.class),
    OneLineThree(14, 2, "onelinethree", HomeThreeBannerBeans.class, HomeOneLineThreeHolder.class),
    OneLineFour(15, 2, "onelinefour", HomeFourBannerBeans.class, HomeOneLineFourHolder.class),
    CrossStrokeCategory(16, 2, "picturecrossstroke", HomeCrossStrokeCategoryBean.class, HomeCrossStrokeCategoryHolder.class),
    CrossStrokeProduct(17, 2, "productcrossstroke", HomeCrossStrokeProductBean.class, OldHomeCrossStrokeProductHolder.class),
    /**
     * No holder class here. The two constants below reuse typeId 18 with bit 0x10000 or 0x20000
     * set, giving 65554 for the picture part and 131090 for the product part. Each keeps its own
     * holder, while findByTypeId(18) still returns this constant.
     */
    PictureProduct(18, 1, "picproducts", HomePictureProductBean.class, null),
    PictureProduct_PIC(18 | 0x10000, 1, "picproducts", HomeImportEventBean.class, HomeOneLineOneHolder2.class),
    PictureProduct_PRO(18 | 0x20000, 1, "picproducts", HomeProducts.class, HomeProductViewHolder.class),
    Divider(10000, 2, "", DividerHolder.Data.class, DividerHolder.class),
    ;


    /**
     * Distinct across all constants, so findByTypeId has at most one match.
     */
    public final int typeId;
    /**
     * 1 for the product-list kinds and 2 for the rest.
     */
    public final int spanCount;
    /**
     * Several constants share a route, such as the three picproducts kinds, so a route alone does
     * not identify a constant.
     */
    @NonNull
    public final String route;
    @NonNull
    public final Class< ? extends HomeInfoBean > beanClass;
    /**
     * Null only for PictureProduct.
     */
    @Nullable
    public final Class< ? extends RecyclerView.ViewHolder > holderClass;

    /**
     * values() returns a fresh copy on each call, so the array is cached once for lookups.
     */
    private static final ModuleType[] VALUES = ModuleType.values();

    /**
     * Returns null for an unknown id rather than throwing.
     */
    @Nullable
    public static ModuleType findByTypeId(int typeId) {
        for (ModuleType type : VALUES) {
            if (type.typeId == typeId)
                return type;
        }
        return null;
    }

    ModuleType(int typeId, int spanCount, @NonNull String route, @NonNull Class< ? extends HomeInfoBean > beanClass, @Nullable Class<? extends RecyclerView.ViewHolder> holderClass) {
        this.typeId = typeId;
        this.spanCount = spanCount;
        this.route = route;
        this.beanClass = beanClass;
        this.holderClass = holderClass;
    }
}
