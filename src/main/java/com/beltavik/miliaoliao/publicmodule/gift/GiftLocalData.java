package com.beltavik.miliaoliao.publicmodule.gift;

/**
 * TODO
 */
public class GiftLocalData {
}
