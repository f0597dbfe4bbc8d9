// Stand-in for LitePal's org.litepal.crud.DataSupport: the base of a model class whose objects are
// rows of its table (see TableModel). save() inserts a new object's row or updates the row the
// object was saved to or loaded from; the static calls find and delete rows by a where clause with
// "?" arguments.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.tablemanager.Connector;
import org.litepal.tablemanager.TableModel;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

/**
 * LitePal's DataSupport also has update, delete, count, find by id and saveThrows among other
 * calls; this stub has only save, where, findAll and deleteAll.
 */
public class DataSupport {
    /** The id of this object's row; 0 until it is saved or loaded. */
    long baseObjId;

    /** False when the row can't be written, e.g. a unique column's value is already stored. */
    public boolean save() {
        SQLiteDatabase db = Connector.getDatabase();
        String table = TableModel.tableName(getClass());
        ContentValues values = new ContentValues();
        try {
            // Only the fields that TableModel maps are written, so a field that refers to another
            // model class is not stored, where LitePal would save it as an association.
            for (Field field : TableModel.columns(getClass())) {
                put(values, field.getName(), field.get(this));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        if (baseObjId > 0) {
            return db.update(table, values, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0;
        }
        long id = db.insert(table, null, values);
        if (id == -1) {
            return false;
        }
        baseObjId = id;
        return true;
    }

    /** conditions[0] is the where clause, the others the values of its "?"s. */
    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return new ClusterQuery().find(modelClass);
    }

    /** Deletes the rows that match (all rows with no conditions); returns how many. */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        String where = conditions.length > 0 ? conditions[0] : null;
        String[] args = conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
        return Connector.getDatabase().delete(TableModel.tableName(modelClass), where, args);
    }

    private static void put(ContentValues values, String column, Object value) {
        if (value instanceof Integer) {
            values.put(column, (Integer) value);
        } else if (value instanceof Long) {
            values.put(column, (Long) value);
        } else if (value instanceof Float) {
            values.put(column, (Float) value);
        } else if (value instanceof Double) {
            values.put(column, (Double) value);
        } else if (value instanceof Boolean) {
            values.put(column, (Boolean) value ? 1 : 0);
        } else if (value instanceof String) {
            values.put(column, (String) value);
        } else {
            values.putNull(column);
        }
    }
}
