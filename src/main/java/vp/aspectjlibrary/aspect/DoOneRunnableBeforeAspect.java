/*
 * Around advice for methods marked DoOneRunnableBefore that runs an instance of the annotation's
 * runnableClass before the method body. In foreground mode both run one after the other on the
 * calling thread. In background mode the first call hands the runnable to Util.doWork and returns
 * null. When Util signals completion, the callback sets a per-method flag, which Util keeps under
 * the method's hashCode, and then re-invokes the method by reflection. That re-invocation
 * re-enters this advice, finds the flag set, runs the body and clears the flag, so the next
 * ordinary call starts the cycle again.
 */
package vp.aspectjlibrary.aspect;

import android.app.Activity;
import android.app.Fragment;
import android.view.View;

import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.lang.reflect.MethodSignature;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

import vp.aspectjlibrary.annotation.DoOneRunnableBefore;
import vp.aspectjlibrary.internal.Util;

@Aspect
public class DoOneRunnableBeforeAspect {
    /**
     * 定义切点 即注解DoOneRunnableBefore作用的方法
     * 格式参照: [访问权限修饰符] 方法返回类型 方法所在类路径.方法名
     */
    @Pointcut(value = "execution(@vp.aspectjlibrary.annotation.DoOneRunnableBefore * *(..))")
    public void executeDoSomeThingBeforeAspectJ() {

    }

    final Util.CheckAsynchronousTaskIsFinishBean checkIsFinishBean = new Util.CheckAsynchronousTaskIsFinishBean();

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
    @Around(value = "executeDoSomeThingBeforeAspectJ()")
    public Object beforeJoinPoint(ProceedingJoinPoint joinPoint) throws Throwable {
        Object result = null;
            //获取方法签名
            MethodSignature methodSignature = (MethodSignature) joinPoint.getSignature();
            //获取注解里面的值
            Method method = methodSignature.getMethod();
            DoOneRunnableBefore doOneRunnableBeforeAnnotation = method.getAnnotation(DoOneRunnableBefore.class);
            // A fresh instance is created on every call, including the re-entered one where it is
            // never run, so the class needs a no-arg constructor and must implement Runnable.
            final Runnable doOneRunnable = (Runnable) doOneRunnableBeforeAnnotation.runnableClass().newInstance();
            if (!doOneRunnableBeforeAnnotation.isRunOnBackground()) {
                // In foreground mode the runnable completes before proceed starts, and both run on
                // the current thread.
                doOneRunnable.run();
                result = joinPoint.proceed();
            } else {
                //当子线程逻辑结束 ,就给该方法对应的isFinish赋值true
                Util.CheckAsynchronousTaskIsFinishBean taskIsFinish = Util.getCheckIsFinishAsynchronousTaskFromMethodHashCode(method.hashCode());
                // The finish callback sets this just before it re-invokes the method, so this
                // branch is the re-entered call.
                if (taskIsFinish.isFinish) {
                    result = joinPoint.proceed();
                    // Reset after the body returns so the next ordinary call runs the runnable
                    // again; if the body throws, this line is skipped and the callback's catch
                    // clears the flag instead.
                    Util.getCheckIsFinishAsynchronousTaskFromMethodHashCode(method.hashCode()).isFinish =false;
                } else {
                    // In background mode the runnable and this completion callback go to
                    // Util.doWork, and the method body does not run during this call.
                    Util.doWork(doOneRunnable, new Util.FinishRunnableListener() {
                        @Override
                        public void finish() {
                            Object target = null;
                            try {
                                target = joinPoint.getTarget();
                                // With this option the callback is dropped when the target
                                // Activity is destroyed or finishing, when the Fragment is
                                // detached or not added, or when the View is not attached; the
                                // flag stays false, so a later call starts over.
                                if (doOneRunnableBeforeAnnotation.isNeedRemoveCallBackWhenBaseWindowIsFinished()) {
                                    if (target instanceof Activity) {
                                        if (((Activity) target).isDestroyed()) {
                                            return;
                                        }
                                        if (((Activity) target).isFinishing()) {
                                            return;
                                        }
                                    } else if (target instanceof android.app.Fragment) {
                                        // A Fragment is treated as gone when it is detached or no longer added.
                                        if (((Fragment) target).isDetached() || !((Fragment) target).isAdded()) {
                                            return;
                                        }
                                    } else if (target instanceof View) {
                                        if (!((View) target).isAttachedToWindow()) {
                                            return;
                                        }
                                    }
                                }
                                // Set only once the window checks have passed.
                                Util.getCheckIsFinishAsynchronousTaskFromMethodHashCode(method.hashCode()).isFinish = true;
                                // Reflection calls the woven method body, which passes back
                                // through this advice with the flag set, and setAccessible also
                                // allows non-public methods.
                                method.setAccessible(true);
                                method.invoke(target, joinPoint.getArgs());
                            } catch (IllegalAccessException | InvocationTargetException e) {
                                // Also covers exceptions from the method body, which arrive
                                // wrapped in InvocationTargetException, so a failed re-invocation
                                // does not leave the flag set for the next call.
                                Util.getCheckIsFinishAsynchronousTaskFromMethodHashCode(method.hashCode()).isFinish = false;
                                e.printStackTrace();
                            }
                        }
                    });
                    // The caller gets null on this path, and the method's eventual return value is
                    // discarded inside the callback.
                    result = null;
                }
            }


        return result;
    }
}
