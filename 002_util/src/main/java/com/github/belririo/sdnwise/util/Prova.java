/*
 * Builds and prints a sample flow table entry and a proxy registration packet, then assembles a
 * registration payload by hand. The entry gets a window array and a forward action with multimatch
 * set. The helper packs the datapath id bytes, six MAC bytes and an eight-byte port into one
 * array, and prints the id bytes and then the result.
 */
package com.github.belririo.sdnwise.util;

import com.github.belririo.sdnwise.flowtable.FlowTableActionForward;
import com.github.belririo.sdnwise.flowtable.FlowTableEntry;
import com.github.belririo.sdnwise.flowtable.FlowTableWindow;
import com.github.belririo.sdnwise.packet.RegProxyPacket;

import java.nio.ByteBuffer;
import java.util.Arrays;

import javax.xml.bind.DatatypeConverter;

public class Prova {

    /**
     * The main method.
     *
     * @param args the Java arguments
     */
    public static void main(String[] args) {
        FlowTableEntry ft = new FlowTableEntry();
        FlowTableWindow[] fw = new FlowTableWindow[3];
        fw[0] = new FlowTableWindow();
        fw[1] = new FlowTableWindow();
        // Only the first two windows are configured below, so this one keeps whatever its
        // constructor sets.
        fw[2] = new FlowTableWindow();
        fw[0].setOperator(1).setLhsLocation(2)
                .setSize(0).setLhs(0)
                .setRhsLocation(1).setRhs(6);
        fw[1].setOperator(1).setLhsLocation(2)
                .setSize(1)
                .setRhsLocation(2).setRhs(99)
                .setLhs(14);

        FlowTableActionForward fa = new FlowTableActionForward();
        fa.setNextHop(new NodeAddress("0.0")).setMultimatch(true);
        ft.setWindows(fw);
        ft.setAction(fa);
        System.out.println(ft);

        RegProxyPacket rpp = new RegProxyPacket(1, new NodeAddress(0), "0", "00:01:02:03:04:05", 1);

        System.out.println(rpp.toString());
        // With these arguments the id "00000001" yields four bytes and the port "1" yields eight,
        // so the printed payload is 18 bytes: 0,0,0,1, then 0,1,2,3,4,5, then seven zeros and 1.
        registerProxy("1", 1, "00000001", "1", "00:01:02:03:04:05", "1", "1");

    }
    
    private static void registerProxy(String remoteHost, int remotePort, String ofSwitchId,
            String switchPort, String sinkMac, String netId, String nodeId) {

        // ByteBuffer writes big-endian by default, so port 1 lands in the last byte; a non-numeric
        // port throws NumberFormatException.
        byte[] portBuffer = ByteBuffer.allocate(Long.BYTES).putLong(Long.parseLong(switchPort)).array();
        // The hex id must have an even number of digits, or parseHexBinary throws.
        byte[] dpid = DatatypeConverter.parseHexBinary(ofSwitchId);

        String[] elements = sinkMac.split(":");
        byte[] sinkMacAddr = new byte[6];
        for (int i = 0; i < sinkMacAddr.length; i++) {
            // A MAC with fewer than six groups throws here; extra groups are ignored.
            // The cast keeps the low eight bits, so "ff" becomes -1.
            sinkMacAddr[i] = (byte) Integer.parseInt(elements[i], 16);

        }
        int totalPayloadLenght = portBuffer.length
                + dpid.length
                + sinkMacAddr.length;
        byte[] totalPayload = new byte[totalPayloadLenght];
        System.out.println(Arrays.toString(dpid));
        // The id goes first, the MAC next and the port last, each starting at the summed length of
        // the parts before it.
        System.arraycopy(dpid, 0, totalPayload,
                0, dpid.length);
        System.arraycopy(sinkMacAddr, 0, totalPayload,
                dpid.length, sinkMacAddr.length);
        System.arraycopy(portBuffer, 0, totalPayload,
                dpid.length + sinkMacAddr.length, portBuffer.length);

        System.out.println(Arrays.toString(totalPayload));

    }
}
