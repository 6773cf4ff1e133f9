package task;

/**
 * The three steps that VerificationSender drives: run() does the server call off the main thread;
 * then onSuccess() or onFailure() runs on the main thread, as run() answered.
 */
public interface EmailActionCallback {
    /**
     * Runs on a plain background thread, so it must not touch views.
     */
    boolean run();

    boolean onSuccess();

    boolean onFailure();
}
