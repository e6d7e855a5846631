// Stand-in for a Meizu push SDK internal (outside code that can't be had here): under the name the app uses, request priority.
package com.meizu.r;

public enum d_2 {
    LOW,
    MEDIUM,
    HIGH,
    IMMEDIATE
}
