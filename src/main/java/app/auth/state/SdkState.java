package app.auth.state;

import com.chuanglan.shanyan_sdk.listener.OnClickPrivacyListener;
import com.chuanglan.shanyan_sdk.listener.PricacyOnClickListener;

import login.task.AuthPageListenerAdapter;

/**
 * Privacy settings of the one-key login page: the listeners told about a privacy-link click and
 * the app's own privacy page (url and name). All are unset until the app sets them.
 */
public final class SdkState {
    public static volatile OnClickPrivacyListener onClickPrivacyListener;
    public static volatile PricacyOnClickListener privacyOnClickListener;
    public static volatile AuthPageListenerAdapter authPageActionListener;
    public static volatile String privacyUrl = "";
    public static volatile String privacyName = "";

    private SdkState() {
    }
}
