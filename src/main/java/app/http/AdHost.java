package app.http;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A media type such as "text/plain; charset=utf-8": the full text, type, subtype and the charset
 * parameter when there is one.
 */
public final class AdHost {
    private static final Pattern TYPE_SUBTYPE = Pattern.compile("([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)/([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)");
    private static final Pattern CHARSET = Pattern.compile(";\\s*charset\\s*=\\s*\"?([^\";\\s]+)\"?", Pattern.CASE_INSENSITIVE);

    public final String mediaType;
    public final String type;
    public final String subtype;
    public final String charsetName;

    private AdHost(String mediaType, String type, String subtype, String charsetName) {
        this.mediaType = mediaType;
        this.type = type;
        this.subtype = subtype;
        this.charsetName = charsetName;
    }

    /**
     * Null when the text does not start with type/subtype.
     */
    public static AdHost parse(String text) {
        if (text == null) {
            return null;
        }
        Matcher m = TYPE_SUBTYPE.matcher(text.trim());
        if (!m.lookingAt()) {
            return null;
        }
        Matcher c = CHARSET.matcher(text);
        String charset = c.find() ? c.group(1) : null;
        return new AdHost(text, m.group(1).toLowerCase(Locale.US), m.group(2).toLowerCase(Locale.US), charset);
    }

    @Override
    public String toString() {
        return mediaType;
    }
}
