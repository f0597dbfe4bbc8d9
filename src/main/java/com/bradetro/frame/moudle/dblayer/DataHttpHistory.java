/*
 * Logs HTTP calls to the local TableHttpHistory table, one row per call, and echoes each row as
 * JSON to the debug log. saveHttp records the response and a logic error, while saveError records
 * the string form of a Throwable. Both stamp the row with the current uid, the time in seconds and
 * a readable local time. When no tag is given, the tag is built from the millisecond time and the
 * uid.
 */
package com.bradetro.frame.moudle.dblayer;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.bradetro.frame.moudle.user.CurrentUserHelper;
import com.bradetro.frame.utils.log4j.LogDebugUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DataHttpHistory {
    private static String TAG = DataHttpHistory.class.getSimpleName();

    public static void saveHttp(String oneTag, String url, String header, String params, String exjson, String reponce, String logicError) {
        TableHttpHistory table = new TableHttpHistory();
        table.exjson = exjson;
        table.header = header;
        table.params = params;
        table.url = url;
        table.responce = reponce;

        table.uid = CurrentUserHelper.getUid();

        long time = System.currentTimeMillis();
        // time is kept in whole seconds, while the formatted text uses the full millisecond value.
        // For example, 1234567890 ms gives time 1234567.
        table.time = time / 1000;
        table.timeShow = getTimeFormat(time);
        table.logicError = logicError;

        if (TextUtils.isEmpty(oneTag)) {
            // Example: at 1234567890 ms for uid "42" the tag becomes "1234567890-42", so two calls
            // for one user in the same millisecond get the same tag.
            table.oneTag = time + "-" + table.uid;
        } else {
            table.oneTag = oneTag;
        }
        table.save();
        LogDebugUtil.d(TAG, "json= " + JSON.toJSONString(table));
    }

    /**
     * Builds a new SimpleDateFormat on each call, using the device's default time zone and locale,
     * 24-hour clock, to second precision.
     */
    static String getTimeFormat(long time) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(time);
        return formatter.format(curDate);
    }

    public static void saveError(String oneTag, String url, String header, String params, String exjson, Throwable throwable) {
        // A null throwable writes nothing. The response and logicError fields stay unset on error
        // rows.
        if (throwable != null) {
            TableHttpHistory table = new TableHttpHistory();
            table.exjson = exjson;
            table.header = header;
            table.params = params;
            table.url = url;
            table.error = throwable.toString();

            table.uid = CurrentUserHelper.getUid();

            long time = System.currentTimeMillis();
            table.time = time / 1000;
            table.timeShow = getTimeFormat(time);

            if (TextUtils.isEmpty(oneTag)) {
                table.oneTag = time + "-" + table.uid;
            } else {
                table.oneTag = oneTag;
            }
            table.save();
            LogDebugUtil.d(TAG, "json= " + JSON.toJSONString(table));
        }
    }
}
