// Part of the LitePal stand-in (org.litepal.crud.ClusterQuery): a where clause with its "?" values,
// whose find loads the matching rows, in the order they were stored, as objects of a model class.
package org.litepal.crud;

import android.database.Cursor;

import org.litepal.tablemanager.Connector;
import org.litepal.tablemanager.TableModel;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * LitePal's ClusterQuery also offers select, order, limit and offset; this stub keeps only the
 * where clause and its find.
 */
public class ClusterQuery {
    private final String where;
    private final String[] args;

    ClusterQuery(String... conditions) {
        where = conditions.length > 0 ? conditions[0] : null;
        args = conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
    }

    public <T> List<T> find(Class<T> modelClass) {
        List<T> found = new ArrayList<>();
        List<Field> columns = TableModel.columns(modelClass);
        try (Cursor cursor = Connector.getDatabase().query(TableModel.tableName(modelClass), null, where, args,
                null, null, "id")) {
            Constructor<T> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            while (cursor.moveToNext()) {
                T model = constructor.newInstance();
                ((DataSupport) model).baseObjId = cursor.getLong(cursor.getColumnIndexOrThrow("id"));
                for (Field field : columns) {
                    int index = cursor.getColumnIndex(field.getName());
                    if (index >= 0) {
                        field.set(model, read(cursor, index, field.getType()));
                    }
                }
                found.add(model);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("can't load " + modelClass.getName(), e);
        }
        return found;
    }

    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (type == int.class) return cursor.getInt(index);
        if (type == long.class) return cursor.getLong(index);
        if (type == float.class) return cursor.getFloat(index);
        if (type == double.class) return cursor.getDouble(index);
        if (type == boolean.class) return cursor.getInt(index) != 0;
        return cursor.getString(index);
    }
}
