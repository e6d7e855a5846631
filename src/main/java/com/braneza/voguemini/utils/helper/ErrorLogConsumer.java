package com.braneza.voguemini.utils.helper;

import com.braneza.voguemini.activity.IndexActivity;
import com.braneza.voguemini.activity.splash.SplashActivity;
import com.braneza.voguemini.fragment.BaseFragment;

import io.reactivex.functions.Consumer;

public final class ErrorLogConsumer implements Consumer {
    public final int kind;

    public ErrorLogConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Object download) {
        switch (this.kind) {
            case 0:
                ((Throwable) download).printStackTrace();
                break;

            case 1:
                // Only reads the static field; the value is unused.
                int splashDefault = SplashActivity.DEFAULT;
                break;

            default:
                // Only reads the static field; the value is unused.
                BaseFragment[] fragments = IndexActivity.fragments;
        }

    }
}
