package user;

import com.dorlador.passport.bean.User;

/**
 * The signed-in user of the passport pages (null when nobody is signed in).
 */
public final class UserManager {
    private static final UserManager INSTANCE = new UserManager();
    public static volatile User currentUser;

    public static UserManager getInstance() {
        return INSTANCE;
    }
}
