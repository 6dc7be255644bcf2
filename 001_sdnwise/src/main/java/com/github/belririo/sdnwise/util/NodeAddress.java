/*
 * Wraps an int used as a two-byte address; equals and hashCode use only that int, so addresses
 * work as map keys, and toString prints it as high.low.
 */
package com.github.belririo.sdnwise.util;

/** A two-byte node address, written "high.low". */
public class NodeAddress {

    private final int value;

    public NodeAddress(int value) {
        this.value = value;
    }

    public NodeAddress(String address) {
        String[] bytes = address.split("\\.");
        // "255.255" gives 65535; the low part is not masked, so "0.300" gives 300, which prints as
        // "1.44".
        value = Integer.parseInt(bytes[0]) << 8 | Integer.parseInt(bytes[1]);
    }

    public int intValue() { return value; }

    @Override
    public boolean equals(Object o) { return o instanceof NodeAddress a && a.value == value; }

    @Override
    public int hashCode() { return value; }

    @Override
    public String toString() { return (value >> 8) + "." + (value & 0xFF); }
}
