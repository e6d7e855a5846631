package core;

/**
 * The running instance of the link SDK.
 */
public class SdkCore {
}
