/*
 * Keeps unread bytes in a ring of segments linked both ways, with size counting them across every
 * segment. Writes fill the tail (head.prev) and take a new segment from SegmentPool once it is
 * full. Reads consume from head, and a drained segment is unlinked with pop and given back to the
 * pool.
 */
package bytestream;

import java.io.Closeable;

/**
 * Bytes in memory, kept in a ring of pieces: size is the number of unread bytes, head the piece
 * read next.
 */
public final class Buffer implements Closeable {
    public Segment head;
    public long size;

    /**
     * Fails on an empty buffer. When the byte read was the segment's last, pop returns the next
     * segment, or null if it was the only one, so head becomes null.
     */
    public byte readByte() {
        if (size == 0) {
            throw new IllegalStateException("size == 0");
        }
        Segment segment = head;
        byte b = segment.data[segment.pos++];
        size -= 1;
        if (segment.pos == segment.limit) {
            head = segment.pop();
            SegmentPool.recycle(segment);
        }
        return b;
    }

    /** Copies up to byteCount unread bytes into sink; -1 when there are none. */
    public int read(byte[] sink, int offset, int byteCount) {
        Util.checkOffsetAndCount(sink.length, offset, byteCount);
        Segment segment = head;
        if (segment == null) {
            return -1;
        }
        // Only the head segment is copied, so fewer than byteCount bytes can come back while more
        // follow. For example, with 100 bytes left in head and byteCount 500, it returns 100.
        int toCopy = Math.min(byteCount, segment.limit - segment.pos);
        System.arraycopy(segment.data, segment.pos, sink, offset, toCopy);
        segment.pos += toCopy;
        size -= toCopy;
        if (segment.pos == segment.limit) {
            head = segment.pop();
            SegmentPool.recycle(segment);
        }
        return toCopy;
    }

    /** Appends byteCount bytes of source, from offset. */
    public Buffer write(byte[] source, int offset, int byteCount) {
        Util.checkOffsetAndCount(source.length, offset, byteCount);
        int end = offset + byteCount;
        while (offset < end) {
            Segment tail = writableSegment();
            // Each pass fills the tail up to Segment.SIZE. For example, 10000 bytes into an empty
            // buffer go 8192 to the first segment and 1808 to a second.
            int toCopy = Math.min(end - offset, Segment.SIZE - tail.limit);
            System.arraycopy(source, offset, tail.data, tail.limit, toCopy);
            offset += toCopy;
            tail.limit += toCopy;
        }
        size += byteCount;
        return this;
    }

    private Segment writableSegment() {
        if (head == null) {
            head = SegmentPool.take();
            head.next = head;
            head.prev = head;
            return head;
        }
        Segment tail = head.prev;
        if (tail.limit == Segment.SIZE) {
            tail = tail.push(SegmentPool.take());
        }
        return tail;
    }

    @Override
    public void close() {
    }
}
