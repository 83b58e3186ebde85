/*
 * Bridges the generic subscriber contract to VolleyAction's shared bus: register and unregister
 * join or leave that bus, and each incoming message is passed on as a VolleyEActionMessage to
 * handleVolleyMessage.
 */
package frame.actionFrame.volleyevent;

import frame.actionFrame.eaction.EActionMessage;
import frame.actionFrame.eaction.EActionSubscriber;

import tools.utils.Logger;

public abstract class VolleyEventSubscriber extends EActionSubscriber {

    @Override
    public void handleMessage(EActionMessage msg) {

        if (msg instanceof EActionMessage) {
            handleVolleyMessage((VolleyEActionMessage) msg);
        }

    }


    /**
     * Registering goes through register2, which creates the shared bus if needed.
     */
    @Override
    public void register() {
        Logger.logPair("xxx", "VolleyEventSubscriber onCreateSubscriber");
        VolleyAction.register2(this);
    }

    @Override
    public void unregister() {
        Logger.logPair("xxx", "VolleyEventSubscriber onDestroySubscriber");
        VolleyAction.unregister2(this);
    }

    public abstract void handleVolleyMessage(VolleyEActionMessage msg);
}
