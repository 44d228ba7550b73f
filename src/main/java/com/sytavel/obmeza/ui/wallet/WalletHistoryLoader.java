/*
 * Fetches wallet history pages and turns each response into list rows: on the first page a header
 * row, then record rows grouped under month section titles. getNetApi stores the requested page
 * and size before calling the account service; dealWithDataIo uses that page to decide whether to
 * add the header and restart grouping, and isEnd compares the page's record count with the size.
 * lastSectionDate carries across pages, so a month split between two pages keeps a single title.
 */
package com.sytavel.obmeza.ui.wallet;

import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import androidx.annotation.NonNull;

import com.sytavel.obmeza.bean.WalletCredit;
import com.sytavel.obmeza.bean.WalletCreditRecordItemBean;
import com.sytavel.obmeza.bean.WalletHistoryListInfo;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.network.retrofit.apiservice.AccountService;
import com.sytavel.obmeza.utils.DateUtils2;
import com.sytavel.obmeza.widget.list.Mapping;
import com.sytavel.obmeza.widget.list.MappingUtil;
import com.sytavel.obmeza.widget.pagecontainer.NetworkBridge;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

class WalletHistoryLoader implements WalletHistoryPager {
    private final AccountService accountService;
    private int currentPage;
    private int recordCount;
    /**
     * Month label of the last section title emitted; reset on page 1 and kept between later pages.
     */
    private String lastSectionDate;
    @NonNull
    private final WalletView view;
    private String creditText;
    private String ruleUrl;
    private String expireTips;
    /**
     * Holds the page size from the latest getNetApi call, not a server total.
     */
    private int totalCount;

    WalletHistoryLoader(@NonNull WalletView view, AccountService accountService) {
        this.view = view;
        this.accountService = accountService;
    }

    /**
     * Takes a timestamp in seconds and multiplies it by 1000 for milliseconds; returns the full
     * short date for display and the "MM/yyyy" label used for grouping.
     */
    private Pair<String, String> formatValidity(Calendar calendar, long ts, boolean isRtl) {
        ts *= 1000;
        calendar.setTimeInMillis(ts);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int date = calendar.get(Calendar.DAY_OF_MONTH);
        String fullSection = DateUtils2.formatShortDate(ts);
        String shortSection = DateUtils2.formatDateWithPattern(ts, "MM/yyyy");
        return Pair.create(fullSection, shortSection);
    }

    @Override
    public int getPage() {
        return currentPage;
    }

    /**
     * Requesting 20 and receiving 20 flattened records gives true; receiving 12 gives false.
     */
    @Override
    public boolean isEnd() {
        return recordCount >= totalCount;
    }

    /**
     * The page is stored before the request is returned, so getPage and dealWithDataIo see the
     * page being loaded.
     */
    @Override
    public Observable<WalletHistoryListInfo> getNetApi(int page, int count, long totalCount) {
        this.currentPage = page;
        this.totalCount = count;
        return accountService.getWalletHistory(page, count);
    }


    @Override
    public NetworkBridge.Result<WalletHistoryListInfo> getResultCallBack() {
        return view;
    }

    @Override
    public void dealWithDataIo(@NotNull WalletHistoryListInfo pageableData, @NonNull List<Mapping> list) {
        if (currentPage == 1) {
            creditText = pageableData.credit;
            ruleUrl = pageableData.rule_url;
            expireTips = pageableData.expire_tips;
        }

        // Resets the cached notice's notification_count to 0 each time a page is processed, if
        // wallet_credit is present.
        WalletCredit noticeInfo = ObmezaApplication.getInstance().getNoticeInfo().wallet_credit;
        if (noticeInfo!=null){
            ObmezaApplication.getInstance().getNoticeInfo().wallet_credit.notification_count =
                    0;
        }

        List<WalletCreditRecordItemBean> beanList = new ArrayList<>();
        // Flattens every record group's datas into one list; recordCount counts this page only and
        // is 0 when the response has no records.
        if (pageableData != null && pageableData.records != null && pageableData.records.size() > 0) {
            for (WalletHistoryListInfo.WalletHistoryBean walletHistoryBean : pageableData.records) {
                if (walletHistoryBean.datas != null && walletHistoryBean.datas.size() > 0) {
                    beanList.addAll(walletHistoryBean.datas);
                }
            }


            recordCount = beanList.size();
        } else {
            recordCount = 0;
        }
        // The header row goes onto the first page even when it has no records.
        if (currentPage == 1) {

            //header的数据
            int count = beanList.size();
            MappingUtil.put(list, true, WalletHeaderVH.class);
        }

        if (beanList.size() > 0) {
            final Calendar sectionCalendar = Calendar.getInstance();
            final boolean rtl = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
            List<WalletCreditRecordItemBean> pending = new ArrayList<>();
            // Restarting on page 1 lets a refresh emit its first section title again.
            if (currentPage == 1) {
                lastSectionDate = null;
            }
            // Consecutive records with the same month join pending; on a change, pending is
            // flushed as item rows, then a title row starts the new group. Months A, A, B give
            // title A, two items, title B, one item.
            for (WalletCreditRecordItemBean bean : beanList) {
                String section = null;
                Pair<String, String> shortDate;
                if (bean.valid_date_start_at > 0) {
                    shortDate = formatValidity(sectionCalendar, bean.valid_date_start_at, rtl);
                    bean.startDate = shortDate.first;
                    section = shortDate.second;
                }
                if (bean.valid_date_end_at > 0) {
                    shortDate = formatValidity(sectionCalendar, bean.valid_date_end_at, rtl);
                    bean.endDate = shortDate.first;
                }
                // Records without a start date have a null section; at the start of page 1 that
                // equals the reset null, so they join pending without a title row.
                if (TextUtils.equals(lastSectionDate, section)) {
                    pending.add(bean);
                    continue;
                }
                if (pending.size() > 0) {
                    MappingUtil.put(list, pending, WalletItemVH.class);
                    pending = new ArrayList<>();
                }
                lastSectionDate = section;
                MappingUtil.put(list, section, ItemSectionVH.class);
                pending.add(bean);
            }
            // Flushes the last group; pending is never empty here because every iteration adds its
            // bean.
            MappingUtil.put(list, pending, WalletItemVH.class);
        }
    }
}
