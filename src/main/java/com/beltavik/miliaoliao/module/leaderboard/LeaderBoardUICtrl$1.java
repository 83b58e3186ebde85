/*
 * ArrayList of Integer prefilled with keys 1371 and 1372, holding the LeaderBoardUICtrl it was
 * created for.
 */
package com.beltavik.miliaoliao.module.leaderboard;

import java.util.ArrayList;

class LeaderBoardUICtrl$1 extends ArrayList<Integer> {

    final LeaderBoardUICtrl outer;

    LeaderBoardUICtrl$1(final LeaderBoardUICtrl leaderboarduictrl) {
        super();
        outer = leaderboarduictrl;
        add(1371);
        add(1372);
    }
}
