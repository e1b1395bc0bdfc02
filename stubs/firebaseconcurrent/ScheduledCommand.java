/*
 * Stand-in for an R8-merged firebase-common lambda (DelegatingScheduledExecutorService.schedule's task,
 * kind 4): runs the command, then completes the future with null, or with the exception it threw.
 */
package firebaseconcurrent;

public final class ScheduledCommand implements Runnable {
    private final Runnable command;
    private final DelegatingScheduledFuture.Completer<Object> completer;

    @SuppressWarnings("unchecked")
    public ScheduledCommand(int kind, Runnable command, DelegatingScheduledFuture.Completer completer) {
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
