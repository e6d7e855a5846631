/*
 * Adapts a Closeable to the InputStream API, and what reading means depends on kind. A kind of 1
 * reads straight from a Buffer and never refills it. Every other kind treats the source as a
 * BufferedSource: when its buffer is empty it refills from the upstream source, asking for up to
 * 2048 bytes for kind 0 and up to 8192 bytes otherwise, and it throws once closed. If a refill
 * returns -1 on an empty buffer, the read returns -1. transferTo has its own segment-draining path
 * only for kind 2.
 */
package com.meizu.stream

import java.io.Closeable
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import bytestream.Buffer
import bytestream.BufferedSource
import bytestream.SegmentPool
import bytestream.Util

/** InputStream view over one of three buffer types, selected by [kind]. */
class SourceInputStream(
  @JvmField val source: Closeable,
  @JvmField val kind: Int
) : InputStream() {

  /**
   * The byte is masked with 0xff so that a stored byte such as 0xFF comes back as 255 and not -1,
   * which keeps -1 free to mean end of stream.
   */
  override fun read(): Int {
    return when (kind) {
      0 -> {
        val source = source as BufferedSource
        if (source.closed) throw IOException("closed")
        val sink = source.buffer
        if (sink.size == 0L) {
          // The refill appends at most 2048 bytes to the buffer, and a result of -1 means the
          // upstream source is exhausted.
          val fillCount = source.source.read(sink, 2048L)
          if (fillCount == -1L) return -1
        }
        return sink.readByte().toInt() and 0xff
      }
      1 -> {
        val data = source as Buffer
        // A kind 1 Buffer has no upstream source to refill from, so an empty Buffer is treated as
        // end of stream.
        if (data.size > 0L) data.readByte().toInt() and 0xff else -1
      }
      else -> {
        val source = source as BufferedSource
        if (source.closed) throw IOException("closed")
        val buffer = source.buffer
        if (buffer.size == 0L && source.source.read(buffer, 8192L) == -1L) return -1
        return buffer.readByte().toInt() and 0xff
      }
    }
  }

  override fun read(
    sink: ByteArray,
    offset: Int,
    byteCount: Int
  ): Int {
    return when (kind) {
      0 -> {
        val source = source as BufferedSource
        if (source.closed) throw IOException("closed")
        // The bounds are checked before any refill, so a bad offset or count throws without
        // pulling data from the upstream source.
        Util.checkOffsetAndCount(sink.size.toLong(), offset.toLong(), byteCount.toLong())
        val myBuffer = source.buffer
        if (myBuffer.size == 0L) {
          val read = source.source.read(myBuffer, 2048L)
          if (read == -1L) return -1
        }
        // The method returns only what is buffered now, which may be fewer bytes than byteCount
        // asked for.
        return myBuffer.read(sink, offset, byteCount)
      }
      1 -> (source as Buffer).read(sink, offset, byteCount)
      else -> {
        val source = source as BufferedSource
        if (source.closed) throw IOException("closed")
        Util.checkOffsetAndCount(sink.size.toLong(), offset.toLong(), byteCount.toLong())
        val buffer = source.buffer
        if (buffer.size == 0L && source.source.read(buffer, 8192L) == -1L) return -1
        return buffer.read(sink, offset, byteCount)
      }
    }
  }

  /**
   * The result counts only bytes already buffered and never reads upstream. Because buffer sizes
   * are Long, the value is capped at Int.MAX_VALUE.
   */
  override fun available(): Int {
    when(kind){
      0 -> {
        val source = source as BufferedSource
        if (source.closed) throw IOException("closed")
        return minOf(source.buffer.size, Int.MAX_VALUE.toLong()).toInt()
      }
      1 -> {
        return minOf((source as Buffer).size, Int.MAX_VALUE.toLong()).toInt()
      }
      else -> {
        val source = source as BufferedSource
        if (source.closed) throw IOException("closed")
        return minOf(source.buffer.size, Int.MAX_VALUE.toLong()).toInt()
      }
    }
  }

  override fun close() = when(kind) {
    0 -> (source as BufferedSource).close()
    // Closing a kind 1 stream leaves the Buffer and its contents untouched.
    1 -> Unit
    else -> (source as BufferedSource).close()
  }

  override fun toString() = "${source}.inputStream()"
   /**
    * Each pass of the loop refills the buffer when it is empty and then writes out everything
    * buffered. The method returns the running total once a refill on an empty buffer reports -1.
    */
   override fun transferTo(out: OutputStream): Long {
    when (kind) {
      2 -> {
        val source = source as BufferedSource
        if (source.closed) throw IOException("closed")
        var bytesWritten: Long = 0
        while (true) {
          val buffer = source.buffer
          if (buffer.size == 0L && source.source.read(buffer, 8192L) == -1L) {
            return bytesWritten
          }
          var byteCount = buffer.size
          // The total is increased by the whole buffered amount before the copy loop writes it
          // out.
          bytesWritten += byteCount
          Util.checkOffsetAndCount(byteCount, 0L, byteCount)
          var segment = buffer.head
          // Write out each segment and release the ones fully consumed.
          while (byteCount > 0L) {
            // The write covers the smaller of the bytes still pending and the bytes left in this
            // segment. For example, with 10000 bytes pending and a segment whose pos is 0 and
            // limit is 8192, 8192 bytes are written first.
            val toCopy = minOf(byteCount, (segment!!.limit - segment.pos).toLong()).toInt()
            out.write(segment.data, segment.pos, toCopy)
            segment.pos += toCopy
            val pos = segment.pos
            buffer.size -= toCopy.toLong()
            byteCount -= toCopy.toLong()
            // A segment that is fully consumed is unlinked from head and returned to the pool. The
            // loop then moves on to the segment that followed it.
            if (pos == segment.limit) {
              val next = segment.pop()
              buffer.head = next
              SegmentPool.recycle(segment)
              segment = next
            }
          }
        }
      }
      else -> return super.transferTo(out)
    }
  }
}
