package com.github.belririo.sdnwise.flowtable;

/** A flow table entry's stats: its ttl, 0 when not in use. */
public class FlowTableStats {

    private int ttl = 255;

    public int getTtl() { return ttl; }

    public void setTtl(int ttl) { this.ttl = ttl; }
}
