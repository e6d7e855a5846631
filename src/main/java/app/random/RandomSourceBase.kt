/*
 * Adapts a java.util.Random to kotlin.random.Random, calling getRandom() afresh on every call so
 * subclasses choose which instance serves each call.
 */
package app.random

import kotlin.random.Random

abstract class RandomSourceBase : Random() {
    abstract fun getRandom(): java.util.Random

    /**
     * Keeps the top bitCount bits, so 8 gives 0 to 255. For 0, JVM shift masking makes ushr 32 a
     * no-op, and the zero mask from -bitCount shr 31 forces the result to 0.
     */
    override fun nextBits(bitCount: Int): Int {
        return getRandom().nextInt() ushr (32 - bitCount) and (-bitCount shr 31)
    }

    override fun nextBoolean(): Boolean {
        return getRandom().nextBoolean()
    }

    override fun nextBytes(array: ByteArray): ByteArray {
        getRandom().nextBytes(array)
        return array
    }

    override fun nextDouble(): Double {
        return getRandom().nextDouble()
    }

    override fun nextFloat(): Float {
        return getRandom().nextFloat()
    }

    override fun nextInt(): Int {
        return getRandom().nextInt()
    }

    override fun nextInt(until: Int): Int {
        return getRandom().nextInt(until)
    }

    override fun nextLong(): Long {
        return getRandom().nextLong()
    }
}
