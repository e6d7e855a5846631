// Stand-in for a Meizu push SDK internal (outside code that can't be had here): under the name the app uses, download progress, a bytes done of b bytes in all.
package com.meizu.w;

import java.io.Serializable;

public class a_2 implements Serializable {

    public long a;
    public long b;

}
