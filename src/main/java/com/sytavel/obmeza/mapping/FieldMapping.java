package com.sytavel.obmeza.mapping;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a field that BeanMapper fills from the field field_name of a source object whose class is
 * named class_name. With int2Boolean, a number is stored as "not 0".
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface FieldMapping {
    String class_name();

    String field_name();

    boolean int2Boolean() default false;
}
