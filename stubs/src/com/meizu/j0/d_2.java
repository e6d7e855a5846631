// Stand-in for a Meizu push SDK internal (outside code that can't be had here): under the name the app uses, the HTTP method of an upload.
package com.meizu.j0;

public enum d_2 {
    GET,
    POST
}
