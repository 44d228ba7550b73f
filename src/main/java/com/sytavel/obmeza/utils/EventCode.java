package com.sytavel.obmeza.utils;

/**
 * Codes shared with Flutter and used as request codes. Lowercase names are matched against Flutter
 * strings, so renaming one breaks that match.
 */
public enum EventCode {
    /**
     * 匹配 Flutter 的 string
     */
    post_share_twitter,
    post_share_instagram,
    post_share_normal,
    /**
     * 参赛分享
     */
    contest_share_normal,
    /**
     * h5 通知flutter 回到 Cart后刷新数据
     */
    H5_REFRESH_CART,
    SELECT_COUNTRY,
    SELECT_LANGUAGE,
    /**
     * 谷歌登录点击
     */
    GOOGLE_SIGN_IN,
    /**
     * flutter SettingsPage的推送开关点击
     */
    SETTINGS_PUSH_SWITCH,

    /**
     * h5订阅报名
     */
    BLACK_FIVE_H5_EVENT_REGISTER,
    /**
     * h5黑五邀请朋友
     */
    BLACK_FIVE_H5_EVENT_INVITE_FRIEND,
    /**
     * h5黑五自定义活动
     */
    BLACK_FIVE_H5_EVENT_CUSTOM_ACTIVITY,

    /**  匹配 Flutter 的 string   */
    create_event_post,
    OPEN_SYSTEM_PUSH_BUTTON,
    /**
     * 通过 强制手机号mobile 校验
     */
    ADDRESS_PHONE_EMPTY,
    /**
     * flutter前置映射类
     */
    NORMAL,
    CART_TO_SIGN_IN,
    CART_TO_FAVE,
    /**
     * H5文件选择Code
     */
    WEB_VIEW_FILE_CHOSEN_CODE_1,
    WEB_VIEW_FILE_CHOSEN_CODE_2,

    /**
     * reset password Flutter
     */
    reset_password_then_login_auto,
    /**
     * 在编辑地址页面修改卡片后, 需要回调到订单详情, 重新进入订单详情
     */
    CARD_EXPIRED_EDIT_CARD,
    /** 提示CPF */
    REQ_FILL_CPF,
    SCENE_CODE_CARD_EXPIRED,
    SCENE_CODE_CARD_EXPIRED_IN_CHECKOUT4,

    SCENE_CODE_ADD_CARD_IN_CHECKOUT4,

    GOOGLE_PAY,


        /* plan 节点新建卡片 */
    SCENE_CODE_PLAN_ADD_CARD,
        /* plan 节点选择卡片 */
    SCENE_CODE_PLAN_SELECT_CARD,

        /* 普通地址 下新建卡片 */
    SCENE_CODE_ADD_CARD,
    /**
     * 带自动支付 下新建卡片
     */
    SCENE_CODE_ADD_CARD_AND_AUTO_PAY,


    /**  自定义尺码相关==start*/
    /**
     * 新增自定义尺码回调
     */
    ADD_NEW_CUSTOMIZED_SIZE,
    /**
     * 编辑自定义尺码回调
     */
    EDIT_CUSTOMIZED_SIZE,
    /**
     * AR跳转编辑尺码页面
     */
    AR_TO_EDIT_SIZE_PAGE,
    /**
     * AR预约提交 跳过尺码填写
     */
    AR_TO_SKIP_SIZE_PAGE,

    // 邮箱登录相关场景 start
    /**
     * 邮箱登录之前发送邮箱验证码,比如注册以及忘记密码时验证邮箱
     */
    VERIFY_EMAIL_BEFORE_REGISTER_BY_EMAIL,
    // 邮箱登录相关场景 end

    CHECKOUT_SELECT_PAYMENT_METHOD,

    /**
     * 跳转编辑地址页面
     */
    ADD_ADDRESS_BEFORE_CHECKOUT,

    /**
     * 地址填写完成 checkout 跳转到 选择会员界面
     */
    SCENE_CODE_SELECT_PLAN_IN_CHECKOUT,

    /**
     * 新增卡片成功之后选择会员界面
     */
    SCENE_CODE_SELECT_PLAN_AFTER_ADD_CARD,

    SCENE_CODE_ORDER_CONFIRM_TO_ORDER_DETAIL,

    SCENE_CODE_FILL_ADDRESS_SENSITIVE_DATA,
    SCENE_CODE_FILL_ADDRESS_SENSITIVE_DATA_AUTO_PAY,

    SCENE_CODE_RESET_PASSWORD,
    RESET_PASSWORD,
    /**
     * flutter通过manager回调注册登录界面原生
     */
    FLUTTER_REGISTER_LOGIN



    ;

    /**
     * 请求码, 从4000起按序号递增
     */
    public int getRequestCode() {
        // Codes follow declaration order, so inserting or reordering constants shifts every later
        // code; add new ones at the end. For example, post_share_twitter is 4000 and
        // H5_REFRESH_CART is 4004.
        return ordinal() + 4000;
    }

    /**
     * The request code under the name some callers use.
     */
    public int getCode() {
        return getRequestCode();
    }
}
