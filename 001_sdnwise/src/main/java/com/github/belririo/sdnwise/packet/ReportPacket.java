/*
 * Wraps received bytes as a report packet without copying or checking them.
 */
package com.github.belririo.sdnwise.packet;

/** A report packet. */
public class ReportPacket extends NetworkPacket {

    public ReportPacket(byte[] data) {
        super(data);
    }
}
