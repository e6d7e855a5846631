/*
 * Represents a time span as one packed Long, converts it to whole counts of any DurationUnit,
 * orders two spans even when their units differ, and renders it as text such as "1d 2h" or
 * "1.5ms". toString gets each part through the companion's toLong and writes fractional values
 * through appendFraction. The infinite sentinels bypass both conversion and formatting.
 */
package duration

import app.util.CommonUtils
import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit

// The lowest bit of rawValue selects the unit (0 = nanoseconds, 1 = milliseconds); the remaining bits hold the amount.
public class Duration(val rawValue: Long) : Comparable<Duration> {

    public companion object {
        public val ZERO: Int = 0

        public val INFINITE: Long = CommonUtils.encodeRawDuration(4611686018427387903L)

        public val NEG_INFINITE : Long = CommonUtils.encodeRawDuration(-4611686018427387903L)

        public fun isInfinite(rawValue: Long): Boolean = rawValue == INFINITE || rawValue == NEG_INFINITE

        /**
         * Drops the unit bit with a shift to get the signed amount, then lets TimeUnit.convert
         * scale it, which truncates toward zero and saturates at the Long bounds instead of
         * overflowing; for example raw 7 is 3 milliseconds, giving 0 for SECONDS.
         */
        public fun toLong(rawValue: Long, unit: DurationUnit): Long {
            if (rawValue == INFINITE) return Long.MAX_VALUE
            if (rawValue == NEG_INFINITE) return Long.MIN_VALUE
            val value = rawValue shr 1
            val sourceUnit = if ((rawValue.toInt() and 1) == 0) DurationUnit.NANOSECONDS else DurationUnit.MILLISECONDS
            return unit.toTimeUnit().convert(value, sourceUnit.toTimeUnit())
        }

        /**
         * Writes whole, then the fraction left-padded to fracDigits places with its trailing zeros
         * dropped; one or two remaining digits are kept, and longer ones are cut at the next
         * multiple of three, so 500000 over 9 digits gives "000500".
         */
        public fun appendFraction(sb: StringBuilder, whole: Int, fractional: Int, fracDigits: Int, unit: String) {
            sb.append(whole)
            if (fractional != 0) {
                sb.append('.')
                val fracString = fractional.toString().padStart(fracDigits, '0')
                var nonZero = fracString.length - 1
                while (nonZero >= 0 && fracString[nonZero] == '0') nonZero--
                if (nonZero < 2) {
                    sb.append(fracString, 0, nonZero + 1)
                } else {
                    val rounded = ((nonZero + 3) / 3) * 3
                    sb.append(fracString, 0, rounded)
                }
            }
            sb.append(unit)
        }
    }

    public override operator fun compareTo(other: Duration): Int {
        // same sign but different units: the nanosecond-encoded value has the smaller magnitude
        val delta = rawValue xor other.rawValue
        // delta is non-negative only when both sign bits match, and its low bit is set only when
        // the unit bits differ.
        if (delta >= 0 && (delta.toInt() and 1) != 0) {
            // bump is +1 when this value is in milliseconds and the other in nanoseconds; among
            // negatives the larger magnitude is smaller, so the sign flips.
            val bump = (rawValue.toInt() and 1) - (other.rawValue.toInt() and 1)
            return if (rawValue < 0) -bump else bump
        }
        return rawValue.compareTo(other.rawValue)
    }

    override fun equals(other: Any?): Boolean {
        return (other is Duration) && other.rawValue == rawValue
    }

    override fun hashCode(): Int {
        return rawValue.hashCode()
    }

    override fun toString(): String {
        if (rawValue == 0L) return "0s"
        if (rawValue == INFINITE) return "Infinity"
        if (rawValue == NEG_INFINITE) return "-Infinity"

        val isNegative = rawValue < 0
        val sb = StringBuilder()
        if (isNegative) sb.append('-')

        // Takes the absolute amount but keeps the unit bit, so every part below is computed as
        // positive; raw -5 (-3 ms) becomes 7 (3 ms).
        val value = if (rawValue < 0) (rawValue.toInt() and 1) + (-(rawValue shr 1) shl 1) else rawValue

        val days: Long = toLong(value, DurationUnit.DAYS)
        val hours: Int = if (isInfinite(value)) 0 else (toLong(value, DurationUnit.HOURS) % 24).toInt()
        val minutes: Int = if (isInfinite(value)) 0 else (toLong(value, DurationUnit.MINUTES) % 60).toInt()
        val seconds: Int = if (isInfinite(value)) 0 else (toLong(value, DurationUnit.SECONDS) % 60).toInt()
        // A millisecond amount keeps its last three digits scaled by a million, and a nanosecond
        // amount keeps its last nine.
        val nanoseconds: Int = if (isInfinite(value)) 0 else
            (if ((value.toInt() and 1) == 1) (value shr 1) % 1000 * 1_000_000 else (value shr 1) % 1_000_000_000).toInt()

        val hasDays = days != 0L
        val hasHours = hours != 0
        val hasMinutes = minutes != 0
        val hasSeconds = seconds != 0 || nanoseconds != 0
        var components = 0
        if (hasDays) {
            sb.append(days)
            sb.append('d')
            components += 1
        }
        // Hours are also written as 0h when days are followed by smaller parts, so no unit is
        // skipped, as in "1d 0h 0m 5s".
        if (hasHours || (hasDays && (hasMinutes || hasSeconds))) {
            val prefix = if (components > 0) " " else ""
            sb.append("${prefix}${hours}h")
            components += 1
        }
        if (hasMinutes || (hasSeconds && (hasHours || hasDays))) {
            val prefix = if (components > 0) " " else ""
            sb.append("${prefix}${minutes}m")
            components += 1
        }
        if (hasSeconds) {
            val prefix = if (components > 0) " " else ""
            sb.append(prefix)

            // With any larger part present the fraction stays in seconds; otherwise the largest
            // sub-second unit reaching 1 is used, so 1_500_000 ns prints "1.5ms".
            if (seconds != 0 || hasDays || hasHours || hasMinutes) {
                appendFraction(sb, seconds, nanoseconds, 9, "s")
            } else if (nanoseconds >= 1_000_000) {
                appendFraction(sb, nanoseconds / 1_000_000, nanoseconds % 1_000_000, 6, "ms")
            } else if (nanoseconds >= 1_000) {
                appendFraction(sb, nanoseconds / 1_000, nanoseconds % 1_000, 3, "us")
            } else {
                sb.append("${nanoseconds}ns")
            }
            components += 1
        }

        // Index 1 is just after the minus sign, giving "-(1h 30m)"; a single part stays as "-5s".
        if (isNegative && components > 1) {
            sb.insert(1, '(').append(')')
        }

        return sb.toString()
    }
}
