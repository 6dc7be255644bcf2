/*
 * Captures standard output and checks that Prova.main prints one flow table entry as
 * FlowTableEntry.toString renders it: two windows with operator 8, a default third window, and a
 * multimatch forward with ttl 255.
 */
package com.github.belririo.sdnwise.util;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.Test;

public class ProvaTest {

    @Test
    public void printsTheEntry() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out));
        Prova.main(null);
        assertEquals("if [[op 8 size 2 lhs 1:6 rhs 0:10], [op 8 size 4 lhs 1:14 rhs 0:25443], [op 0 size 0 lhs 0:0 rhs 0:0]]"
                + " then forward to 0.0 multimatch, ttl 255\n", out.toString());
    }
}
