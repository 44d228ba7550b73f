/*
 * Reports whether an object's runtime class carries a given annotation, answering false when the
 * lookup throws.
 */
package util.annotation;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;

import java.lang.annotation.Annotation;

@TargetApi(12)
@SuppressLint("NewApi")
public class AnnotationUtil {

    public static <T extends Annotation> boolean hasAnnotation(Object object,Class<T> annotationType){
        try {
            // A null object throws here and, being caught, gives false; only annotations retained
            // at runtime can be found.
            T annotation = object.getClass().getAnnotation(annotationType);
            if (annotation != null) {
                return true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }
}
