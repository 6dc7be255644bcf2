/*
 * Wraps received bytes as a data packet without copying or checking them.
 */
package com.github.belririo.sdnwise.packet;

/** A data packet. */
public class DataPacket extends NetworkPacket {

    public DataPacket(byte[] data) {
        super(data);
    }
}
