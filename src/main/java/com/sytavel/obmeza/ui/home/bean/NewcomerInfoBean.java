/*
 * Carries the newcomer activity payload for the home page and converts it into a module descriptor
 * whose content is the NewUser value turned into a Gson JSON tree. The conversion fills in the
 * remaining time when it is zero and picks one of two module keys by style. The nested beans hold
 * tip texts and banner images with their pixel sizes.
 */
package com.sytavel.obmeza.ui.home.bean;

import androidx.annotation.Keep;

import com.google.gson.JsonElement;
import com.sytavel.obmeza.ui.home.basic.HomeModuleType;
import com.sytavel.obmeza.ui.home.module.Margin;
import com.sytavel.obmeza.ui.home.module.ModuleInfo;
import com.sytavel.obmeza.ui.home.module.NewUser;

import base.lib.common.util.json.GsonHolder;

import java.util.List;

@Keep
public class NewcomerInfoBean extends HomeInfoBean {
    public String activity_title;
    public String rules_title;
    public String rules;
    public TipsInfoBean tips_info;
    public List<BannerBean> banners;
    public long end_at;
    public long rest_time;
    public String price_tips;

    public String button_title;
    public String button_action;

    public static ModuleInfo<NewUser> convert(NewcomerInfoBean data, HomeSpaceBean spaceBean) {
        // Zero means unset, so remaining seconds are derived from end_at and stored back on data:
        // end_at 1000100 at current time 1000000 s gives 100; a past end_at gives a negative value
        // that is passed on as is.
        if (data.rest_time == 0) {
            data.rest_time = data.end_at - System.currentTimeMillis() / 1000;
        }

        NewUser newUser = new NewUser(
                data.activity_title,
                data.rules_title,
                data.rules,
                data.tips_info,
                data.banners,
                data.rest_time,
                data.price_tips,
                new Margin(0, spaceBean != null ? spaceBean.height : 0),
                data.button_title,
                data.button_action
        );
        JsonElement jsonElement = GsonHolder.GSON.toJsonTree(newUser);
        // Style NewcomerInfo2 selects key new_user2; every other style gets new_user.
        ModuleInfo<NewUser> moduleInfo = new ModuleInfo<>(data.getPositonPre(), data.getPositionModuleID(), data.style == HomeModuleType.NewcomerInfo2.style ? "new_user2" : "new_user", "", jsonElement, data.position_content, 0);
        return moduleInfo;
    }

    @Keep
    public static final class TipsInfoBean {
        public String new_user_tip;
        public String old_user_tip;
        public String register_user_tip;
    }

    @Keep
    public static final class BannerBean {
        public String banner;
        public String action;
        public int image_width;
        public int image_height;

        public float getProportion() {
            // Height over width, e.g. 300 over 600 gives 0.5; a zero width returns 0 instead of
            // dividing by zero.
            return image_width == 0 ? 0 : image_height * 1.0f / image_width;
        }
    }
}
