package com.sytavel.obmeza.mapping;

import java.lang.reflect.Field;

/**
 * Copies values into the fields of a target marked with FieldMapping, from the named fields of a
 * source. A source field is looked up by its exact name, then by its snake_case form
 * ("categoryId" finds category_id). Numbers are converted to the target's number type.
 */
public final class BeanMapper {

    private BeanMapper() {
    }

    public static void map(Object source, Object target) throws Exception {
        if (source == null || target == null) {
            return;
        }
        String sourceName = source.getClass().getSimpleName();
        for (Class<?> type = target.getClass(); type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                FieldMapping mapping = field.getAnnotation(FieldMapping.class);
                if (mapping == null || !mapping.class_name().equals(sourceName)) {
                    continue;
                }
                Field from = findField(source.getClass(), mapping.field_name());
                if (from == null) {
                    continue;
                }
                from.setAccessible(true);
                field.setAccessible(true);
                field.set(target, convert(from.get(source), field.getType(), mapping.int2Boolean()));
            }
        }
    }

    private static Field findField(Class<?> type, String name) {
        String snake = name.replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (String candidate : new String[]{name, snake}) {
                try {
                    return c.getDeclaredField(candidate);
                } catch (NoSuchFieldException ignored) {
                }
            }
        }
        return null;
    }

    private static Object convert(Object value, Class<?> to, boolean int2Boolean) {
        if (value instanceof Number) {
            Number number = (Number) value;
            if (int2Boolean && (to == boolean.class || to == Boolean.class)) {
                return number.longValue() != 0;
            }
            if (to == int.class || to == Integer.class) return number.intValue();
            if (to == long.class || to == Long.class) return number.longValue();
            if (to == float.class || to == Float.class) return number.floatValue();
            if (to == double.class || to == Double.class) return number.doubleValue();
            if (to == String.class) return String.valueOf(value);
        }
        if (value == null && to.isPrimitive()) {
            return to == boolean.class ? (Object) false : (Object) 0;
        }
        return value;
    }
}
