/*
 * Builds a 14-byte CONFIG_SECURITY packet whose payload bytes 10–13 hold a controller's IPv4
 * address.
 */
package com.github.belririo.sdnwise.packet;

import java.net.InetAddress;

/** Tells a sink another controller's IPv4 address. */
public class ConfigSecurityPacket extends NetworkPacket {

    public ConfigSecurityPacket() {
        super(CONFIG_SECURITY, new byte[4]);
    }

    public ConfigSecurityPacket setIpController(InetAddress ip) {
        // Copies only the first four bytes, so an IPv6 address is cut short.
        System.arraycopy(ip.getAddress(), 0, data, 10, 4);
        return this;
    }
}
