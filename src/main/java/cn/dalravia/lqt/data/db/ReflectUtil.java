package cn.dalravia.lqt.data.db;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * The fields that map to table columns.
 */
public class ReflectUtil {

    /**
     * The class's own declared fields, less static and compiler-made ones, made accessible.
     */
    public static Field[] getFields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Field f : clazz.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic()) {
                continue;
            }
            f.setAccessible(true);
            fields.add(f);
        }
        return fields.toArray(new Field[0]);
    }
}
