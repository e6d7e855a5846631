package privacy.agreement.link;

import com.bumptech.glide.request.BaseRequestOptions;

/**
 * Image-request options (placeholder, error image, transformations) of the app's picture loads,
 * on Glide's request options.
 */
public abstract class AgreementLinkBase extends BaseRequestOptions<AgreementLinkSpan> {
}
