package com.sytavel.obmeza.bean;

import androidx.annotation.Keep;

/**
 * 退出登录事件
 */
@Keep
public class LoginOutEvent {
}
