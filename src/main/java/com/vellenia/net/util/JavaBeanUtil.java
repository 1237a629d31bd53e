package com.vellenia.net.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class JavaBeanUtil {

    /**
     * Gives the bean's null text and number fields (its own and inherited) an empty value: "" or 0,
     * so the backend gets every field. Other null fields stay null. Returns the same bean.
     */
    public static <T> T setNullValue(T bean) throws IllegalAccessException {
        for (Class<?> c = bean.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                if (field.get(bean) != null) {
                    continue;
                }
                Class<?> type = field.getType();
                if (type == String.class) {
                    field.set(bean, "");
                } else if (type == Integer.class) {
                    field.set(bean, 0);
                } else if (type == Long.class) {
                    field.set(bean, 0L);
                } else if (type == Double.class) {
                    field.set(bean, 0d);
                } else if (type == Float.class) {
                    field.set(bean, 0f);
                }
            }
        }
        return bean;
    }
}
