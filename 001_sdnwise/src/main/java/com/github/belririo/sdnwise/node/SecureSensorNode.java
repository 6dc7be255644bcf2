/*
 * Sensor node that routes toward a sink through entry 0 of the flow table, which rxBeacon rewrites
 * from beacons whose hop distance and signal strength beat the stored num_hop_vs_sink and
 * rssi_vs_sink. Config packets addressed elsewhere go to runFlowMatch, and so do data packets when
 * no function is registered under id 1. Reports and anything passed to controllerTX go straight
 * out over the radio. initSdnWise must run first, since it seeds the hop and RSSI values that the
 * first beacon is compared against.
 */
package com.github.belririo.sdnwise.node;

import com.github.belririo.sdnwise.flowtable.FlowTableActionForward;
import com.github.belririo.sdnwise.flowtable.FlowTableStats;
import com.github.belririo.sdnwise.flowtable.FlowTableWindow;
import com.github.belririo.sdnwise.packet.BeaconPacket;
import com.github.belririo.sdnwise.packet.ConfigPacket;
import com.github.belririo.sdnwise.packet.ConfigSecurityPacket;
import com.github.belririo.sdnwise.packet.DataPacket;
import com.github.belririo.sdnwise.packet.NetworkPacket;
import com.github.belririo.sdnwise.packet.ReportPacket;
import com.github.belririo.sdnwise.util.NodeAddress;

import java.net.InetAddress;

/**
 * Sensor node - secure implementation.
 *
 */
public class SecureSensorNode extends SecureNode {

    /**
     * Creates a secure sensor node.
     *
     * @param net_id network identifier of the network where this node is
     * deployed.
     * @param addr node address.
     * @param port the port of the node.
     * @param neighborFilePath the path of the neighbors file
     */
    public SecureSensorNode(byte net_id, NodeAddress addr, int port, String neighborFilePath) {
        super(addr, net_id, port, neighborFilePath);
    }

    /** Starts a node: network id, address ("high.low"), UDP port, neighbors file. */
    public static void main(String[] args) {
        // Arguments are read in order: network id, address, UDP port, neighbors file path; fewer
        // than four throws before the thread starts.
        new Thread(new SecureSensorNode(Byte.parseByte(args[0]), new NodeAddress(args[1]), Integer.parseInt(args[2]), args[3])).start();
    }

    @Override
    public void initSdnWise() {
        super.initSdnWise();
        // Setting the hop count to ttl_max + 1 and RSSI to 0 lets any beacon with distance up to
        // ttl_max and positive RSSI win the first route choice.
        setNum_hop_vs_sink(ttl_max + 1);
        setRssi_vs_sink(0);
        setSemaphore(0);
    }

    @Override
    void rxConfig(ConfigPacket packet) {
        if (!packet.getDst().equals(addr)) {
            runFlowMatch(packet);
        } else if (marshalPacket(packet) != 0) {
            packet.setSrc(addr);
            packet.setDst(getActualSinkAddress());
            packet.setTtl((byte) ttl_max);
            runFlowMatch(packet);
        }
    }

    @Override
    void rxReport(ReportPacket packet) {
        controllerTX(packet);
    }

    @Override
    void rxBeacon(BeaconPacket bp, int rssi) {
        // Beacons at or below rssi_min are dropped entirely, including the call to super.rxBeacon.
        if (rssi > this.rssi_min) {
            // Both checks must pass; e.g. stored hops 3 and RSSI 100 accept a beacon with distance
            // 1 and RSSI 120, but not one with RSSI 90.
            if ((bp.getDist() < getNum_hop_vs_sink() && rssi > getRssi_vs_sink())) {
                NodeAddress oldSink = getActualSinkAddress();
                // A beacon from a different sink does not change the route here; it only sends a
                // ConfigSecurityPacket with that sink's controller IP toward the old sink, and the
                // hop and RSSI values stay unchanged.
                if (!oldSink.equals(bp.getSinkAddress())) {
                    System.out.println("[" + this.addr + "]: There is a better Sink...");
                    InetAddress controllerIpAddress = bp.getIpAddress();
                    System.out.println("[" + this.addr + "]: Pre-RunFlowMatch...1");
                    ConfigSecurityPacket csp = new ConfigSecurityPacket();
                    csp.setIpController(controllerIpAddress);
                    csp.setDst(oldSink);
                    System.out.println("[" + this.addr + "]: Pre-RunFlowMatch...2");
                    runFlowMatch(csp);
                    System.out.println("[" + this.addr + "]: RunFlowMatch...");
                } else { //beacon from the current sink
                    this.setSemaphore(1);
                    //create the flow rule
                    flowTable.get(0).getWindows()[0].setOperator(8).
                            setSize(4).
                            setLocation(1).
                            setPos(4).
                            setValue(bp.getSinkAddress().intValue());

                    flowTable.get(0).getWindows()[1].setOperator(16).
                            setSize(2).
                            setLocation(1).
                            setPos(6).
                            setValue(0);
                    //since I have inserted 2 windows only i need to delete the remaining one.
                    for (int k = 2; k < 3; k++) {
                        flowTable.get(0).getWindows()[k] = new FlowTableWindow();
                    }

                    flowTable.get(0).setAction(new FlowTableActionForward().setBroadcast(false).setNextHop(bp.getSrc()));
                    flowTable.get(0).setStats(new FlowTableStats());
                    // In the example above, the sink is one hop past the beacon sender, so the
                    // stored count becomes 2.
                    setNum_hop_vs_sink(bp.getDist() + 1);
                    setRssi_vs_sink(rssi);
                }
            } else if (bp.getDist() + 1 == getNum_hop_vs_sink()
                    && (new FlowTableActionForward(flowTable.get(0).getAction())).getNextHop().equals(bp.getSrc())) {

                // A beacon from the current next hop at the same distance only refreshes entry 0's
                // TTL and sink value, keeping the route alive without replacing it.
                flowTable.get(0).getStats().setTtl(255);
                flowTable.get(0).getWindows()[0].setValue(bp.getSinkAddress().intValue());
            }
            super.rxBeacon(bp, rssi);
        }
    }

    @Override
    void SDN_WISE_Callback(DataPacket packet) {
        // With no function under id 1, the data packet is sent to the current sink through the
        // flow table.
        if (functions.get(1) == null) {
            packet.setSrc(addr).setDst(getActualSinkAddress()).setTtl((byte) ttl_max);
            runFlowMatch(packet);
        } else {
            functions.get(1).function(adcRegister, flowTable, neighborTable, statusRegister, acceptedId, flowTableQueue, txQueue, 0, 0, 0, packet);
        }
    }

    @Override
    void controllerTX(NetworkPacket pck) {
        radioTX(pck, false);
    }

}
