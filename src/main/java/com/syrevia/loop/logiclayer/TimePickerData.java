/*
 * Builds the rows of the picker wheels as parallel lists, one of values and one of labels, where
 * row i of one matches row i of the other. The time wheels come as a single map holding both
 * lists, built by range. The height and weight wheels come as separate value and label lists built
 * from the same bounds, so each pair always has the same length.
 */
package com.syrevia.loop.logiclayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Rows of the picker wheels. The time data are maps with the values under "real" (List of
 * Integer) and their labels under "show" (List of String).
 */
public class TimePickerData {
    private static final int MIN_HEIGHT = 80;
    private static final int MAX_HEIGHT = 230;
    private static final int MIN_WEIGHT = 15;
    private static final int MAX_WEIGHT = 150;

    /**
     * 0 to 59, for minutes or seconds.
     */
    public static HashMap<String, Object> getTimeData() {
        return range(0, 59);
    }

    /**
     * 0 to 23.
     */
    public static HashMap<String, Object> getHourPickerData() {
        return range(0, 23);
    }

    /**
     * The row of a two-digit label such as "08".
     */
    public static int parseTimeIndex(String text) {
        // Because the time wheels start at 0, a label's number is also its row: "08" gives 8.
        // Spaces around the text are trimmed; any other text throws NumberFormatException.
        return Integer.parseInt(text.trim());
    }

    /**
     * Covers 80 to 230 cm, which is 151 rows; a height's row is height - 80.
     */
    public static List<Integer> getHeightSourceList() {
        return values(MIN_HEIGHT, MAX_HEIGHT);
    }

    public static List<String> getHeightShowList() {
        return labels(MIN_HEIGHT, MAX_HEIGHT, "cm");
    }

    /**
     * Covers 15 to 150 kg, which is 136 rows; a weight's row is weight - 15.
     */
    public static List<Integer> getWeightSourceList() {
        return values(MIN_WEIGHT, MAX_WEIGHT);
    }

    public static List<String> getWeightShowList() {
        return labels(MIN_WEIGHT, MAX_WEIGHT, "kg");
    }

    private static HashMap<String, Object> range(int from, int to) {
        List<String> show = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            // Two digits with a leading zero, so 5 becomes "05".
            show.add(String.format(Locale.US, "%02d", i));
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("real", values(from, to));
        map.put("show", show);
        return map;
    }

    private static List<Integer> values(int from, int to) {
        List<Integer> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(i);
        }
        return list;
    }

    private static List<String> labels(int from, int to, String unit) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(i + unit);
        }
        return list;
    }
}
