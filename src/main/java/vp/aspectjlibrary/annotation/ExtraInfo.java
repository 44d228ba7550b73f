/*
 * Runtime-retained method annotation that holds a single string.
 */
package vp.aspectjlibrary.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

//声明定义一个声明作用的注解
@Target(ElementType.METHOD)//声明在Method上
@Retention(RetentionPolicy.RUNTIME)
public @interface ExtraInfo {
    /**
     * Every use site must supply this, since it has no default.
     */
    String value();
}
