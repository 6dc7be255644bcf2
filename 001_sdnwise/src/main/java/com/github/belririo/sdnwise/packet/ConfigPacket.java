package com.github.belririo.sdnwise.packet;

/** A config packet: write bit 0x80 plus id (0 ttl_max, 1 rssi_min), then value. */
public class ConfigPacket extends NetworkPacket {

    public ConfigPacket(byte[] data) {
        super(data);
    }

    public boolean isWrite() { return get(10) >= 0x80; }

    public int getConfigId() { return get(10) & 0x7F; }

    public int getValue() { return getWord(11); }

    public void setValue(int value) { setWord(11, value); }
}
