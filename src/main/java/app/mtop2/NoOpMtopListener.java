/*
 * An MtopListener whose three callbacks all have empty bodies, so every response outcome is
 * accepted and ignored.
 */
package app.mtop2;

import mtopsdk.mtop.domain.MtopResponse;

public final class NoOpMtopListener implements MtopListener {

    @Override
    public final void onSuccess(MtopResponse response) {
    }

    @Override
    public final void onBizError(MtopResponse response) {
    }

    @Override
    public final void onSysError(MtopResponse response) {
    }
}
