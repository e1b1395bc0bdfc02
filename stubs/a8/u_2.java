/*
 * Stand-in for an R8-merged firebase-common lambda (DelegatingScheduledExecutorService.schedule's task,
 * kind 4): runs the command, then completes the future with null, or with the exception it threw.
 */
package a8;

import s6.i_2;

public final class u_2 implements Runnable {
    private final Runnable command;
    private final i_2.b<Object> completer;

    @SuppressWarnings("unchecked")
    public u_2(int kind, Runnable command, i_2.b completer) {
        this.command = command;
        this.completer = completer;
    }

    @Override
    public void run() {
        try {
            command.run();
            completer.set(null);
        } catch (Exception e) {
            completer.setException(e);
        }
    }
}
