// Part of the LitePal stand-in: how a model class maps to its table. The table is named after the
// class; each field of the class (static and transient ones left out) whose type is a number,
// boolean or String is a column of the same name, beside the row id column "id".
package org.litepal.tablemanager;

import org.litepal.crud.DataSupport;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public final class TableModel {

    private TableModel() {
    }

    public static String tableName(Class<?> modelClass) {
        return modelClass.getSimpleName();
    }

    /** The stored fields of modelClass and its superclasses below DataSupport, made accessible. */
    public static List<Field> columns(Class<?> modelClass) {
        List<Field> columns = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()
                        && columnType(field.getType()) != null) {
                    field.setAccessible(true);
                    columns.add(field);
                }
            }
        }
        return columns;
    }

    /** The SQLite type a field of this type is stored as, or null when it is not stored. */
    static String columnType(Class<?> type) {
        if (type == int.class || type == long.class || type == boolean.class) {
            return "INTEGER";
        }
        if (type == float.class || type == double.class) {
            return "REAL";
        }
        return type == String.class ? "TEXT" : null;
    }
}
