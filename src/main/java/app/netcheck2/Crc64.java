/*
 * Computes a 64-bit CRC as a java.util.zip.Checksum, using a reflected polynomial and eight lookup
 * tables built once in the static initializer. update consumes input eight bytes at a time through
 * all eight tables, then finishes leftover bytes one at a time through the first table. The
 * running value is kept in finalized form, so getValue needs no extra step and chained update
 * calls continue the same checksum.
 */
package app.netcheck2;

import java.util.zip.Checksum;

public final class Crc64 implements Checksum
{
    /**
     * Table 0 maps one byte to its CRC; table t gives the effect of that byte followed by t more
     * bytes, so eight bytes can be folded in one step.
     */
    public static final long[][] crcTables = new long[8][256];
    /**
     * Holds the finalized checksum; the complement taken at the start of update undoes the final
     * complement of the previous call.
     */
    public long crc;

    static
    {
        // Standard bit-by-bit reflected CRC: shift right, and XOR in the polynomial whenever the
        // bit shifted out was 1.
        long POLY64 = 0xc96c5795d7870f42L;
        for (int i = 0; i < 256; ++i)
        {
            long crc = (long) i;
            for (int j = 0; j < 8; ++j)
            {
                if ((crc & 1) == 1) crc = (crc >>> 1) ^ POLY64;
                else crc >>>= 1;
            }
            crcTables[0][i] = crc;
        }
        for (int i = 0; i < 256; ++i)
        {
            // Each further table pushes the previous entry through one more zero byte, giving the
            // slicing-by-8 tables.
            long crc = crcTables[0][i];
            for (int t = 1; t < 8; ++t)
            {
                crc = crcTables[0][(int) ((crc & 0xffL))] ^ (crc >>> 8);
                crcTables[t][i] = crc;
            }
        }
    }

    @Override
    public long getValue()
    {
        return crc;
    }

    @Override
    public void reset()
    {
        // Zero is the finalized value of empty input, because complementing it twice gives zero
        // again.
        crc = 0;
    }

    @Override
    public void update(int b)
    {
        // Only the low 8 bits of b count; update(0x1FF) gives the same result as update(0xFF).
        update(new byte[]{(byte) (b & 0xff)}, 0, 1);
    }

    @Override
    public void update(byte[] buf, int off, int len)
    {
        // A call with len 0 complements the value twice and leaves it unchanged.
        crc = crc ^ 0xffffffffffffffffL;
        while (len >= 8)
        {
            // Bytes are signed, but sign extension only touches bits above the low 8, which the
            // 0xff mask removes before indexing.
            crc = crcTables[7][(int) ((crc ^ buf[off]) & 0xffL)]
                    ^ crcTables[6][(int) (((crc >>> 8) ^ buf[off + 1]) & 0xffL)]
                    ^ crcTables[5][(int) (((crc >>> 16) ^ buf[off + 2]) & 0xffL)]
                    ^ crcTables[4][(int) (((crc >>> 24) ^ buf[off + 3]) & 0xffL)]
                    ^ crcTables[3][(int) (((crc >>> 32) ^ buf[off + 4]) & 0xffL)]
                    ^ crcTables[2][(int) (((crc >>> 40) ^ buf[off + 5]) & 0xffL)]
                    ^ crcTables[1][(int) (((crc >>> 48) ^ buf[off + 6]) & 0xffL)]
                    ^ crcTables[0][(int) (((crc >>> 56) ^ buf[off + 7]) & 0xffL)];
            off += 8;
            len -= 8;
        }
        // The remaining 0 to 7 bytes go through the classic one-byte table step.
        while (len > 0)
        {
            crc = crcTables[0][(int) ((crc ^ buf[off++]) & 0xffL)] ^ (crc >>> 8);
            len -= 1;
        }
        crc = crc ^ 0xffffffffffffffffL;
    }
}
