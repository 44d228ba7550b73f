package vp.aspectjlibrary.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

//声明定义一个声明作用的注解
@Target(ElementType.PARAMETER)//声明在参数上注解
@Retention(RetentionPolicy.RUNTIME)
public @interface SkipLogin {
}
