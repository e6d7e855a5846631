/*
 * Orders values by their own Comparable ordering, ascending for mode 0 and descending for any
 * other mode; reversed switches between the two shared instances.
 */
package sorting

/**
 * 描述：自定义排序，可以反排序
 */
class SortComparator(val mode: Int) : Comparator<Any> {

    companion object {
        @JvmField
        val ASCENDING = SortComparator(0)
        @JvmField
        val DESCENDING = SortComparator(1)
    }

    override fun compare(o1: Any, o2: Any): Int = when (mode) {
        0 -> (o1 as Comparable<Any>).compareTo(o2)
        else -> (o2 as Comparable<Any>).compareTo(o1)
    }

    override fun reversed(): Comparator<Any> = when (mode) {
        0 -> DESCENDING
        else -> ASCENDING
    }
}
