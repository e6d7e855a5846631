package network;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * Outcome of one mtop call.
 */
public interface MtopListener {
    void onSuccess(MtopResponse response);

    void onError(MtopResponse response);

    void onSystemError(MtopResponse response);
}
