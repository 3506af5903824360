package app.api;

/**
 * Stand-in for the member center (purchase page): this checkout has no purchase page, so it only records the entry last opened.
 */
public class MemberCenter {
    private static final MemberCenter INSTANCE = new MemberCenter();
    public String lastEntry;

    public static MemberCenter getInstance() {
        return INSTANCE;
    }

    public void openEntry(String entry) {
        lastEntry = entry;
    }
}
