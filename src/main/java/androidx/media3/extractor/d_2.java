/*
 * Adapts one of seven static test methods on the gapless-info, MP3 and MP4 extractor classes to a
 * Guava Predicate. The int passed to the constructor picks the method, and apply casts each tested
 * object to that method's parameter type.
 */
package androidx.media3.extractor;

import androidx.media3.common.Metadata;
import androidx.media3.container.MdtaMetadataEntry;
import androidx.media3.extractor.metadata.id3.CommentFrame;
import androidx.media3.extractor.metadata.id3.InternalFrame;
import androidx.media3.extractor.metadata.id3.TextInformationFrame;
import androidx.media3.extractor.mp3.Mp3Extractor;
import androidx.media3.extractor.mp4.Mp4Extractor;

import com.google.common.base.Predicate;

public final class d_2 implements Predicate {
    public final int a;

    public d_2(int kind) {
        this.a = kind;
    }

    @Override
    public final boolean apply(Object obj) {
        // Kinds 0 and 1 expect ID3 comment and internal frames, 2 a text-information frame, 3 any
        // metadata entry, and 4 and 5 mdta entries. An object of another type throws
        // ClassCastException.
        switch (this.a) {
            case 0:
                return GaplessInfoHolder.a((CommentFrame) obj);
            case 1:
                return GaplessInfoHolder.b((InternalFrame) obj);
            case 2:
                return Mp3Extractor.a((TextInformationFrame) obj);
            case 3:
                return Mp4Extractor.b((Metadata.Entry) obj);
            case 4:
                return Mp4Extractor.g((MdtaMetadataEntry) obj);
            case 5:
                return Mp4Extractor.c((MdtaMetadataEntry) obj);
            default:
                // Every value outside 0 to 5, including negatives, lands here.
                return Mp4Extractor.f((MdtaMetadataEntry) obj);
        }
    }
}
