/*
 * A HashMap that is filled at construction with one StaticContext under the key
 * "staticExampleTag". That same context is also kept in a field.
 */
package com.dorlador.self.countlibrary.snowplow;

import contexts.StaticContext;

import java.util.HashMap;

class SnowplowCountHelper$3 extends HashMap<String, StaticContext> {
    final StaticContext staticGlobalContext;

    public SnowplowCountHelper$3(SnowplowCountHelper helper, StaticContext staticGlobalContext) {
        this.staticGlobalContext = staticGlobalContext;
        put("staticExampleTag", staticGlobalContext);
    }
}
