package sk.fenlevel.toolsforgmail.queue;

/**
 * An Exception, so the sync's catch (Exception) skips the message it fails on. MessageConverter throws it
 * with code 105.
 */
public final class SyncException extends Exception {
    private final int errorCode;
    
    public SyncException(int errorCode) {
        super();
        this.errorCode = errorCode;
    }
}
