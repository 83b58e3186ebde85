/*
 * Builds a list of integers holding only 1411 and keeps the given controller.
 */
package com.beltavik.miliaoliao.module.guard.guardbuy;

import java.util.ArrayList;

class GuardBuyUICtrl$1 extends ArrayList<Integer> {
   final GuardBuyUICtrl controller;

   GuardBuyUICtrl$1(GuardBuyUICtrl controller) {
      this.controller = controller;
      this.add(1411);
   }
}
