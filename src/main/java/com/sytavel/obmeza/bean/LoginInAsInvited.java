package com.sytavel.obmeza.bean;

/**
 * 将本地作为被邀请用户（即新用户）登录
 */
public class LoginInAsInvited {

}
