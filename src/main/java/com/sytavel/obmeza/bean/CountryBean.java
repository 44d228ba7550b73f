/*
 * Describes one selectable country with its phone codes, address-lookup flags and a nested State
 * tree, where each state's children hold cities and each city's suburb list holds lower areas. As
 * an ABCIndexBean it supplies key text, display text and list state such as highlight, red text,
 * bean type, original position and bold start index. setTranslatedCountryName fills
 * translatedCountryName from a language map, and the state, district and suburb translators fill
 * each State's translatedStateName the same way, falling back to the State's key. The init methods
 * set key and text from each name, so running one before a translator gives the translator names
 * to look up.
 */
package com.sytavel.obmeza.bean;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.sytavel.obmeza.utils.CountryLanguageCache;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CountryBean implements ABCIndexBean {
    public String country;
    public String phone_area_code;
    public String url;
    public String site_abb;
    public String country_code;
    public String state_flag;
    public String country_flag_in_square_share;
    public int need_zipcode;
    public String country_phone_code;
    public String country_language;
    public int is_google_address_associate;
    public int is_address_tips;//判断是否需要谷歌搜索地址
    public int is_postcode_address_associate;
    public int is_address_tips_loqate; //构建Loqate国家检索列表，1支持 0 不支持
    /**
     * Nullable; when present, phoneAreaCode_2 prefers its country_phone_code over phone_area_code.
     */
    @Nullable
    public AddressInfoHint place_holder_info;// 结账地址自动填充时需要的规则

    /**
     * Starts empty and is filled by setTranslatedCountryName or generateSelf; getText shows it
     * only when country_language is empty.
     */
    @NonNull
    public String translatedCountryName = "";

    //是否支持订阅短信
    public int is_show_phone_subscribe;

    /**
     * 是否检测国家/区域/城市/郊区
     */
    public boolean frontendCheckSite;

    /**
     * Read from the JSON key states and marked Nullable because deserialised data can replace the
     * empty default with null, so every method here that walks it checks for null first.
     */
    @SerializedName("states")
    @Nullable
    public List<State> stateListFrontend = new ArrayList<>();


    //是否高亮
    public boolean selectedFrontend;
    //字体是否显示为红色
    public boolean textColorRed;

    /**
     * Defaults to type_normal; generateSelf and setType_frontend change it, and getBeanType
     * reports its ordinal.
     */
    private Type type_frontend = Type.type_normal;
    //原始位置
    private Integer originalPositionFrontend;
    // 是否为建议国家项
    public boolean isSuggested = false;

    // 粗体高亮字体的开始位置
    private int boldRightIndex = -1;

    private String english;



    /**
     * 设置国家名翻译
     */
    static void setTranslatedCountryName(List<CountryBean> allCountryList, String lang) {
        // For each non-null bean it looks up country in the map for lang and stores the result in
        // translatedCountryName; a missing map, a missing entry or an empty translation leaves the
        // country's own name. A null or empty list returns with nothing changed.
        if (allCountryList == null || allCountryList.isEmpty()) return;

        // The map may be null; the loop still runs so every bean gets its default name.
        Map<String, String> map = CountryLanguageCache.getLanguageMap2(lang);

        // Size is read once, so the list must not shrink while the loop runs.
        int size = allCountryList.size();
        for (int i = 0; i < size; i++) {
            CountryBean bean = allCountryList.get(i);
            if (bean != null) {
                String defaultName = bean.country;
                String translatedName = "";
                if (map != null && !TextUtils.isEmpty(defaultName) && map.containsKey(defaultName)) {
                    translatedName = map.get(defaultName);
                }
                // 翻译字段为空时，设置为默认值
                translatedName = TextUtils.isEmpty(translatedName) ? defaultName : translatedName;
                bean.translatedCountryName = translatedName;
            }
        }
    }

    /**
     * getBeanType returns the ordinal, so type_title is 0 and type_normal is 1; reordering these
     * constants changes those numbers.
     */
    public enum Type {
        type_title,
        type_normal
    }


    /**
     * Builds a new bean rather than copying this one, setting only type, country, red-text flag
     * and translated name; getKeyText and getText on the result both return keyword, because its
     * country_language is unset.
     */
    @Override
    public ABCIndexBean generateSelf(String keyword, Type type, boolean textColorRed) {
        CountryBean bean = new CountryBean();
        bean.type_frontend = type;
        bean.country = keyword;
        bean.textColorRed = textColorRed;
        bean.translatedCountryName = keyword;

        return bean;
    }

    @Override
    public String getEnglish() {
        return english;
    }

    @Override
    public void setEnglish(String english) {
        this.english = english;
    }

    @Override
    @NonNull
    public String getKeyText() {
        // Never returns null: a missing country becomes an empty string.
        return country == null ? "" : country;
    }

    @Override
    @NonNull
    public String getText() {
        // A non-empty country_language wins over the translated name.
        if (!TextUtils.isEmpty(country_language)) {
            return country_language;
        } else {
            return translatedCountryName;
        }
    }

    /**
     * 是否高亮
     */
    @Override
    public boolean selectedFrontend() {
        return selectedFrontend;
    }

    /**
     * 字体是否显示为红色
     */
    @Override
    public boolean textColorRed() {
        return textColorRed;
    }

    /**
     * 类型序号，未设置类型时为 -1
     */
    @Override
    public int getBeanType() {
        return type_frontend == null ? -1 : type_frontend.ordinal();
    }

    /**
     * 设置原始位置
     */
    @Override
    public void setOriginalPositionFrontend(int originalPositionFrontend) {
        this.originalPositionFrontend = originalPositionFrontend;
    }

    // 获取原始位置
    @Override
    public Integer getOriginalPositionFrontend() {
        // Null until setOriginalPositionFrontend runs, since the field is a boxed Integer.
        return originalPositionFrontend;
    }

    /**
     * 设置是否高亮
     */
    @Override
    public void setSelectedFrontend(boolean selectedFrontend) {
        this.selectedFrontend = selectedFrontend;
    }

    public void setType_frontend(Type type_frontend) {
        this.type_frontend = type_frontend;
    }

    /**
     * 设置粗体高亮字体的开始位置
     */

    @Override
    public void setBoldRightIndex(int boldRightIndex) {
        this.boldRightIndex = boldRightIndex;

    }

    /**
     * 获得粗体高亮字体的开始位置
     */
    @Override
    public int getBoldRightIndex() {
        // Holds -1 until setBoldRightIndex stores a position.
        return boldRightIndex;
    }

    // <editor-fold desc="区域翻译 START">
    // 州/省翻译
    public void setTranslatedStateName(String lang) {
        // Fills translatedStateName for each top-level state from a map fetched for this country
        // and lang, keyed by each state's key; an absent map or entry keeps the key as the name.
        if (stateListFrontend == null || stateListFrontend.isEmpty()) return;

        Map<String, String> map = CountryLanguageCache.getLanguageMapWithKey(country, lang);
        int size = this.stateListFrontend.size();
        for (int i = 0; i < size; i++) {
            State bean = this.stateListFrontend.get(i);
            if (bean != null) {
                String defaultName = bean.key;
                String translatedName = "";
                if (map != null && !TextUtils.isEmpty(defaultName) && map.containsKey(defaultName)) {
                    translatedName = map.get(defaultName);
                }
                translatedName = TextUtils.isEmpty(translatedName) ? defaultName : translatedName;

                bean.translatedStateName = translatedName;
            }
        }
    }

    // 下级区域翻译
    public void setTranslatedDistrictName(State parentStateBean) {
        // Translates the children of the given state, fetching the map by this country and the
        // parent's key; a null parent or an empty child list returns with names untouched.
        if (parentStateBean == null) return;
        List<State> districtList = parentStateBean.children;
        if (districtList == null || districtList.isEmpty()) return;

        Map<String, String> map = CountryLanguageCache.getLanguageMapByKeys(country, parentStateBean.key, "");

        int size = parentStateBean.children.size();
        for (int i = 0; i < size; i++) {
            State bean = parentStateBean.children.get(i);
            if (bean != null) {
                String defaultName = bean.key;
                String translatedName = "";
                if (map != null && !TextUtils.isEmpty(defaultName) && map.containsKey(defaultName)) {
                    translatedName = map.get(defaultName);
                }
                translatedName = TextUtils.isEmpty(translatedName) ? defaultName : translatedName;

                bean.translatedStateName = translatedName;
            }
        }
    }

    // 郊区翻译
    public void setTranslatedSuburbName(String lang, State parentStateBean) {
        // Translates the given state's suburb list from a map fetched by country, lang and the
        // parent's key; unlike the other translators it also returns early when lang is empty.
        if (parentStateBean == null) return;
        List<State> districtList = parentStateBean.suburb;
        if (districtList == null || districtList.isEmpty()) return;
        if (TextUtils.isEmpty(lang)) return;

        Map<String, String> map = CountryLanguageCache.getLanguageMapWithThreeKeys(country, lang, parentStateBean.key, "");

        int size = parentStateBean.suburb.size();
        for (int i = 0; i < size; i++) {
            State bean = parentStateBean.suburb.get(i);
            if (bean != null) {
                String defaultName = bean.key;
                String translatedName = "";
                if (map != null && !TextUtils.isEmpty(defaultName) && map.containsKey(defaultName)) {
                    translatedName = map.get(defaultName);
                }
                translatedName = TextUtils.isEmpty(translatedName) ? defaultName : translatedName;

                bean.translatedStateName = translatedName;
            }
        }
    }
    // </editor-fold> 区域翻译 END


    public void initCityListProperties(int stateIndex) {
        // Sets type, key and text from name for every city under the state at stateIndex and for
        // each city's suburbs, leaving the state itself unchanged. With three states, indexes 0 to
        // 2 are processed, while 3 or -1 return at once.
        if (stateListFrontend == null) return;
        // 如果 `stateIndex` 超出 `stateListFrontend` 范围，直接 return
        if (stateListFrontend.size() <= stateIndex || (stateIndex < 0)) return;

        List<State> cityList = stateListFrontend.get(stateIndex).children;
        if (cityList == null) return;

        int cityListSize = cityList.size();
        for (int i = 0; i < cityListSize; i++) {
            State bean = cityList.get(i);
            if (bean != null) {
                bean.type = Type.type_normal;
                // key and text both copy name, so later translation looks each city up by its
                // plain name.
                bean.key = bean.name;
                bean.text = bean.name;

                List<State> districtList = bean.suburb;
                if (districtList != null) {
                    int districtListSize = districtList.size();
                    for (int j = 0; j < districtListSize; j++) {
                        State districtBean = districtList.get(j);
                        if (districtBean != null) {
                            districtBean.type = Type.type_normal;
                            districtBean.key = districtBean.name;
                            districtBean.text = districtBean.name;

                        }
                    }
                }

            }
        }

    }

    //state
    public void initStateListProperties() {
        // Walks every state, its children and their suburbs, setting type to type_normal and key
        // and text from name. A state named Texas with abbreviation TX gets text Texas-TX but key
        // Texas.
        if (stateListFrontend == null) return;
        int listSize = stateListFrontend.size();
        for (int i = 0; i < listSize; i++) {
            State bean = stateListFrontend.get(i);
            if (bean != null) {
                bean.type = Type.type_normal;
                String name = bean.name;
                String abbreviation = bean.abbreviation;

                if (TextUtils.isEmpty(abbreviation)) {
                    bean.text = name;
                } else {
                    bean.text = name + "-" + abbreviation;
                }

                // key keeps the bare name, which is what the translators look up.
                bean.key = name;


                List<State> cityList = bean.children;
                // A state with no children keeps the type, text and key set above.
                if (cityList == null) continue;

                int cityListSize = cityList.size();
                for (int j = 0; j < cityListSize; j++) {
                    State cityBean = cityList.get(j);
                    if (cityBean != null) {
                        cityBean.type = Type.type_normal;
                        cityBean.key = cityBean.name;
                        cityBean.text = cityBean.name;

                        List<State> districtList = cityBean.suburb;
                        if (districtList != null) {
                            int districtListSize = districtList.size();
                            for (int k = 0; k < districtListSize; k++) {
                                State districtBean = districtList.get(k);
                                if (districtBean != null) {
                                    districtBean.type = Type.type_normal;
                                    districtBean.key = districtBean.name;
                                    districtBean.text = districtBean.name;
                                }
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * Only the value 1 turns this on; 0 or any other number means off.
     */
    public boolean isGoogleAutoPlaceOn() {
        return is_address_tips == 1;
    }

    //-----------------------------------loqate address-------------------------------------------
    //构建Loqate国家检索列表，1支持 0 不支持
    public boolean isLoqateAutoPlaceOn() {
        return is_address_tips_loqate == 1;
    }

    /**
     * Returns place_holder_info's country_phone_code when that hint exists and the code is
     * non-empty, otherwise phone_area_code, which may be null; this bean's own country_phone_code
     * field is not read.
     */
    public String phoneAreaCode_2() {
        if (place_holder_info == null) {
            return phone_area_code;
        } else {
            String countryPhoneCode = place_holder_info.country_phone_code;
            // 优先选择 country_phone_code 字段
            return TextUtils.isEmpty(countryPhoneCode) ? phone_area_code : countryPhoneCode;
        }
    }
}
