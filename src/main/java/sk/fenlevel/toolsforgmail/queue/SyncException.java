package sk.fenlevel.toolsforgmail.queue;

/**
 * Extends Throwable directly, so catch (Exception) does not catch it. MessageConverter throws it
 * with code 105.
 */
public final class SyncException extends Throwable {
    private final int errorCode;
    
    public SyncException(int errorCode) {
        super();
        this.errorCode = errorCode;
    }
}
