package observer;

import com.brilavo.tdframework.http.HttpError;

import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Base Rx observer of the network calls: keeps the subscription and turns a failure into an
 * HttpError with its error type (no connection, no route, parse error, other).
 */
public abstract class BaseObserver implements Observer<Object> {
    public final int type;
    public Disposable disposable;

    public BaseObserver(int type) {
        this.type = type;
    }

    @Override
    public void onSubscribe(Disposable d) {
        this.disposable = d;
    }

    @Override
    public void onError(Throwable e) {
        onError(toHttpError(e));
    }

    /** Told of a failed call; does nothing unless overridden. */
    public void onError(HttpError error) {
    }

    @Override
    public void onComplete() {
    }

    public static HttpError toHttpError(Throwable e) {
        if (e instanceof HttpError) {
            return (HttpError) e;
        }
        int errorType;
        if (e instanceof UnknownHostException || e instanceof ConnectException || e instanceof SocketTimeoutException) {
            errorType = HttpError.NoConnectError;
        } else if (e instanceof NoRouteToHostException) {
            errorType = HttpError.NoRouteToHost;
        } else if (e instanceof com.google.gson.JsonParseException || e instanceof org.json.JSONException) {
            errorType = HttpError.ParseError;
        } else {
            errorType = HttpError.OtherError;
        }
        return new HttpError(e, errorType);
    }
}
