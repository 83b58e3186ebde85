/*
 * Callback contract HomeUIRegistry uses to fan out both event messages and Volley network results
 * to registered home UI objects.
 */
package com.beltavik.miliaoliao.module.home.baseclr;

import frame.actionFrame.eaction.EActionMessage;
import frame.actionFrame.volleyevent.VolleyEActionMessage;

public interface HomeUIListener {
    void onEAction(EActionMessage msg);

    void onVolleyAction(VolleyEActionMessage msg);
}
