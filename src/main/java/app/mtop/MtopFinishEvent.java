/*
 * Pairs a request sequence number with its MtopResponse and formats both into a bracketed text
 * form, starting from a 128-character builder.
 */
package app.mtop;

import app.message.StringHelper;

import mtopsdk.mtop.domain.MtopResponse;

public class MtopFinishEvent extends BaseEvent2 {
    public String seqNo;
    public MtopResponse response;

    @Override
    public final String toString() {
        return StringHelper.newBuilderWithCapacity(128, "MtopFinishEvent [seqNo=").append(this.seqNo).append(", mtopResponse").append(this.response).append("]")
                .toString();
    }
}
