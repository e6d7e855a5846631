// Stand-in for a Meizu push SDK internal (outside code that can't be had here): under the name the app uses, tracker log levels; a() is the level, higher logs more.
package com.meizu.p0;

public enum b_2 {
    OFF(0),
    ERROR(1),
    DEBUG(2),
    VERBOSE(3);

    private final int level;

    b_2(int level) {
        this.level = level;
    }

    public int a() {
        return level;
    }
}
