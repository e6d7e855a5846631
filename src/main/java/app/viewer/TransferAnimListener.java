/*
 * Reports a TransferImage's animation progress to its TransferStateHandler. Mode 1 announces the
 * current state when the animation starts. At the end, mode 0 records the end rect as the origin
 * for animType 201 and then reports. Other modes report first and then reset state 1 to 0.
 */
package app.viewer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import transfer.TransferStateHandler;

import com.braneza.voguemini.view.transferee.view.image.TransferImage;

public final class TransferAnimListener extends AnimatorListenerAdapter
{
    public final int mode;
    public final TransferImage image;

    public TransferAnimListener(TransferImage image, int mode)
    {
        this.mode = mode;
        this.image = image;
    }

    @Override
    public void onAnimationStart(Animator animator)
    {
        if (this.mode == 1)
        {
            super.onAnimationStart(animator);

            if (this.image.transferListener != null) {

                // Only the current state is reported at start, and only when a listener is set.
                int prevState = this.image.state;
                ((TransferStateHandler)this.image.transferListener).onTransitionState(prevState);
            }
        }
        else
        {
            super.onAnimationStart(animator);
        }
    }

    @Override
    public void onAnimationEnd(Animator animator)
    {
        switch (this.mode)
        {
            case 0:
            {
                handleTransferEnd();
                break;
            }
            default:
            {
                handleDefaultEnd();
            }
        }
    }

    private void handleDefaultEnd()
    {
        TransferStateHandler listener = image.transferListener;
        if (listener != null) {

            int prevState = image.state;
            int currState = image.subState;
            int nextState = image.animType;

            ((TransferStateHandler) listener).onTransferState(prevState, currState, nextState);
        }

        // The reset happens after the listener call, so the listener still sees state 1.
        if (this.image.state == 1)
        {
            this.image.state = 0;
        }
    }

    private void handleTransferEnd()
    {
        int type;
        // For type 201 the end rect becomes the image's origin bounds, truncated to int, so a left
        // of 12.8 becomes 12.
        if ((type = image.animType) == 201)
        {
            image.originLeft = (((int) ((ViewRect) image.animState.endRect).left));
            image.originTop = (((int) ((ViewRect) image.animState.endRect).top));
            image.originWidth = (((int) ((ViewRect) image.animState.endRect).width));
            image.originHeight = (((int) ((ViewRect) image.animState.endRect).height));
        }


        // State 1 is reset only for type 202, and before the listener call, so this listener sees
        // 0.
        if (image.state == 1 && (type == 202))
        {
            image.state = 0;
        }
        if (image.transferListener != null)
        {
            ((TransferStateHandler) image.transferListener).onTransferState(image.state, image.subState, type);
        }



    }


}
