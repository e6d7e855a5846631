package agreement;

/**
 * Which of the login agreements the user has ticked: sharing with service providers (psp) and
 * news of brand activities (bpp).
 */
public class AgreementState {
    public boolean pspChecked;
    public boolean bppChecked;
}
