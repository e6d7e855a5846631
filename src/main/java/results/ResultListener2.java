package results;

/**
 * Result settings of one trade page request (see result.ResultListener2).
 */
public class ResultListener2 extends result.ResultListener2 {
}
