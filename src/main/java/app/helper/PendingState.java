/*
 * Holds a done flag, starting false, plus text and a code.
 */
package app.helper;

public final class PendingState {
  public boolean done = false;
  public String text;
  public int code;
}
