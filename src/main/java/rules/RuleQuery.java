package rules;

/**
 * What rules to look up: a rule type and the key it applies to.
 */
public final class RuleQuery {
    public final String type;
    public final String key;

    public RuleQuery(String type, String key) {
        this.type = type;
        this.key = key;
    }
}
