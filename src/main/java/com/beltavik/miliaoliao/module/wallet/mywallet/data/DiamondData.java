package com.beltavik.miliaoliao.module.wallet.mywallet.data;

/**
 * TODO
 */
public class DiamondData {
}
