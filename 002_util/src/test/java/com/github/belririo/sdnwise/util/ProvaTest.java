/*
 * Captures standard output and checks only that the last line Prova.main prints is the given
 * 18-element byte array.
 */
package com.github.belririo.sdnwise.util;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.Test;

public class ProvaTest {

    @Test
    public void printsThePayload() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out));
        Prova.main(null);
        assertTrue(out.toString().endsWith("\n[0, 0, 0, 1, 0, 1, 2, 3, 4, 5, 0, 0, 0, 0, 0, 0, 0, 1]\n"));
    }
}
