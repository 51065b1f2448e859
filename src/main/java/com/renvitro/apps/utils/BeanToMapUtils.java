/*
 * Turns an object's public instance fields into a map of field name to value, leaving out static
 * fields and null values.
 */
package com.renvitro.apps.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * 实体转表单参数：公有字段名为键，空值不放入
 */
public class BeanToMapUtils {

    public static Map<String, Object> PO2Map(Object bean) throws IllegalAccessException {
        Map<String, Object> map = new HashMap<>();
        // getFields returns only public fields, including inherited public ones, so private and
        // protected fields never reach the map.
        for (Field field : bean.getClass().getFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            Object value = field.get(bean);
            // Primitive fields are boxed, so a zero or false is kept; only null references are
            // dropped.
            if (value != null) {
                map.put(field.getName(), value);
            }
        }
        return map;
    }
}
