// Stand-in for the crypto provider's interface of the dialog simulator thread.
package ru.ZalteVio.JCSP.tools.common.window;

public interface ISimulatorThread {
    /** Starts simulating. */
    void begin();

    /** Stops simulating. */
    void end();

    /** Queues one simulated event for the dialog being filled. */
    void push();
}
