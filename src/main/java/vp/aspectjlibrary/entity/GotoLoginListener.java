package vp.aspectjlibrary.entity;

/**
 * CheckLoginUtil.onActivityResult acts only on results whose request code is 1024.
 */
public interface GotoLoginListener {
    /**
     * 跳转到登陆页面
     *
     * @param requestCode             请求码
     * @param strRemoteMethodIdUnique aop该方法的唯一Id
     */
    void gotoLogin(
            int requestCode,
            @Deprecated String strRemoteMethodIdUnique);
}
