/*
 * Around advice for methods marked CheckIfLoginAndLoginAndBackToContinue that lets a call through
 * only when a SkipLogin Boolean argument is true, a single Boolean argument is true under one
 * fixed from() value, or CheckLoginUtil reports a login. Otherwise it asks CheckLoginUtil's login
 * listener to open login. It then stores the target, method and arguments in CheckLoginUtil as a
 * RemoteMethodBean, together with the annotation's fromCart flag. The stored bean is cleared at
 * the start of every call, so at most the latest blocked call is kept. When the method returns no
 * value, care_about_return can supply a Boolean result instead.
 */
package vp.aspectjlibrary.aspect;

import android.util.Log;

import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.lang.reflect.MethodSignature;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

import vp.aspectjlibrary.annotation.CheckIfLoginAndLoginAndBackToContinue;
import vp.aspectjlibrary.annotation.SkipLogin;
import vp.aspectjlibrary.entity.RemoteMethodBean;
import vp.aspectjlibrary.util.CheckLoginUtil;

@Aspect
public class DoCheckIfLoginBeforeAspect {
    /** The single instance the woven call sites use, as AspectJ's weaver adds it. */
    private static final DoCheckIfLoginBeforeAspect INSTANCE = new DoCheckIfLoginBeforeAspect();

    public static DoCheckIfLoginBeforeAspect aspectOf() {
        return INSTANCE;
    }

    /**
     * 定义切点 即注解CheckIfLogin作用的方法
     * 格式参照: [访问权限修饰符] 方法返回类型 方法所在类路径.方法名
     */
    @Pointcut(value = "execution(@vp.aspectjlibrary.annotation.CheckIfLoginAndLoginAndBackToContinue * *(..))")
    public void executeDoCheckIfLoginBeforeAspect() {

    }

    /**
     * 通过 @Around获得连接点 ProceedingJoinPoint
     * ProceedingJoinPoint是JoinPoint子类,用于处理环绕通知,
     * 有 getSignature(),getArgs(),getTarget(),getThis()等方法可用
     * Signature: 获得方法参数等信息
     * joinPoint.getSignature()强制转换为MethodSignature，MethodSignature Signature的子接口，好处不需要在通过反射解析注解信息
     * 可以直接获得注解的属性值
     * JoinPoint中有 动态的参数(Object[]类型) 与 静态的参数(Signature)
     * 动态参数：一般向目标方法传递参数或者对参数改动，或者获取方法返回值
     * 静态参数：关于单个方法的总体摘要，例如方法修饰符，方法名等  Signature包含的是类的信息
     */
    //连接点,切入点 享有特权 :可以执行目标方法,获取方法返回值进行相应的处理 继续 结束 修改返回值
    @Around(value = "executeDoCheckIfLoginBeforeAspect()")
    public Object beforeJoinPoint(ProceedingJoinPoint joinPoint) throws Throwable {
        Object result = null;
        try {
            //获取方法签名
            MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
            Method method = methodSignature.getMethod();
            // Takes the value of a Boolean argument marked SkipLogin, and when several parameters
            // are marked, the last one that holds a Boolean wins.
            boolean skiplogin = false;
            Object[] methodParams = joinPoint.getArgs();
            Annotation[][] methodAnnotations = method.getParameterAnnotations();
            if (methodAnnotations != null && methodParams != null) {
                for (int i = 0, size = methodAnnotations.length; i < size; i++) {
                    Annotation[] annotations = methodAnnotations[i];
                    if (annotations != null) {
                        for (Annotation annotation : annotations) {
                            if (annotation != null && annotation instanceof SkipLogin) {
                                // Guards against having more annotation rows than arguments, and a
                                // null or non-Boolean argument leaves skiplogin unchanged; for
                                // example, open(@SkipLogin Boolean b) called with TRUE skips the
                                // login check.
                                Object param = i < methodParams.length ? methodParams[i] : null;
                                if (param != null && param.getClass() == Boolean.class) {
                                    skiplogin = (boolean) methodParams[i];
                                }
                            }
                        }
                    }
                }
            }
            // Logs the method name at error level and the from() value at verbose level on every
            // call.
            Log.e("executeDoCheckIfLogin", method.getName());
            CheckIfLoginAndLoginAndBackToContinue checkIfLoginAnnotation = method.getAnnotation(CheckIfLoginAndLoginAndBackToContinue.class);
            if (checkIfLoginAnnotation != null) {
                Log.v("executeDoCheckIfLogin", checkIfLoginAnnotation.from());
            }
            // Drops any call stored by an earlier blocked invocation before this one is decided.
            CheckLoginUtil.setRemoteMethodBean(null);
            boolean fromProductDetail = false;
            // Only a method with exactly one parameter holding a Boolean qualifies, so when from()
            // equals this string and the argument is TRUE, the call runs without a login.
            if ("obmeza://product_detail/".equals(checkIfLoginAnnotation.from()) && methodParams != null) {
                if (methodParams.length == 1) {
                    if (methodParams[0] != null && methodParams[0].getClass() == Boolean.class)
                        fromProductDetail = (boolean) methodParams[0];
                }

            }

            Object target = joinPoint.getTarget();
            // Any one of the three conditions is enough, and the method's return value becomes the
            // advice's result.
            if (skiplogin || fromProductDetail || CheckLoginUtil.getIsLogin()) {
                result = joinPoint.proceed();
            } else {
                // With no listener registered, the method is skipped and nothing is stored.
                if (CheckLoginUtil.getGotoLoginListener() != null) {
                    CheckLoginUtil.getGotoLoginListener().gotoLogin(CheckLoginUtil.getRequestCode(), checkIfLoginAnnotation.from());
                    // Stored after gotoLogin returns and paired with fromCart, so the saved call
                    // and the flag both describe this invocation.
                    CheckLoginUtil.setRemoteMethodBean(new RemoteMethodBean(target, method, joinPoint.getArgs()));
                    CheckLoginUtil.setIsFromCart(checkIfLoginAnnotation.fromCart());
                }
            }
            // A null here means the method was skipped or returned null itself, so with
            // care_about_return = {false}, for example, the caller receives Boolean false.
            if (result == null) {
                boolean[] needBooleanResultArdis = checkIfLoginAnnotation.care_about_return();
                if (needBooleanResultArdis.length > 0) {
                    result = needBooleanResultArdis[0];
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Errors from the check or from the method itself are printed and then rethrown to the
            // caller.
            throw e;
        }
        return result;
    }
}
