/*
 * Turns a list of home-module entries, each a style id plus raw Gson JSON data, into typed
 * HomeInfoBean objects. parseData looks up the module type from the style id and parses the data
 * into that type's bean class. It then adds per-type extras: check-in responses update the user's
 * checkInNewBie flag and get the click listener, and credit vouchers receive the points total.
 * Entries that are null, have an unknown style or fail to parse are skipped, so the result can be
 * shorter than the input.
 */
package com.sytavel.obmeza.bean;

import com.google.gson.JsonObject;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.ui.home.CheckInCallbacks;
import com.sytavel.obmeza.ui.home.basic.HomeModuleType;
import com.sytavel.obmeza.ui.home.bean.CreditData;
import com.sytavel.obmeza.ui.home.bean.HomeImportEventBean;
import com.sytavel.obmeza.ui.home.bean.HomeInfoBean;

import helper.android.api.app.json.JsonBeanParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 签到功能模块一套新版本接口
 */
public class NewCheckIn {
    public Style style;
    public JsonObject data;

    public static final class Style {
        public int id;
        public String name;
    }

    /**
     * dismissGuideMask is true only when mode is not 0 and some check-in response has
     * is_first_check_in other than 1 and check_in_newbie 0.
     */
    public static class ParseResult {
        public final boolean dismissGuideMask;
        public final List<HomeInfoBean> homeInfoBeanList;
        public ParseResult(boolean dismissGuideMask, List<HomeInfoBean> homeInfoBeanList) {
            this.dismissGuideMask = dismissGuideMask;
            this.homeInfoBeanList = homeInfoBeanList;
        }
    }

    /**
     * 解析签到功能模块需要的主页数据
     */
    public static final ParseResult parseData(int mode, List<NewCheckIn> newCheckInList, CheckInCallbacks.CheckInClickListener frontendCheckInBtnClicked) throws JSONException {
        List<HomeInfoBean> result = new ArrayList<HomeInfoBean>();
        if(newCheckInList == null || newCheckInList.isEmpty()){
            return new ParseResult(false, result);
        }
        // Points from the most recent CheckInResponse seen so far. A CreditData entry that comes
        // before any check-in entry gives its vouchers 0, so list order matters.
        long userTotalPoints = 0;  //前端给出的额外字段
        final int size = newCheckInList.size();
        boolean dismissGuideMask = false;

        NewCheckIn indexData;
        for (int i = 0; i < size; i++) {
            indexData = newCheckInList.get(i);
            if (indexData == null || indexData.style == null || indexData.data == null) {
                continue;
            }
            HomeModuleType type = HomeModuleType.fromId(indexData.style.id);
            if (type == null) {
                continue;
            }

            HomeInfoBean bean = null;
            //切换数据
            try {
                // Round-trips through toString because the parser takes an org.json JSONObject
                // while data is a Gson JsonObject.
                bean = JsonBeanParser.parse(new JSONObject(indexData.data.toString()), type.beanClass);
                if (bean == null) {
                    continue;
                }
            } catch (Exception e) {
                e.printStackTrace();
                continue;
            }

            if (bean instanceof CheckInResponse) {

                // Mode 0 copies check_in_newbie straight into checkInNewBie and never dismisses
                // the guide mask. Other modes first treat is_first_check_in 1 as not new.
                if (mode == 0) {
                    if (((CheckInResponse)bean).check_in_newbie == 0) {
                        ObmezaApplication.getInstance().getUserInfo().checkInNewBie = false;
                    } else {
                        ObmezaApplication.getInstance().getUserInfo().checkInNewBie = true;
                    }
                } else {
                   // 如果用户是第一次签到，不显示首次签到引导罩
                    if (((CheckInResponse)bean).is_first_check_in == 1) {
                        ObmezaApplication.getInstance().getUserInfo().checkInNewBie = false;
                    } else {
                        // 根据后台给出的签到状态，判断是否显示首次签到引导罩
                        if (((CheckInResponse)bean).check_in_newbie == 0) {
                            // 非首次签到
                            ObmezaApplication.getInstance().getUserInfo().checkInNewBie = false;
                            dismissGuideMask = true;
                        } else {
                            ObmezaApplication.getInstance().getUserInfo().checkInNewBie = true;
                        }

                    }
                }

                ((CheckInResponse)bean).frontendCheckInBtnClicked = frontendCheckInBtnClicked;
                ((CheckInResponse)bean).initData();
                // Overwritten by each later check-in entry, so the last one before a CreditData
                // entry supplies its vouchers' total.
                userTotalPoints = ((CheckInResponse)bean).points;
            } else if (bean instanceof HomeImportEventBean) {
                ((HomeImportEventBean)bean).exposure = true;
            } else if (bean instanceof CreditData) {
                for (CheckInResponse.Voucher voucher: ((CreditData)bean).vouchers) {
                    voucher.userTotalPointsAddByFrontend = userTotalPoints;
                }
            }
            // Every bean that gets this far takes its module's style before being added, whatever
            // its type.
            bean.style = type.style;
            result.add(bean);
        }
        return new ParseResult(dismissGuideMask, result);
    }
}
