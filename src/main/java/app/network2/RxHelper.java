/*
 * Provides a shared helper that makes an Observable of response strings run upstream on the IO
 * scheduler and deliver its results on the Android main thread.
 */
package app.network2;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class RxHelper {

    public static volatile RxHelper instance;
    public String typeName;

    public static RxHelper getInstance() {
        if (instance == null) {
            synchronized (RxHelper.class) {
                if (instance == null) {
                    RxHelper owner = new RxHelper();
                    owner.typeName = "class " + String.class.getName();
                    instance = owner;
                }
            }
        }
        return instance;
    }


    public final Observable parse(Observable observable, Class type) {
        // map comes after observeOn, so JsonParseFunction, including its Gson parsing, runs on the
        // main thread.
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).map(new JsonParseFunction(this, type));
    }
}
