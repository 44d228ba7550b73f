/*
 * Runtime method annotation that lists the permissions NeedPermissionsAspect requests before it
 * lets the method run.
 */
package vp.aspectjlibrary.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

//声明定义一个声明作用的注解
@Target(ElementType.METHOD)//声明在Method上
@Retention(RetentionPolicy.RUNTIME)
public @interface NeedPermissions {
   /**
    * All of these are checked, and only the denied ones are requested.
    */
   String [] value();
   /**
    * Shown as a toast when non-empty and the platform reports that a rationale should be shown.
    */
   String shouldShowRequestPermissionExplanation() default "";
}
