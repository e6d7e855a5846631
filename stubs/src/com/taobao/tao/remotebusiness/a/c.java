// Stand-in for Alibaba mtop remote business (outside code that can't be had here): under the name the app uses: what is handed to the result handler, a and b the listeners, d the request, e the response.
package com.taobao.tao.remotebusiness.a;

import app.remote.RequestWrapper;
import mtopsdk.mtop.domain.MtopResponse;

public class c {

    public Object a;
    public Object b;
    public RequestWrapper d;
    public MtopResponse e;

}
