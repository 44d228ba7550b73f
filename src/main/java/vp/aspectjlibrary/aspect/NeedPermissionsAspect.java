/*
 * Around advice for methods marked NeedPermissions that, on the main thread with a top Activity
 * from TopActUtil, asks NeedPermissionsUtil which of the annotation's permissions are denied. If
 * any are denied, it may toast the annotation's explanation and requests those permissions from
 * that Activity. It then stores the target, method and arguments in NeedPermissionsUtil as a
 * RemoteMethodBean and returns null without running the method. Off the main thread, with no top
 * Activity, with nothing denied, or after an exception in the check, the method runs normally.
 */
package vp.aspectjlibrary.aspect;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.lang.reflect.MethodSignature;

import java.lang.reflect.Method;
import java.util.List;

import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

import vp.aspectjlibrary.annotation.NeedPermissions;
import vp.aspectjlibrary.entity.RemoteMethodBean;
import vp.aspectjlibrary.util.NeedPermissionsUtil;
import vp.aspectjlibrary.util.TopActUtil;

/**
 * 检查注解中的权限是否授予，若没有授予则申请权限
 */
@Aspect
public class NeedPermissionsAspect {
    /** The single instance the woven call sites use, as AspectJ's weaver adds it. */
    private static final NeedPermissionsAspect INSTANCE = new NeedPermissionsAspect();

    public static NeedPermissionsAspect aspectOf() {
        return INSTANCE;
    }

    @Pointcut(value = "execution(@vp.aspectjlibrary.annotation.NeedPermissions * *(..))")
    public void executeNeedPermissionsAspect() {

    }

    @Around(value = "executeNeedPermissionsAspect()")
    public Object beforeJoinPoint(ProceedingJoinPoint joinPoint) throws Throwable {
        Object result = null;
        try {
            // The check happens only on the main thread with a top Activity, and otherwise control
            // falls through to proceed.
            if (Looper.getMainLooper().getThread() == Thread.currentThread() && TopActUtil.getTopActivity() != null) {
                //连接点对象获取到方法签名
                Object target = joinPoint.getTarget();
                MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
                Method method = methodSignature.getMethod();
                // Cleared first so that a call stored by an earlier denied invocation is not left
                // behind when this one goes through.
                NeedPermissionsUtil.setRemoteMethodBean(null);
                NeedPermissions needPermissionsAnnotation = method.getAnnotation(NeedPermissions.class);
                if (TopActUtil.getTopActivity() == null) return result;
                List<String> deniedPermission = NeedPermissionsUtil.findDeniedPermissions(TopActUtil.getTopActivity(), needPermissionsAnnotation.value());
                if (deniedPermission.size() > 0) {
                    // 这个权限还没开启
                    //如果上次被拒绝了，则提示用户权限说明
                    Activity topActivity = TopActUtil.getTopActivity();
                    // Only the first denied permission decides whether the explanation is shown,
                    // and nothing is shown when the explanation string is empty.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(topActivity, deniedPermission.get(0)) &&
                            !TextUtils.isEmpty(needPermissionsAnnotation.shouldShowRequestPermissionExplanation())) {
                        Toast.makeText(topActivity, needPermissionsAnnotation.shouldShowRequestPermissionExplanation(), Toast.LENGTH_SHORT).show();
                        //需要提示用户开启权限
                    }
                    // 申请权限
                    if (deniedPermission.contains(Manifest.permission.POST_NOTIFICATIONS)) {
                        // Any POST_NOTIFICATIONS in the denied list sends the whole request under
                        // the notification code; for example, denied {CAMERA, POST_NOTIFICATIONS}
                        // uses getNotifyRequestCode, while denied {CAMERA} uses getRequestCode.
                        topActivity.requestPermissions(deniedPermission.toArray(new String[deniedPermission.size()]), NeedPermissionsUtil.getNotifyRequestCode());
                    } else {
                        topActivity.requestPermissions(deniedPermission.toArray(new String[deniedPermission.size()]), NeedPermissionsUtil.getRequestCode());
                    }
                    // Stored after the request is made, so the blocked call's target, method and
                    // arguments can be read back from NeedPermissionsUtil.
                    NeedPermissionsUtil.setRemoteMethodBean(new RemoteMethodBean(target, method, joinPoint.getArgs()));
                    return null;
                }
            }
        } catch (Exception e) {
            // Exceptions in the check are only printed, and the method still runs through proceed
            // below.
            e.printStackTrace();
        }
        result = joinPoint.proceed();
        return result;
    }
}
