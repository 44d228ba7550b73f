package vp.aspectjlibrary.aspect;

import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.lang.reflect.MethodSignature;

import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

import vp.aspectjlibrary.util.AntiShakeUtil;

@Aspect
public class AntiShakeOnClickAspect {
    /** The single instance the woven call sites use, as AspectJ's weaver adds it. */
    private static final AntiShakeOnClickAspect INSTANCE = new AntiShakeOnClickAspect();

    public static AntiShakeOnClickAspect aspectOf() {
        return INSTANCE;
    }

    /**
     * 定义切点 即注解butterknife.OnClick作用的方法
     * 格式参照: [访问权限修饰符] 方法返回类型 方法所在类路径.方法名
     */
    @Pointcut(value = "execution(@butterknife.OnClick * *(..))")
    public void methodAnnotatedWithButterknifeOnClick() {
    }

    /**
     * 通过Around获得连接点 ProceedingJoinPoint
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
    @Around(value = "methodAnnotatedWithButterknifeOnClick()")
    public Object beforeJoinPoint(ProceedingJoinPoint joinPoint) throws Throwable {
        Object result = null;
        try {
            //获取方法签名
            MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
            // The result is unused. A failing signature cast only reaches the catch, and the click
            // still goes through.
            methodSignature.getMethod();
            // Fixed window of 300 for every OnClick method, independent of any AntiShake
            // intervalTime.
            long defaultValue = 300;
            if (AntiShakeUtil.isFastDoubleClick(defaultValue)) {
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        result = joinPoint.proceed();
        return result;
    }
}
