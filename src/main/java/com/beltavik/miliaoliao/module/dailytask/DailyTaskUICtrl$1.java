/*
 * ArrayList filled at construction with event ids 1401 and 1402 in that order; it keeps a
 * reference to its DailyTaskUICtrl.
 */
package com.beltavik.miliaoliao.module.dailytask;

import java.util.ArrayList;

class DailyTaskUICtrl$1 extends ArrayList<Integer> {
  final DailyTaskUICtrl outer;

  DailyTaskUICtrl$1(DailyTaskUICtrl outer) {
    super();
    this.outer = outer;
    add(1401);
    add(1402);
  }
}
