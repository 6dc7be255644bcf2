/*
 * Starts a node through SecureSensorNode.main on a free port, with two neighbors, sink and relay,
 * that are local UDP sockets listed in a temporary neighbor file with rssi 200 and 100. Each test
 * sends hand-built packets to the node and compares the bytes that arrive at a neighbor, waiting
 * at most five seconds.
 */
package com.github.belririo.sdnwise.node;

import static org.junit.Assert.assertEquals;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import org.junit.Before;
import org.junit.Test;

public class SecureSensorNodeTest {

    DatagramSocket sink, relay;
    int port;

    @Before
    public void start() throws Exception {
        sink = new DatagramSocket();
        relay = new DatagramSocket();
        sink.setSoTimeout(5000);
        relay.setSoTimeout(5000);
        // Opens a socket on any free port, reads its port number and closes it, so the node can
        // bind that port.
        try (DatagramSocket free = new DatagramSocket()) {
            port = free.getLocalPort();
        }
        Path neighbors = Files.writeString(Files.createTempFile("neighbors", ""), "localhost " + sink.getLocalPort() + " 200\nlocalhost " + relay.getLocalPort() + " 100\n");
        SecureSensorNode.main(new String[] {"1", "0.5", "" + port, neighbors.toString()});
    }

    void send(DatagramSocket from, int type, int src, int dst, int... payload) throws Exception {
        // The header holds length, net id 1, source 0.src, destination 0.dst, type, ttl 100 and
        // next hop 255.255, so the node takes each packet as a broadcast; src and dst fit only in
        // the low byte.
        byte[] b = Arrays.copyOf(new byte[] {0, 1, 0, (byte) src, 0, (byte) dst, (byte) type, 100, -1, -1}, 10 + payload.length);
        b[0] = (byte) b.length;
        for (int i = 0; i < payload.length; i++) {
            b[10 + i] = (byte) payload[i];
        }
        from.send(new DatagramPacket(b, b.length, InetAddress.getLoopbackAddress(), port));
    }

    String receive(DatagramSocket at) throws Exception {
        DatagramPacket p = new DatagramPacket(new byte[256], 256);
        at.receive(p);
        return Arrays.toString(Arrays.copyOf(p.getData(), p.getLength()));
    }

    @Test
    public void routesDataToTheSink() throws Exception {
        // The relay beacons as 0.7 at distance 1 to sink 0.0, the sink beacons at distance 0, and
        // the data 42 from 0.7 to 0.5 is expected at the sink with source 0.5, destination 0.0 and
        // next hop 0.0.
        send(relay, 0, 7, 0, 1, 0, 0);
        send(sink, 0, 0, 0, 0, 0, 0);
        send(relay, 1, 7, 5, 42);
        assertEquals("[11, 1, 0, 5, 0, 0, 1, 100, 0, 0, 42]", receive(sink));
    }

    @Test
    public void tellsTheOldSinkOfABetterOne() throws Exception {
        send(relay, 0, 7, 0, 1, 0, 0);
        send(sink, 0, 0, 0, 0, 0, 9, 127, 0, 0, 1);
        assertEquals("[14, 0, 0, 0, 0, 0, 4, 0, 0, 7, 127, 0, 0, 1]", receive(relay));
    }

    @Test
    public void answersAConfigReadWithTheValueWritten() throws Exception {
        send(sink, 0, 0, 0, 0, 0, 0);
        // 0x81 writes config id 1, rssi_min, as 50; the read with id 1 is expected back with 0 50
        // in the value bytes.
        send(sink, 3, 0, 5, 0x81, 0, 50);
        send(sink, 3, 0, 5, 1, 0, 0);
        assertEquals("[13, 1, 0, 5, 0, 0, 3, 100, 0, 0, 1, 0, 50]", receive(sink));
    }

    @Test
    public void passesReportsFromNeighborsOn() throws Exception {
        // This socket is not in the neighbor file, so its report is dropped, and only the relay's
        // report, payload 9, should reach the sink.
        send(new DatagramSocket(), 2, 3, 0, 8);
        send(relay, 2, 7, 0, 9);
        assertEquals("[11, 1, 0, 7, 0, 0, 2, 100, -1, -1, 9]", receive(sink));
    }
}
