// Stand-in for Alibaba mtop (outside code that can't be had here): the server environments.
package mtopsdk.mtop.domain;

public enum EnvModeEnum {
    ONLINE,
    PREPARE,
    TEST,
    TEST_SANDBOX
}
