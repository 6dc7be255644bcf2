package com.github.belririo.sdnwise.packet;

import com.github.belririo.sdnwise.util.NodeAddress;

/** A register proxy packet: its payload is the text "dpid mac port". */
public class RegProxyPacket extends NetworkPacket {

    public RegProxyPacket(int netId, NodeAddress src, String dpid, String mac, long port) {
        super(REG_PROXY, (dpid + " " + mac + " " + port).getBytes());
        data[1] = (byte) netId;
        setSrc(src);
    }
}
