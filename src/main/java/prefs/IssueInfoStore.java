package prefs;

/**
 * The "issue_info" flag store (see store.IssueInfoStore).
 */
public class IssueInfoStore extends store.IssueInfoStore {
}
