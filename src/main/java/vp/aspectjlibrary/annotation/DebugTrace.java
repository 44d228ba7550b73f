package vp.aspectjlibrary.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

//声明定义一个声明作用的注解  只在编译期执行
@Target({ElementType.CONSTRUCTOR, ElementType.METHOD})//声明在构造器和方法上上
@Retention(RetentionPolicy.CLASS)
public @interface DebugTrace {
}
