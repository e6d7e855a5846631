/*
 * Proxy handler for two-argument calls whose second argument is non-null. It loads the IdSupplier
 * class by name through classLoader and reads getOAID, getVAID and getAAID into
 * QuabevikManager.appId, appKey and channel. It then calls shutDown on the supplier. Every call
 * returns null, and any reflection failure is swallowed.
 */
package com.quabevik.main;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

final class IdSupplierInvocationHandler implements InvocationHandler {
    /**
     * Must be set before the first call with a non-null supplier, since the class lookup goes
     * through it.
     */
    public ClassLoader classLoader;

    public IdSupplierInvocationHandler() {
    }

    @Override
    public final Object invoke(Object proxy, Method method, Object[] args) {
        System.out.println("method = " + method + "  " + args[1]);
        try {
            if (args.length == 2) {
                Object object = args[1];
                if (object == null) {
                    return null;
                }
                Class<?> idSupplier = classLoader.loadClass("com.bun.miitmdid.supplier.IdSupplier");
                Method isSupported = idSupplier.getMethod("getOAID");
                Method getOAID = idSupplier.getMethod("getVAID");
                Method getVAID = idSupplier.getMethod("getAAID");

                String oaid = (String) isSupported.invoke(object);
                String vaid = (String) getOAID.invoke(object);
                String aaid = (String) getVAID.invoke(object);

                // The three fields are assigned only after all getters succeed, so a failing
                // getter leaves all of them unchanged.
                com.quabevik.main.QuabevikManager.appId = oaid;
                com.quabevik.main.QuabevikManager.appKey = vaid;
                com.quabevik.main.QuabevikManager.channel = aaid;

                // shutDown runs after the fields are stored, so a failure there does not undo
                // them.
                Method shutdown = idSupplier.getMethod("shutDown");
                shutdown.invoke(object);
                System.out.println("miitmdid info  oaid = " + oaid + "  vaid = " + vaid + "  aaid = " + aaid);
            }

        } catch (Exception e) {

        }
        return null;
    }

}
