package common.base.library.core.annotation.checker;

import java.lang.annotation.Annotation;

import util.annotation.AnnotationUtil;

/**
 * Whether an object's class carries an annotation.
 */
public final class AnnotationChecker {

    private AnnotationChecker() {
    }

    public static <T extends Annotation> boolean hasAnnotation(Object object, Class<T> annotationType) {
        return AnnotationUtil.hasAnnotation(object, annotationType);
    }
}
