package binding;

/**
 * Told how binding a phone to the account went.
 */
public interface BindPresenter {

    void onBindSuccess();

    void onBindFailure(String message);
}
