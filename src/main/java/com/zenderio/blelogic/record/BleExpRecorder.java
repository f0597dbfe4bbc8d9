/*
 * Stores BLE exception records in a text file in the app's internal files directory. Each record
 * is a JSON string followed by a '|' separator. Recording appends to the file and clearing empties
 * it. Reading splits the whole file on '|' and parses each piece back into a BleExceptionEntity,
 * skipping pieces that fail to parse. Reading back depends on no serialized field containing '|',
 * because the separator is never escaped.
 */
package com.zenderio.blelogic.record;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenderio.blelogic.utils.BleLogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 异常记录
 * 1.手机基本信息
 * 2.手机APP信息
 * 3.硬件信息
 */


public class BleExpRecorder {

    private static final String TAG = "BleExpRecorder";
    /**
     * Fixed at construction, so recording, reading and clearing all work on the same file.
     */
    private String recordPath = null;

    public BleExpRecorder(Context context) {
        recordPath = context.getFilesDir() + File.separator + "bleException.txt";
    }

    public void clearRecord() {
        try {
            File file = new File(recordPath);
            // Opening a FileWriter without append truncates the file, or creates it if absent. The
            // result is a zero-length file, which getRecordExceptionList treats as holding no
            // records.
            FileWriter fw = new FileWriter(file);
            fw.write("");
            fw.flush();
            fw.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects the whole stream in memory 1024 bytes at a time and decodes as UTF-8 only once at
     * the end. A multi-byte character split across two reads therefore still decodes correctly.
     */
    private String inputStream2String(InputStream in) throws IOException {
        int BUFFER_SIZE = 1024;
        byte[] data = new byte[BUFFER_SIZE];
        int count = -1;
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        while ((count = in.read(data)) != -1) {
            outStream.write(data, 0, count);
        }
        String result = new String(outStream.toString("UTF-8"));
        outStream.flush();
        outStream.close();
        return result;
    }

    public void recordException(BleExceptionEntity exception) {
        try {
            File file = new File(recordPath);
            // Append mode, so each call adds one entry, and the file grows as "{...}|{...}|" until
            // clearRecord is called.
            FileWriter fw = new FileWriter(file, true);
            fw.write(JSON.toJSONString(exception) + "|");
            fw.flush();
            fw.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public List<BleExceptionEntity> getRecordExceptionList() {
        File file = new File(recordPath);
        List<BleExceptionEntity> bleExceptionRecordList = new ArrayList<>();
        if (file.exists()) {
            FileInputStream fin = null;
            try {
                fin = new FileInputStream(file);
                // An empty file is skipped here, so it yields an empty list rather than a parse
                // attempt.
                if (fin.available() > 0) {
                    String text = inputStream2String(fin);
                    // String.split drops trailing empty strings, so the final '|' adds no empty
                    // element: "{a}|{b}|" gives ["{a}", "{b}"].
                    String[] jsonText = text.split("\\|");
                    for (int i = 0; i < jsonText.length; i++) {
                        // Catching inside the loop means one corrupt entry is only logged and
                        // skipped, and the remaining entries are still returned.
                        try {
                            BleExceptionEntity bleExceptionEntity = JSONObject.parseObject(jsonText[i], BleExceptionEntity.class);
                            bleExceptionRecordList.add(bleExceptionEntity);
                        } catch (RuntimeException e) {
                            BleLogUtil.d(TAG, e.toString());
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                BleLogUtil.d(TAG, e.toString());
            } finally {
                if (fin != null) {
                    try {
                        fin.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Never null: a missing file, an empty file or a read error all give an empty list.
        return bleExceptionRecordList;
    }
}
