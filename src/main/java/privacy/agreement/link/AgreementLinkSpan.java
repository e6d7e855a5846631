/*
 * Declares an empty subclass that adds nothing to AgreementLinkBase's behavior.
 */
package privacy.agreement.link;

public class AgreementLinkSpan extends AgreementLinkBase {
}
