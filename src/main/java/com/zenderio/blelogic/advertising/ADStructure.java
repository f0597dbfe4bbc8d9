/*
 * Holds one parsed advertising element, its type byte and payload, and prints them in hex.
 */
package com.zenderio.blelogic.advertising;

import com.zenderio.blelogic.utils.Conversion;

/**
 * One AD structure of an advertising record: its type and its data.
 */
public class ADStructure {
    private final int type;
    private final byte[] data;

    public ADStructure(int type, byte[] data) {
        this.type = type;
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    @Override
    public String toString() {
        // The type is printed as unpadded hex, so type 0x09 prints as "0x9". The data is rendered
        // by Conversion.
        return "ADStructure{type=0x" + Integer.toHexString(type) + ", data=" + Conversion.BytetohexString(data) + '}';
    }
}
