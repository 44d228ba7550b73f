/*
 * Turns a daily special events home bean into a module descriptor: the title and items go into a
 * ModuleData with a bottom spacing taken from the optional spacer bean, and the descriptor maps to
 * the horizontal daily-special holder.
 */
package com.sytavel.obmeza.ui.home.bean;

import com.sytavel.obmeza.ui.home.adapter.HomeDailySpecialHolderHor;
import com.sytavel.obmeza.ui.home.module.Margin;
import com.sytavel.obmeza.ui.home.module.ModuleData;
import com.sytavel.obmeza.ui.home.module.ModuleInfo;
import com.sytavel.obmeza.ui.home.module.ModuleMapping;

import java.util.List;

public class HomeDailySpecialEvents extends HomeInfoBean {
    public String title;
    public List<ItemEventBean> items;
    /**
     * Transient, so Gson and Java serialization skip it and it never comes from the payload.
     */
    public transient ItemEventBean item;

    public static ModuleInfo<ModuleData> convert(HomeDailySpecialEvents data, HomeSpaceBean spaceBean) {
        // A null spaceBean gives Margin(0, 0); otherwise its height becomes the second Margin
        // value.
        ModuleData moduleData = new ModuleData(data.title, data.items, new Margin(0, spaceBean == null ? 0 : spaceBean.height));
        ModuleInfo<ModuleData> moduleInfo = new ModuleInfo<>(
                data.getPositonPre(),
                data.getPositionModuleID(),
                "dailyspecialevents",
                "",
                null,
                data.position_content,
                0
        );
        moduleInfo.mapping = new ModuleMapping<>(moduleData, HomeDailySpecialHolderHor::new, "3", null);
        return moduleInfo;
    }
}
