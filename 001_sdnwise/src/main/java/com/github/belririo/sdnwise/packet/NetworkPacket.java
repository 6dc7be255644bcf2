/*
 * Wraps a byte array in the radio format and reads or writes its header in place: length at 0, net
 * id at 1, source at 2–3, destination at 4–5, type at 6, ttl at 7 and next hop at 8–9, with the
 * payload from 10. toByteArray returns the same array, so header changes show in what is sent.
 */
package com.github.belririo.sdnwise.packet;

import com.github.belririo.sdnwise.util.NodeAddress;

import java.util.Arrays;

/** A packet in the radio format. */
public class NetworkPacket {

    public static final int BEACON = 0, DATA = 1, REPORT = 2, CONFIG = 3, CONFIG_SECURITY = 4, REG_PROXY = 5;
    public static final NodeAddress BROADCAST = new NodeAddress("255.255");

    final byte[] data;

    public NetworkPacket(byte[] data) {
        this.data = data;
    }

    NetworkPacket(int type, byte[] payload) {
        // Ten header bytes plus the payload; the length byte is cast, so a 300-byte packet stores
        // 44.
        data = new byte[10 + payload.length];
        data[0] = (byte) data.length;
        data[6] = (byte) type;
        System.arraycopy(payload, 0, data, 10, payload.length);
    }

    /**
     * Masks with 0xFF, so a byte -1 reads as 255.
     */
    public int get(int pos) { return data[pos] & 0xFF; }

    /**
     * Big-endian: bytes 0x63 0x63 give 25443.
     */
    public int getWord(int pos) { return get(pos) << 8 | get(pos + 1); }

    NetworkPacket setWord(int pos, int value) {
        data[pos] = (byte) (value >> 8);
        data[pos + 1] = (byte) value;
        return this;
    }

    public NodeAddress getSrc() { return new NodeAddress(getWord(2)); }

    public NetworkPacket setSrc(NodeAddress src) { return setWord(2, src.intValue()); }

    public NodeAddress getDst() { return new NodeAddress(getWord(4)); }

    public NetworkPacket setDst(NodeAddress dst) { return setWord(4, dst.intValue()); }

    public int getType() { return get(6); }

    public NetworkPacket setTtl(byte ttl) { data[7] = ttl; return this; }

    public NodeAddress getNxhop() { return new NodeAddress(getWord(8)); }

    public NetworkPacket setNxhop(NodeAddress nxhop) { return setWord(8, nxhop.intValue()); }

    public byte[] toByteArray() { return data; }

    @Override
    public String toString() { return Arrays.toString(data); }
}
