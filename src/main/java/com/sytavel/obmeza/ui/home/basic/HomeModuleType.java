package com.sytavel.obmeza.ui.home.basic;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavel.obmeza.bean.CheckInResponse;
import com.sytavel.obmeza.ui.home.adapter.CheckInHolder;
import com.sytavel.obmeza.ui.home.adapter.CreditRewardsHolder;
import com.sytavel.obmeza.ui.home.adapter.DividerHolder;
import com.sytavel.obmeza.ui.home.adapter.HomeOneLineOneHolder;
import com.sytavel.obmeza.ui.home.adapter.MonthlyRewardsHolder;
import com.sytavel.obmeza.ui.home.adapter.NewcomerInfoVH;
import com.sytavel.obmeza.ui.home.adapter.NewcomerInfoVH2;
import com.sytavel.obmeza.ui.home.bean.CreditData;
import com.sytavel.obmeza.ui.home.bean.HomeImportEventBean;
import com.sytavel.obmeza.ui.home.bean.HomeInfoBean;
import com.sytavel.obmeza.ui.home.bean.NewcomerInfoBean;

/**
 * Modules of the check-in page list. Each has the server's style id (NewCheckIn.style.id), the
 * view type the parsed bean gets as its style, a span size, the bean class the data is parsed
 * into and the holder class that shows it.
 */
public enum HomeModuleType {
    CheckInHeader(1, 101, 2, CheckInResponse.class, CheckInHolder.class),
    CreditRewards(2, 102, 2, CreditData.class, CreditRewardsHolder.class),
    MonthlyRewards(3, 103, 2, MonthlyRewardsHolder.Data.class, MonthlyRewardsHolder.class),
    ImportEvent(4, 104, 2, HomeImportEventBean.class, HomeOneLineOneHolder.class),
    NewcomerInfo(5, 105, 2, NewcomerInfoBean.class, NewcomerInfoVH.class),
    NewcomerInfo2(6, 106, 2, NewcomerInfoBean.class, NewcomerInfoVH2.class),
    Divider(10000, 10000, 2, DividerHolder.Data.class, DividerHolder.class);

    /** Server style id. */
    public final int id;
    /** View type; parsed beans carry it as their style. */
    public final int style;
    /** The same as style. */
    public final int value;
    public final int spanSize;
    @NonNull
    public final Class<? extends HomeInfoBean> beanClass;
    @NonNull
    public final Class<? extends RecyclerView.ViewHolder> holderClass;

    private static final HomeModuleType[] VALUES = values();

    HomeModuleType(int id, int style, int spanSize, @NonNull Class<? extends HomeInfoBean> beanClass,
                   @NonNull Class<? extends RecyclerView.ViewHolder> holderClass) {
        this.id = id;
        this.style = style;
        this.value = style;
        this.spanSize = spanSize;
        this.beanClass = beanClass;
        this.holderClass = holderClass;
    }

    @Nullable
    public static HomeModuleType fromId(int id) {
        for (HomeModuleType type : VALUES) {
            if (type.id == id) return type;
        }
        return null;
    }

    @Nullable
    public static HomeModuleType fromStyle(int style) {
        for (HomeModuleType type : VALUES) {
            if (type.style == style) return type;
        }
        return null;
    }
}
