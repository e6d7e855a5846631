package state;

/**
 * The one-key login state (see sdk.SdkState).
 */
public class SdkState extends sdk.SdkState {
}
