/*
 * Defers a status string to one of eight MainActivity handlers, chosen by the tag when run is
 * called. Each handler receives the activity and the same unchanged text. The tag is copied into a
 * local once before the chain of checks, and no state is kept between runs.
 */
package com.lorratia.fakegps;

/*  Runnable type: run()V   */
public final class StringTaskRunnable
        implements Runnable {
    public StringTaskRunnable(String message, MainActivity activity, int tag) {
        this.tag = tag;
        this.text = message;
        this.activity = activity;
    }

    /**
     * Stores the same three fields as the first constructor, with the arguments in a different
     * order. keepDiagnostic is used only as the routing tag, so passing 6 sends the text to
     * onPeripheralReady.
     */
    public StringTaskRunnable(MainActivity activity, String text, int keepDiagnostic) {
        this.tag = keepDiagnostic;
        this.activity = activity;
        this.text = text;
    }

    @Override
    public final void run() {
        // Tags 0 to 6 each reach their own handler, in the order of the nested checks below. Any
        // other value, negatives included, goes to onPeripheralError with the same text.
        int current = tag;
        if (current != 0) {
            if (current != 1) {
                if (current != 2) {
                    if (current != 3) {
                        if (current != 4) {
                            if (current != 5) {
                                if (current != 6) {
                                    MainActivity.onPeripheralError(activity, text);
                                    return;
                                }
                                MainActivity.onPeripheralReady(activity, text);
                                return;
                            }
                            MainActivity.handleConnectingStatus(activity, text);
                            return;
                        }
                        MainActivity.handlePeripheralClientDisconnected(activity, text);
                        return;
                    }
                    MainActivity.onPeripheralStatus(activity, text);
                    return;
                }
                MainActivity.onDeviceAuthed(activity, text);
                return;
            }
            MainActivity.onConnectionFailed(activity, text);
            return;
        }
        MainActivity.onConnectingStarted(activity, text);
    }

    public final MainActivity activity;
    public final int tag;
    public final String text;
}
