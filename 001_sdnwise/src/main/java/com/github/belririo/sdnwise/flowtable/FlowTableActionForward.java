/*
 * Holds where a matching flow table entry sends a packet: a next-hop address and broadcast and
 * multimatch flags, set through setters that return this so calls can chain, and printed by
 * toString.
 */
package com.github.belririo.sdnwise.flowtable;

import com.github.belririo.sdnwise.util.NodeAddress;

/** A flow table entry's action: forward to a next hop. */
public class FlowTableActionForward {

    /**
     * Starts as address 0, which prints as "0.0", until setNextHop replaces it.
     */
    private NodeAddress nextHop = new NodeAddress(0);
    private boolean broadcast, multimatch;

    public FlowTableActionForward() {
    }

    /**
     * The copy shares the NodeAddress object, but NodeAddress keeps one final int, so a change to
     * either copy's address cannot reach the other.
     */
    public FlowTableActionForward(FlowTableActionForward action) {
        nextHop = action.nextHop;
        broadcast = action.broadcast;
        multimatch = action.multimatch;
    }

    public NodeAddress getNextHop() { return nextHop; }

    public boolean isBroadcast() { return broadcast; }

    public FlowTableActionForward setNextHop(NodeAddress nextHop) { this.nextHop = nextHop; return this; }

    public FlowTableActionForward setBroadcast(boolean broadcast) { this.broadcast = broadcast; return this; }

    public FlowTableActionForward setMultimatch(boolean multimatch) { this.multimatch = multimatch; return this; }

    @Override
    public String toString() {
        return "forward to " + nextHop + (broadcast ? " broadcast" : "") + (multimatch ? " multimatch" : "");
    }
}
