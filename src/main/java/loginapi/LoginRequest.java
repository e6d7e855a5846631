package loginapi;

import request.BaseRequest;

/**
 * The one-key login request; its URL is filled in before it is sent (see BaseRequest.execute).
 */
public class LoginRequest extends BaseRequest {
}
