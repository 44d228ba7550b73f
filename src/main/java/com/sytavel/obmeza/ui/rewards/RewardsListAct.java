/*
 * Shows the user's vouchers in three swipeable tabs (available, applied, expired) and tracks which
 * tab is on screen. The static launch entry packs its arguments into a join point and a closure
 * and hands them to the login aspect; startWithVouchers, which builds the intent and starts the
 * activity, is reached only through that closure's run. onCreate reads the tab index and voucher
 * ids back from the intent, builds one fragment per tab, and keeps pageIndex in step with the
 * selected tab so getPageUrl reports the matching page URL.
 */
package com.sytavel.obmeza.ui.rewards;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.selvenor.base.BaseAct;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ui.webview.WebViewLauncher;
import com.sytavel.obmeza.utils.UrlUtils;
import com.sytavel.obmeza.utils.collectdata.bean.TrackPageBean;
import com.sytavel.obmeza.widget.ViewPagerTitle;

import app.track.TrackDispatcher;

import page.PageTrackable;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

import java.util.ArrayList;
import java.util.List;

import vp.aspectjlibrary.annotation.CheckIfLoginAndLoginAndBackToContinue;
import vp.aspectjlibrary.aspect.DoCheckIfLoginBeforeAspect;

public class RewardsListAct extends BaseAct implements PageTrackable {

    @BindView(R.id.vptitle)
    ViewPagerTitle vpTitle;

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Tab on screen: 0 available, 1 applied, 2 expired; set from the intent, then by each tab
     * change, and read by getPageUrl.
     */
    private int pageIndex = 0;
    /**
     * Voucher ids from the intent, handed unchanged to each tab's fragment.
     */
    private String voucherIds;

    private void openRulesPage() {
        // The current tab's URL is given as the entry page of the rules web view.
        new WebViewLauncher(getActivity()).setUrl(UrlUtils.buildSitePath("article/rules_policies")).setEntryPage(getPageUrl()).launchWebView();
    }

    @CheckIfLoginAndLoginAndBackToContinue
    public static void launch(Context context, int pageIndex, String voucherIds, int... flags) {
        // Runs the launch body through the login-check aspect.
        try {
            // The join point carries the call's arguments, with pageIndex boxed.
            JoinPoint jp = Factory.makeJP(joinPoint, null, null,
                    new Object[]{context, Conversions.intObject(pageIndex), voucherIds, flags});
            DoCheckIfLoginBeforeAspect aspect = DoCheckIfLoginBeforeAspect.aspectOf();
            // Same arguments plus the join point, in exactly the order RewardsLaunchClosure.run
            // unpacks them.
            Object[] state = {context, Conversions.intObject(pageIndex), voucherIds, flags, jp};
            aspect.beforeJoinPoint(new RewardsLaunchClosure(state).linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            // Any Throwable, checked or not, is rethrown unchanged rather than wrapped, because
            // sneakyThrow's cast is unchecked.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * The page index and voucher ids travel as intent extras that onCreate reads back; each flag
     * is added to the intent, so an empty flags array adds none.
     */
    static final void startWithVouchers(Context context, int pageIndex, String voucherIds, int[] flags, JoinPoint jp) {
        Intent intent = new Intent(context, RewardsListAct.class);
        intent.putExtra("voucherIds", voucherIds);
        intent.putExtra("pageIndex", pageIndex);
        if (flags.length > 0)
            for (int flag : flags)
                intent.addFlags(flag);
        context.startActivity(intent);
    }

    @Override
    public String getPageUrl() {
        // Any index other than 1 or 2 falls back to the available URL; e.g. pageIndex 2 gives the
        // expired URL.
        String pageUrl = "obmeza://my_voucher/available";
        switch (pageIndex) {
            case 1:
                pageUrl = "obmeza://my_voucher/applied";
                break;
            case 2:
                pageUrl = "obmeza://my_voucher/expired";
                break;
        }
        return pageUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to the first tab when the extra is missing.
        pageIndex = getIntent().getIntExtra("pageIndex", 0);
        voucherIds = getIntent().getStringExtra("voucherIds");
        getCommonHeaderView().setTitle(R.string.my_rewards);
        getCommonHeaderView().setRightImg(R.drawable.vector_smart);
        getCommonHeaderView().setOnClickRightViewListener(this::openRulesPage);

        // Titles are in tab order and must match the adapter's three positions.
        List<String> strings = new ArrayList<>();
        strings.add(getString(R.string.avaliable));
        strings.add(getString(R.string.applied));
        strings.add(getString(R.string.expired));
        vpTitle.setData(strings);
        // A limit of 2 on each side with three tabs keeps all three fragments alive while
        // switching.
        viewPager.setOffscreenPageLimit(2);

        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return 3;
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Tab position 0, 1 or 2 becomes the fragment's page index, together with the
                // shared voucher ids.
                return RewardsFrg.newInstance(position, voucherIds);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // getPageUrl is read before pageIndex changes, so each event pairs the new tab's
                // URL with the tab being left; e.g. swiping from available to expired tracks the
                // expired URL with the available URL, then sets pageIndex to 2.
                switch (position) {
                    case 0:
                        TrackDispatcher.trackPage(new TrackPageBean("obmeza://my_voucher/available", getPageUrl()));
                        pageIndex = 0;
                        break;
                    case 1:
                        TrackDispatcher.trackPage(new TrackPageBean("obmeza://my_voucher/applied", getPageUrl()));
                        pageIndex = 1;
                        break;
                    case 2:
                        TrackDispatcher.trackPage(new TrackPageBean("obmeza://my_voucher/expired", getPageUrl()));
                        pageIndex = 2;
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        vpTitle.setViewPager(viewPager);
        // Opens the tab named in the intent once the adapter and listener are in place.
        viewPager.setCurrentItem(pageIndex);
    }

    @Override
    public int getLayoutId() {
        return R.layout.lo_rewards;
    }

    @Override
    public String getPageName() {
        return "";
    }

    // ********************************************************************************************
    // AspectJ add
    // ********************************************************************************************
    private static JoinPoint.StaticPart joinPoint;

    /**
     * Builds the static join point for the launch method.
     */
    private static void initJoinPoints() {
        // Describes launch's signature (declaring type, parameter types and names, void return)
        // for the static join point that launch passes to Factory.makeJP; the static block fills
        // it when the class loads, before any launch call.
        Factory factory = new Factory("RewardsListAct.java", RewardsListAct.class);
        joinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("89", "launch", "com.sytavel.obmeza.ui.rewards.RewardsListAct", "android.content.Context:int:java.lang.String:[I", "context:pageIndex:voucherIds:flags", "", "void"),
                44);
    }

    static {
        initJoinPoints();
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Throws the Throwable as is; the RuntimeException return type only lets callers write
        // throw sneakyThrow(...).
        throw (T) thrown;
    }
}
