// Stand-in for a Meizu push SDK internal (outside code that can't be had here): under the name the app uses, how statistics events are batched; a() is the batch size.
package com.meizu.j0;

public enum b_2 {
    Single(1),
    DefaultGroup(10),
    HeavyGroup(25);

    private final int value;

    b_2(int value) {
        this.value = value;
    }

    public int a() {
        return value;
    }
}
