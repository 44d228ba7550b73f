package permission.runtime.result;

import vp.aspectjlibrary.util.NeedPermissionsUtil;

/**
 * Hands a screen's permission results to the permission aspect, which runs the call it held back.
 */
public final class PermissionResultDispatcher {

    private PermissionResultDispatcher() {
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        NeedPermissionsUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
