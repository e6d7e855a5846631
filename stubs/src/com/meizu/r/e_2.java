// Stand-in for a Meizu push SDK internal (outside code that can't be had here): under the name the app uses, what form a request's answer is wanted in.
package com.meizu.r;

public enum e_2 {
    STRING,
    JSON_OBJECT,
    JSON_ARRAY,
    OK_HTTP_RESPONSE,
    BITMAP,
    PREFETCH,
    PARSED
}
