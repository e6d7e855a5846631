// Stand-in for Alibaba member auth (outside code that can't be had here): the login server environments, in the order the app indexes its page tables.
package com.ali.auth.third.core.config;

public enum Environment {
    SANDBOX,
    TEST,
    PRE,
    ONLINE
}
