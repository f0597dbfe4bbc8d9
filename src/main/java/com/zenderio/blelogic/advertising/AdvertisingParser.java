/*
 * Parses a raw scan record from start to end into ADStructure objects. Malformed or padded tails
 * are cut off rather than raising an error. A null record gives an empty list.
 */
package com.zenderio.blelogic.advertising;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Splits an advertising record into its AD structures: each is a length byte, then that many
 * bytes of which the first is the type. A zero length or the record's end stops the parse.
 */
public class AdvertisingParser {
    private static final AdvertisingParser INSTANCE = new AdvertisingParser();

    public static AdvertisingParser getInstance() {
        return INSTANCE;
    }

    public List<ADStructure> parse(byte[] record) {
        List<ADStructure> structures = new ArrayList<>();
        int i = 0;
        while (record != null && i < record.length) {
            int length = record[i] & 0xff;
            // Stops at a zero length, which is the padding after the last structure. It also stops
            // at a length that runs past the end. For example, 05 FF 01 in a three-byte record
            // stops with nothing added.
            if (length == 0 || i + 1 + length > record.length) {
                break;
            }
            // The bytes 02 01 06 give length 2, type 0x01 and data {06}, and i moves on by 3.
            structures.add(new ADStructure(record[i + 1] & 0xff, Arrays.copyOfRange(record, i + 2, i + 1 + length)));
            i += 1 + length;
        }
        return structures;
    }
}
