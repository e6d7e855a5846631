package com.dorlador.gsyvideoplayer;

/**
 * Resource ids of the video player module, which shares the app's resources: each id is the
 * app's id of the same name.
 */
public final class R {

    private R() {
    }

    public static final class drawable {
        public static final int volume = com.braneza.voguemini.R.drawable.volume;
        public static final int volume_drawable = com.braneza.voguemini.R.drawable.volume_drawable;
        public static final int superplayer_ic_light_max = com.braneza.voguemini.R.drawable.superplayer_ic_light_max;

        private drawable() {
        }
    }
}
