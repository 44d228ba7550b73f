/*
 * Check-in module data for the home page. It holds backend fields for the user's check-in state,
 * the daily CheckIn entries and vouchers, plus frontend-only fields that NewCheckIn.parseData
 * fills. initData decides which CheckIn entry counts as today by setting its frontendIsToday flag.
 */
package com.sytavel.obmeza.bean;

import androidx.annotation.Nullable;

import com.sytavel.obmeza.ui.home.CheckInCallbacks;
import com.sytavel.obmeza.ui.home.bean.HomeInfoBean;

import java.io.Serializable;
import java.util.ArrayList;

public class CheckInResponse extends HomeInfoBean implements Serializable {

    @Nullable
    public SimplePopupBean push_popup;                //push弹窗
    public long points;   //积分数量
    public int  check_in_newbie;  //是否第一次签到 0-否, 1-是
    public int is_first_check_in;  //是否新人  0-否, 1-是
    public int is_checkin; //今日是否签到 0-否, 1-是
    public int is_remind; //是否开启消息提醒 0-否, 1-是
    public String wallet;   //钱包点数
    public String remind_check_in_tip;   //消息提醒文案
    public ArrayList<CheckIn> checkin_list;  //签到列表
    public CheckInCallbacks.CheckInClickListener frontendCheckInBtnClicked;  //前端使用
    public ArrayList<Voucher> vouchers;

    /**
     * 签到信息
     */
    public static class CheckIn implements Serializable {
        public int gif_icon; //动画图标 0-否, 1-是
        public int is_checkin;  //是否签到, 0-否, 1-是
        public int point;  //积分数量
        public String popup; //动画文案
        public String display_name;
        //frontend
        public boolean frontendIsToday;
    }

    /**
     * Finds the first entry not yet checked in and flags today's entry from it. Example with entry
     * is_checkin values [1,1,0,0]: if today is unchecked (is_checkin 0), entry 2 is flagged; if
     * today is already checked, the entry before it, entry 1, is flagged. If the first entry is
     * unchecked, it is flagged in both cases. If all entries are checked, the last one is flagged,
     * and an empty list returns null. Flags are only ever set to true.
     */
    public CheckIn initData() {
        CheckIn checkIn = null;
        CheckIn tobeChecKIn = null;
        for (int i = 0; i < checkin_list.size(); i ++) {
            checkIn = checkin_list.get(i);
            if (checkIn.is_checkin == 0) {
                if (is_checkin == 0) {
                    checkIn.frontendIsToday = true;
                    return checkIn;
                } else {
                    // 今日已签到时，标记上一个签到项
                    if (tobeChecKIn == null) {
                        tobeChecKIn = checkIn;
                    }
                    tobeChecKIn.frontendIsToday = true;
                    return tobeChecKIn;
                }
            }
            tobeChecKIn = checkIn;
        }
        if (checkIn != null) {
            checkIn.frontendIsToday = true;
        }
        return checkIn;
    }

    //优惠券对象
    public static class Voucher implements Serializable {
        public int voucher_id;  //优惠券id
        public int voucher_points;   //签到赠送points数量
        public String voucher_price;    //优惠券额度
        public String reach_amount;  //使用限制
        public String  voucher_name; ;  //优惠券名
        //frontend
        public long userTotalPointsAddByFrontend;

    }
}
