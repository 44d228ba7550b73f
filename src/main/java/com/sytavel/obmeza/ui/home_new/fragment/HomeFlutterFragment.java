package com.sytavel.obmeza.ui.home_new.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;

import com.selvenor.base.BaseFrg;
import com.selvenor.rxbus.RxBus;
import com.sytavel.obmeza.R;
import com.sytavel.obmeza.core.ObmezaApplication;
import com.sytavel.obmeza.databinding.FrameContainerBinding4;
import com.sytavel.obmeza.utils.StringUtils;

import event.DialogHolder;
import event.NoteText;

import app.function.Consumer2;

/**
 * 首页容器 Fragment
 * <p>
 * 同时管理 HomeObmeZaFragment 和 HomeBrandFragment，同一时间只显示其中一个。
 * 切换回 HomeObmeZaFragment 时移除 HomeBrandFragment。
 */
public class HomeFlutterFragment extends BaseFrg {

    private FrameContainerBinding4 binding;
    private HomeObmeZaFragment obmeZaFragment;
    private @Nullable HomeBrandFragment brandFragment;
    /**
     * Tracks which child is showing. Change it only through setObmeZaVisible so the app-wide flag
     * stays in step.
     */
    private boolean isObmeZaVisible = true;
    /**
     * The last code asked for; it is kept after switching back to ObmeZa.
     */
    private String brandCode;

