// Stand-in for a Meizu push SDK internal (outside code that can't be had here): under the name the app uses, a feature switch.
package com.meizu.stream;

public class GalleryRecycleListener {

    public static boolean enabled;
}
