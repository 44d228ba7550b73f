/*
 * Runtime method annotation that DoCheckIfLoginBeforeAspect reads to let a call run only when the
 * user is logged in or the login check is skipped.
 */
package vp.aspectjlibrary.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

//声明定义一个声明作用的注解
@Target(ElementType.METHOD)//声明在Method上
@Retention(RetentionPolicy.RUNTIME)
public @interface CheckIfLoginAndLoginAndBackToContinue {
    /**
     * Stored through CheckLoginUtil.setIsFromCart when a call is held back for login.
     */
    boolean fromCart() default false;
    /**
     * Passed to gotoLogin, and compared with one fixed string that allows a Boolean bypass
     * argument.
     */
    String from() default "";
    /**
     * If non-empty, element 0 replaces a null advice result.
     */
    boolean[] care_about_return() default {};
}
