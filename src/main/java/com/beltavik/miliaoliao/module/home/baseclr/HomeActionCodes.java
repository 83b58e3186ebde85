/*
 * Builds the lists of integer action keys the home module reacts to, grouped by feature. Each call
 * makes new lists, so callers may change what they get back. Group 1021/1022 is the pair the
 * "beautiful" list controller uses for a first-page load and a load-more.
 */
package com.beltavik.miliaoliao.module.home.baseclr;

import java.util.ArrayList;
import java.util.List;

public class HomeActionCodes {

    /**
     * Returns ten codes in this order: 1221, 1011, 1012, 1051, 1052, 1053, 1031, 1032, 1021, 1022.
     */
    public static List<Integer> allCodes() {
        List<Integer> allActions = new ArrayList<Integer>();
        allActions.addAll(groupOf1221());
        allActions.addAll(groupOf1011());
        allActions.addAll(groupOf1051());
        allActions.addAll(groupOf1031());
        allActions.addAll(groupOf1021());
        return allActions;
    }

    /**
     * The same as allCodes but without 1011 and 1012, leaving eight codes.
     */
    public static List<Integer> codesWithoutGroup1011() {
        List<Integer> allActions = new ArrayList<Integer>();
        allActions.addAll(groupOf1221());
        allActions.addAll(groupOf1051());
        allActions.addAll(groupOf1031());
        allActions.addAll(groupOf1021());
        return allActions;
    }

    private static List<Integer> groupOf1221() {
        List<Integer> codes = new ArrayList<Integer>();
        codes.add(1221);
        return codes;
    }

    private static List<Integer> groupOf1011() {
        List<Integer> codes = new ArrayList<Integer>();
        codes.add(1011);
        codes.add(1012);
        return codes;
    }

    private static List<Integer> groupOf1051() {
        List<Integer> codes = new ArrayList<Integer>();
        codes.add(1051);
        codes.add(1052);
        codes.add(1053);
        return codes;
    }

    private static List<Integer> groupOf1031() {
        List<Integer> codes = new ArrayList<Integer>();
        codes.add(1031);
        codes.add(1032);
        return codes;
    }

    private static List<Integer> groupOf1021() {
        List<Integer> codes = new ArrayList<Integer>();
        codes.add(1021);
        codes.add(1022);
        return codes;
    }
}
