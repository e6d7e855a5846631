package stream

/**
 * A connection with a read end and a write end that can be cancelled.
 */
interface StreamSocket {
    val sink: Sink

    val source: Source

    fun cancel()
}