    @Override
    public @Nullable View createContentView() {
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.home_fragment_flutter, new FrameLayout(getContext()), false);
        return binding.getRoot();
    }

    @Override
    protected void onContentViewReady(View contentView) {
        // 初始化
        initFragments();
        // 订阅事件
        subscribeEvents();
    }

    /**
     * 初始化 Fragment
     */
    private void initFragments() {
        ensureObmeZaFragment();
    }

    /**
     * 确保 ObmeZa Fragment 已创建
     */
    private void ensureObmeZaFragment() {
        // The null check prevents a second HomeObmeZaFragment if the view is rebuilt.
        // commitAllowingStateLoss avoids a crash when state is already saved.
        if (obmeZaFragment == null) {
            obmeZaFragment = new HomeObmeZaFragment();
            getChildFragmentManager()
                    .beginTransaction().add(R.id.frag_container, obmeZaFragment)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * 订阅事件
     */
    private void subscribeEvents() {
        // 订阅主题切换事件
        disposables.add(
                RxBus.getInstance()
                        .toObservable(NoteText.class)
                        .compose(bindToLifecycle())
                        .subscribe(new Consumer2<NoteText>() {
                            @Override
                            public void accept(NoteText s) throws Exception {
                                // A non-empty note is a brand code to open; an empty one returns
                                // to ObmeZa.
                                if (!StringUtils.isEmpty(s.note)) {
                                    showBrandPage(s.note);
                                } else {
                                    switchToObmeZa();
                                }
                            }
                        }));

        disposables.add(
                RxBus.getInstance()
                        .toObservable(DialogHolder.class)
                        .compose(bindToLifecycle())
                        .subscribe(new Consumer2<DialogHolder>() {
                            @Override
                            public void accept(DialogHolder s) throws Exception {
                                // Posted by the brand page's back button.
                                switchToObmeZa();
                            }
                        }));
    }

    /**
     * 设置 ObmeZa Fragment 可见状态
     *
     * @param visible 是否可见
     */
    private void setObmeZaVisible(boolean visible) {
        isObmeZaVisible = visible;
        ObmezaApplication.enabledFlag = isObmeZaVisible;
    }

    /**
     * 显示品牌主题页面
     */
    private void showBrandPage(String brandCode) {
        this.brandCode = brandCode;
        try {
            // On the first request ObmeZa is hidden, then a new brand fragment gets the code
            // through its arguments, which it reads in onAttach.
            if (brandFragment == null) {
                // 隐藏 ObmeZa 页面
                hideBrandPage();

                brandFragment = new HomeBrandFragment();
                // 传递品牌 code 参数
                Bundle bundle = new Bundle();
                bundle.putString("brand_code", brandCode);
                brandFragment.setArguments(bundle);

                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.activity_open_enter, R.anim.activity_open_exit);
                transaction.add(R.id.frag_container, brandFragment);
                transaction.commitAllowingStateLoss();
            } else {
                switchToBrand(brandCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐藏 ObmeZa 页面
     */
    private void hideBrandPage() {
        setObmeZaVisible(false);
        if (obmeZaFragment != null && !obmeZaFragment.isHidden()) {
            getChildFragmentManager()
                    .beginTransaction().hide(obmeZaFragment)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * 切换到品牌主题页面
     */
    private void switchToBrand(String brandCode) {
        // 如果已经显示品牌页面，不重复执行
        if (!isObmeZaVisible) {
            if (brandFragment != null) {
                brandFragment.updateBrandCode(brandCode);
            }
            return;
        }

        setObmeZaVisible(false);

        // Hide and show share one transaction so both animations run together.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // 设置转场动画
        transaction.setCustomAnimations(R.anim.activity_open_enter, R.anim.activity_open_exit);

        // 隐藏原页面
        if (obmeZaFragment != null && !obmeZaFragment.isHidden()) {
            transaction.hide(obmeZaFragment);
        }
        if (brandFragment != null && brandFragment.isHidden()) {
            transaction.show(brandFragment);
        }

        transaction.commitAllowingStateLoss();

        brandFragment.updateBrandCode(brandCode);

        /**
         * 控制可见状态
         * ObmeZa 页面不可见
         */
        obmeZaFragment.setUserVisibleHint(false);

        /**
         * 控制可见状态
         * Brand 页面可见
         */
        brandFragment.setUserVisibleHint(true);
    }

    /**
     * 切换回 ObmeZa 页面
     */
    private void switchToObmeZa() {
        // 如果已经显示 ObmeZa 页面，不重复执行
        if (isObmeZaVisible) return;

        setObmeZaVisible(true);

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // 设置转场动画
        transaction.setCustomAnimations(R.anim.activity_close_enter, R.anim.activity_close_exit);

        // 隐藏品牌页面
        if (brandFragment != null && !brandFragment.isHidden()) {
            transaction.hide(brandFragment);
        }

        // 显示 ObmeZa 页面
        if (obmeZaFragment != null && obmeZaFragment.isHidden()) {
            transaction.show(obmeZaFragment);
        }

        transaction.commitAllowingStateLoss();

        /**
         * 控制可见性
         * Brand 页面不可见
         */
        brandFragment.setUserVisibleHint(false);

        /**
         * 控制可见性
         * ObmeZa 页面可见
         */
        obmeZaFragment.setUserVisibleHint(true);

        // 销毁品牌页面
        removeBrandFragment();
    }

    /**
     * 销毁品牌 Fragment
     */
    private void removeBrandFragment() {
        try {
            if (brandFragment != null) {
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.remove(brandFragment);
                transaction.commitAllowingStateLoss();
                // Clearing the reference makes the next showBrandPage build a new fragment with
                // the new code in its arguments.
                brandFragment = null;
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * 处理返回键
     *
     * @return true: 显示的是 ObmeZa 页面，不拦截；false: 已从品牌页面切换回 ObmeZa
     */
    public boolean handleBackPressed() {
        // 如果显示的是 ObmeZa 页面,返回 true 表示不拦截，退出首页
        if (isObmeZaVisible) {
            return true;
        }

        // 如果显示的是品牌页面,切换回 ObmeZa
        switchToObmeZa();
        return false;
    }

    @Override
    public String getPageName() {
        return "home";
    }

    @Override
    public String getPageUrl() {
        return "obmeza://home";
    }

    @Override
    public int getLayoutId() {
        return -1;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // 分发可见性状态到当前显示的 Fragment
        if (isObmeZaVisible) {
            // Only the child that is showing mirrors the container's visibility.
            if (obmeZaFragment != null) {
                obmeZaFragment.setUserVisibleHint(isVisibleToUser);
            }
            if (brandFragment != null) {
                brandFragment.setUserVisibleHint(false);
            }
        } else {
            if (obmeZaFragment != null) {
                obmeZaFragment.setUserVisibleHint(false);
            }
            if (brandFragment != null) {
                brandFragment.setUserVisibleHint(isVisibleToUser);
            }
        }
    }

    /**
     * 获取当前品牌code
     */
    public String getBrandCode() {
        return brandCode;
    }
}
