/*
 * A ThreadLocal whose first get on each thread builds a fresh value: a PostingState when kind is
 * 0, otherwise a Random.
 */
package app.eventbus;

import java.util.Random;

public final class PostingStateFactory extends ThreadLocal {

    public final int kind;

    public PostingStateFactory(int kind) {
        super();
        this.kind = kind;
    }

    @Override
    public final Object initialValue() {
        switch (kind) {
            case 0:
                return new PostingState();
            default:
                return new Random();
        }
    }
}
