/*
 * Returns the instance fields a class declares itself, leaving out static fields, synthetic fields
 * and anything inherited from superclasses.
 */
package com.renvitro.apps.data.db;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * 取实体类的属性：本类声明的非静态、非合成字段，即表的列
 */
public class TBS {

    public static Field[] getFields(Class<?> cls) {
        List<Field> list = new ArrayList<>();
        for (Field field : cls.getDeclaredFields()) {
            // Synthetic fields include the hidden reference an inner class keeps to its enclosing
            // object.
            if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
                list.add(field);
            }
        }
        return list.toArray(new Field[0]);
    }
}
