/*
 * Each call is served by the java.util.Random that randomHolder.get() returns, cast on every call.
 */
package app.random

import app.eventbus.PostingStateFactory

class ThreadLocalRandomSource: RandomSourceBase() {
    @JvmField
    val randomHolder = PostingStateFactory(1)

    override fun getRandom(): java.util.Random {
        return randomHolder.get() as java.util.Random
    }
}
