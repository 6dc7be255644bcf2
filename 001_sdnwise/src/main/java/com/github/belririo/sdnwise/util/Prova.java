/*
 * Builds one sample flow table entry with two match windows and a forward action, then prints it.
 */
package com.github.belririo.sdnwise.util;

import com.github.belririo.sdnwise.flowtable.FlowTableActionForward;
import com.github.belririo.sdnwise.flowtable.FlowTableEntry;
import com.github.belririo.sdnwise.flowtable.FlowTableWindow;

public class Prova {
    
    public static void main(String[] args) {
        FlowTableEntry ft = new FlowTableEntry();
        FlowTableWindow[] fw = new FlowTableWindow[3];
        fw[0] = new FlowTableWindow();
        fw[1] = new FlowTableWindow();
        // The third window is left at its defaults, so the entry holds only two configured
        // windows.
        fw[2] = new FlowTableWindow();
        
        fw[0].setOperator(8).setLocation(1).setSize(2).setValueHigh(0).setValueLow(10).setPos(6);
        fw[1].setOperator(8).setLocation(1).setSize(4).setValueHigh(99).setValueLow(99).setPos(14);
        FlowTableActionForward fa = new FlowTableActionForward();
        // The next hop is address 0.0 and multimatch is enabled.
        fa.setNextHop(new NodeAddress("0.0")).setMultimatch(true);
        ft.setWindows(fw);
        ft.setAction(fa);
        
        System.out.println(ft);
    }
}
