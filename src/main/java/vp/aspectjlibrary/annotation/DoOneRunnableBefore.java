package vp.aspectjlibrary.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

//声明定义一个声明作用的注解
@Target(ElementType.METHOD)//声明在Method上
@Retention(RetentionPolicy.RUNTIME)
public @interface DoOneRunnableBefore {
    /**
     * Must implement Runnable and have a no-argument constructor, since a new instance is created
     * with newInstance on every call.
     */
    Class<?> runnableClass();
    //若果isRunOnBackground=true
    // 该方法会运行在子线程
    // 如果子线程耗时操作执行完毕
    // 主线程的栈帧里面会得到执行
    // 如果执行过程base activity或者base fragment已经被销毁
    // 栈帧里面的操作还是会在执行
    // 所以说 如果执行过程base window已经被销毁了
    // 要不要继续执行子线程的回调操作交由外在决定
    // 如果值为true则:
    //base window已经被销毁了
    //栈帧的内容将不再执行
    boolean isNeedRemoveCallBackWhenBaseWindowIsFinished() default false;
    //值为true   则在子线程运行runnableClass()的run方法 ,并且执行栈帧 的方法
    //否则 在当前线程运行runnableClass()的run方法 ,并且执行栈帧 的方法
    boolean isRunOnBackground() default false;
}
