// Stand-in for the host app's reflection helper.
package com.calbedor.mainlib.business.reactnative.base.util;

import java.lang.reflect.Field;

public class ReflectUtil {
    /**
     * Sets a field declared on the object's class or one of its superclasses.
     */
    public static void setField(Object object, String fieldName, Object value) throws Exception {
        for (Class<?> type = object.getClass(); type != null; type = type.getSuperclass()) {
            try {
                Field field = type.getDeclaredField(fieldName);
                field.setAccessible(true);
                field.set(object, value);
                return;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(fieldName);
    }
}
