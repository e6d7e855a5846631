/*
 * RxJava Action that prints a fixed "all items sent" message to standard output.
 */
package com.braneza.voguemini.utils.helper;

import io.reactivex.functions.Action;

public final class SendFinishAction implements Action {

    @Override
    public final void run() {
        System.out.println("所有项发送完毕");
    }
}
