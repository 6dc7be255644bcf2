/*
 * Reads beacon fields at fixed offsets after the 10-byte header: hop distance at 10, sink address
 * at 11–12 and an IPv4 address at 13–16.
 */
package com.github.belririo.sdnwise.packet;

import com.github.belririo.sdnwise.util.NodeAddress;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;

/** A beacon: distance to the sink, the sink, its controller's IPv4 address. */
public class BeaconPacket extends NetworkPacket {

    public BeaconPacket(byte[] data) {
        super(data);
    }

    public int getDist() { return get(10); }

    public NodeAddress getSinkAddress() { return new NodeAddress(getWord(11)); }

    public InetAddress getIpAddress() {
        try {
            // copyOfRange pads with zeros past the end of data, so four bytes always reach
            // getByAddress; data shorter than 13 bytes throws instead.
            return InetAddress.getByAddress(Arrays.copyOfRange(data, 13, 17));
        } catch (UnknownHostException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
