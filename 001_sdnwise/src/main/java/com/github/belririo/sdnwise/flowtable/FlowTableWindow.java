/*
 * One match condition. The setters return this so calls can chain, and holds compares a packet
 * field at offset lhs with rhs. setLocation, setPos and setValue are other names for the
 * lhs-location, lhs and rhs setters, and setValueHigh and setValueLow each replace one byte of
 * rhs.
 */
package com.github.belririo.sdnwise.flowtable;

import com.github.belririo.sdnwise.packet.NetworkPacket;

/** One condition of a flow table entry: packet field lhs, operator, rhs. */
public class FlowTableWindow {

    private int operator, size, lhsLocation, lhs, rhsLocation, rhs;

    public FlowTableWindow setOperator(int operator) { this.operator = operator; return this; }

    public FlowTableWindow setSize(int size) { this.size = size; return this; }

    public FlowTableWindow setLhsLocation(int lhsLocation) { this.lhsLocation = lhsLocation; return this; }

    public FlowTableWindow setLhs(int lhs) { this.lhs = lhs; return this; }

    public FlowTableWindow setRhsLocation(int rhsLocation) { this.rhsLocation = rhsLocation; return this; }

    public FlowTableWindow setRhs(int rhs) { this.rhs = rhs; return this; }

    public FlowTableWindow setLocation(int location) { return setLhsLocation(location); }

    public FlowTableWindow setPos(int pos) { return setLhs(pos); }

    public FlowTableWindow setValue(int value) { return setRhs(value); }

    /**
     * Keeps the low byte of rhs and puts high above it: with rhs 0x0012 and high 0x34 the result
     * is 0x3412.
     */
    public FlowTableWindow setValueHigh(int high) { return setRhs(high << 8 | rhs & 0xFF); }

    /**
     * Keeps the high byte of rhs and puts low under it: with rhs 0x3412 and low 0x56 the result is
     * 0x3456.
     */
    public FlowTableWindow setValueLow(int low) { return setRhs(rhs & 0xFF00 | low); }

    public int getRhs() { return rhs; }

    boolean holds(NetworkPacket packet) {
        // Size 4 reads two bytes, big-endian, at lhs and lhs+1; any other size reads the single
        // byte at lhs.
        int field = size == 4 ? packet.getWord(lhs) : packet.get(lhs);
        // Operator 8 needs the field to equal rhs and 16 needs it to differ; every other operator
        // holds for any packet.
        return operator == 8 ? field == rhs : operator != 16 || field != rhs;
    }

    @Override
    public String toString() {
        return "[op " + operator + " size " + size + " lhs " + lhsLocation + ":" + lhs + " rhs " + rhsLocation + ":" + rhs + "]";
    }
}
