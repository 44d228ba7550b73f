package vp.aspectjlibrary.aspect;

import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.lang.reflect.MethodSignature;

import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

import vp.aspectjlibrary.annotation.AntiShake;
import vp.aspectjlibrary.util.AntiShakeUtil;

@Aspect
public class AntiShakeAspect {
    /** The single instance the woven call sites use, as AspectJ's weaver adds it. */
    private static final AntiShakeAspect INSTANCE = new AntiShakeAspect();

    public static AntiShakeAspect aspectOf() {
        return INSTANCE;
    }

    /**
     * 定义切点 即注解AntiShake作用的方法
     * 格式参照: [访问权限修饰符] 方法返回类型 方法所在类路径.方法名
     */
    @Pointcut(value = "execution(@vp.aspectjlibrary.annotation.AntiShake * *(..))")
    public void executeAntiShakeBeforeAspect() {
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
     * 静态参数：关于单个方法的总体摘要，例如方法修饰符，方法名等 Signature包含的是类的信息
     */
    //连接点,切入点 享有特权 :可以执行目标方法,获取方法返回值进行相应的处理 继续 结束 修改返回值
    @Around(value = "executeAntiShakeBeforeAspect()")
    public Object beforeJoinPoint(ProceedingJoinPoint joinPoint) throws Throwable {
        int defaultValue;
        Object result = null;
        try {
            //获取方法签名
            MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
            //获取注解里面的值
            AntiShake antiShakeAnnotation = methodSignature.getMethod().getAnnotation(AntiShake.class);
            // A missing annotation throws here, and the catch logs it. The method then still runs,
            // so this check never blocks a call.
            defaultValue = antiShakeAnnotation.intervalTime();
            if (AntiShakeUtil.isFastDoubleClick(defaultValue)) {
                // A dropped call returns null, so annotated methods should return void or accept
                // null.
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        result = joinPoint.proceed();
        return result;
    }
}
