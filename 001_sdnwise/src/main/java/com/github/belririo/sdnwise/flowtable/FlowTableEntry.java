/*
 * A flow table rule made of three match windows, a forward action and stats. matches gates the
 * window tests on the stats ttl, so SecureNode.runFlowMatch can walk entries in order and use the
 * first that holds.
 */
package com.github.belririo.sdnwise.flowtable;

import com.github.belririo.sdnwise.packet.NetworkPacket;

import java.util.Arrays;

/** A flow table rule: windows to match, an action and stats. */
public class FlowTableEntry {

    /**
     * A default window has operator 0, and holds returns true for any operator other than 8 or 16,
     * so an unset window matches every packet.
     */
    private FlowTableWindow[] windows = {new FlowTableWindow(), new FlowTableWindow(), new FlowTableWindow()};
    private FlowTableActionForward action = new FlowTableActionForward();
    private FlowTableStats stats = new FlowTableStats();

    public FlowTableWindow[] getWindows() { return windows; }

    public void setWindows(FlowTableWindow[] windows) { this.windows = windows; }

    public FlowTableActionForward getAction() { return action; }

    public void setAction(FlowTableActionForward action) { this.action = action; }

    public FlowTableStats getStats() { return stats; }

    public void setStats(FlowTableStats stats) { this.stats = stats; }

    public boolean matches(NetworkPacket packet) {
        // A ttl of 0 turns the entry off before any window reads the packet; allMatch stops at the
        // first window that fails.
        return stats.getTtl() > 0 && Arrays.stream(windows).allMatch(w -> w.holds(packet));
    }

    @Override
    public String toString() {
        return "if " + Arrays.toString(windows) + " then " + action + ", ttl " + stats.getTtl();
    }
}
