/*
 * A network node that reads its neighbors' socket addresses and link rssi values from a file, then
 * in run resets the flow table and loops on a UDP socket. Each datagram from a listed neighbor
 * whose next hop is this node or broadcast goes to a handler chosen by packet type, and every
 * other type goes to runFlowMatch. Beacons fill neighborTable, while configs, reports and data for
 * this node go to subclass methods, which can use marshalPacket, radioTX and the sink getters.
 * radioTX sends the same bytes to every neighbor, so the next-hop field, not the socket, picks
 * which node acts on a packet.
 */
package com.github.belririo.sdnwise.node;

import com.github.belririo.sdnwise.flowtable.FlowTableEntry;
import com.github.belririo.sdnwise.packet.*;
import com.github.belririo.sdnwise.util.NodeAddress;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.*;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.*;

/** Secure node: a flow table, and a radio emulated by a UDP socket. */
public abstract class SecureNode implements Runnable {

    /** Code that a controller installs in a function slot. */
    interface FunctionInterface {
        void function(Object... args);
    }

    final NodeAddress addr;
    /**
     * marshalPacket reads and writes both: config id 0 selects ttl_max and any other id selects
     * rssi_min.
     */
    int ttl_max = 100, rssi_min;
    final List<FlowTableEntry> flowTable = new ArrayList<>();
    final Map<Integer, FunctionInterface> functions = new HashMap<>();
    final Map<Integer, Integer> adcRegister = new HashMap<>();
    /**
     * Maps each address heard in a beacon to the rssi of the link it came over; a later beacon
     * from the same source overwrites the value.
     */
    final Map<NodeAddress, Integer> neighborTable = new HashMap<>();
    final List<Integer> statusRegister = new ArrayList<>();
    final List<NodeAddress> acceptedId = new ArrayList<>();
    final List<NetworkPacket> flowTableQueue = new ArrayList<>(), txQueue = new ArrayList<>();
    /**
     * Socket address to link rssi, from the neighbor file; only senders in this map are heard, and
     * radioTX sends to all of them.
     */
    private final Map<InetSocketAddress, Integer> neighbors = new HashMap<>();
    private final DatagramSocket socket;
    private int num_hop_vs_sink, rssi_vs_sink, semaphore;

    /**
     * Each line of the neighbor file must be "host port rssi" separated by single spaces. A short
     * line throws ArrayIndexOutOfBoundsException and a bad number throws NumberFormatException.
     * The file is read before the socket is opened.
     */
    SecureNode(NodeAddress addr, byte net_id, int port, String neighborFilePath) {
        this.addr = addr;
        try {
            for (String line : Files.readAllLines(Path.of(neighborFilePath))) {
                String[] f = line.split(" ");
                neighbors.put(new InetSocketAddress(f[0], Integer.parseInt(f[1])), Integer.parseInt(f[2]));
            }
            // A port already in use makes this throw, and the error is rethrown as
            // UncheckedIOException.
            socket = new DatagramSocket(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Leaves exactly one entry, at index 0, with ttl 0, so it matches nothing until its ttl is
     * raised; getActualSinkAddress reads this slot.
     */
    public void initSdnWise() {
        flowTable.clear();
        FlowTableEntry toSink = new FlowTableEntry();
        toSink.getStats().setTtl(0);
        flowTable.add(toSink);
    }

    /** Handles by type each packet that a neighbor sends to this node or to all. */
    @Override
    public void run() {
        initSdnWise();
        while (true) {
            // A new 256-byte buffer for each datagram; anything longer is cut to 256 bytes.
            DatagramPacket dp = new DatagramPacket(new byte[256], 256);
            try {
                socket.receive(dp);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            Integer rssi = neighbors.get(dp.getSocketAddress());
            // Trims the copy to the received length, so the packet classes see no trailing zeros
            // from the buffer.
            byte[] data = Arrays.copyOf(dp.getData(), dp.getLength());
            NetworkPacket packet = new NetworkPacket(data);
            NodeAddress nxhop = packet.getNxhop();
            // The rssi lookup uses the sender's exact socket address, so a neighbor must send from
            // the host and port given in its line of the file.
            if (rssi == null || !nxhop.equals(addr) && !nxhop.equals(NetworkPacket.BROADCAST)) {
                continue;
            }
            int type = packet.getType();
            if (type == NetworkPacket.BEACON) {
                rxBeacon(new BeaconPacket(data), rssi);
            } else if (type == NetworkPacket.CONFIG) {
                rxConfig(new ConfigPacket(data));
            } else if (type == NetworkPacket.REPORT) {
                rxReport(new ReportPacket(data));
            } else if (type == NetworkPacket.DATA && packet.getDst().equals(addr)) {
                SDN_WISE_Callback(new DataPacket(data));
            } else {
                runFlowMatch(packet);
            }
        }
    }

    void rxBeacon(BeaconPacket bp, int rssi) {
        neighborTable.put(bp.getSrc(), rssi);
    }

    abstract void rxConfig(ConfigPacket packet);

    abstract void rxReport(ReportPacket packet);

    abstract void SDN_WISE_Callback(DataPacket packet);

    abstract void controllerTX(NetworkPacket pck);

    /** Forwards the packet by the first entry that it matches, or drops it. */
    void runFlowMatch(NetworkPacket packet) {
        for (FlowTableEntry entry : flowTable) {
            if (entry.matches(packet)) {
                // Rewrites the packet's next hop in place; a broadcast action then replaces it
                // with 255.255 in radioTX. A packet that matches no entry is dropped without
                // notice.
                packet.setNxhop(entry.getAction().getNextHop());
                radioTX(packet, entry.getAction().isBroadcast());
                return;
            }
        }
    }

    /** Answers a config read in the packet (returns 1), or does a write (0). */
    int marshalPacket(ConfigPacket packet) {
        // Example: the value bytes 0 50 with config byte 0x81 set rssi_min to 50, and a later read
        // with config byte 1 writes 0 50 back into bytes 11 and 12.
        boolean ttl = packet.getConfigId() == 0;
        if (!packet.isWrite()) {
            packet.setValue(ttl ? ttl_max : rssi_min);
            return 1;
        } else if (ttl) {
            ttl_max = packet.getValue();
        } else {
            rssi_min = packet.getValue();
        }
        return 0;
    }

    /** Sends the packet to every neighbor; a broadcast to next hop 255.255. */
    void radioTX(NetworkPacket pck, boolean broadcast) {
        if (broadcast) {
            pck.setNxhop(NetworkPacket.BROADCAST);
        }
        // Converted once, so every neighbor gets the same byte array.
        byte[] data = pck.toByteArray();
        try {
            for (InetSocketAddress neighbor : neighbors.keySet()) {
                socket.send(new DatagramPacket(data, data.length, neighbor));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Reads window 0 of entry 0 as the sink address; after initSdnWise this is 0.0 until that
     * window's rhs is set, and on an empty table it throws IndexOutOfBoundsException.
     */
    NodeAddress getActualSinkAddress() { return new NodeAddress(flowTable.get(0).getWindows()[0].getRhs()); }

    int getNum_hop_vs_sink() { return num_hop_vs_sink; }

    void setNum_hop_vs_sink(int num_hop_vs_sink) { this.num_hop_vs_sink = num_hop_vs_sink; }

    int getRssi_vs_sink() { return rssi_vs_sink; }

    void setRssi_vs_sink(int rssi_vs_sink) { this.rssi_vs_sink = rssi_vs_sink; }

    void setSemaphore(int semaphore) { this.semaphore = semaphore; }
}
