package com.beltavik.miliaoliao.module.leaderboard.data;

/**
 * TODO
 */
public class LeaderBoardData {
}
