package app.mtop;

/**
 * Marker of the callbacks an MTOP request reports to (MtopListener and the listener proxy).
 */
public interface ResponseCallback {
}
