/*
 * Integer list holding its IntimateUICtrl and pre-filled at construction with the single message
 * key 1321.
 */
package com.beltavik.miliaoliao.module.intimate;

import java.util.ArrayList;

class MessageKeyList extends ArrayList<Integer> {
    final IntimateUICtrl outer;

    MessageKeyList(IntimateUICtrl outer) {
        super();
        this.outer=outer;
        addMsgToArray();
    }

    private void addMsgToArray() {
        this.add(1321);
    }
}
