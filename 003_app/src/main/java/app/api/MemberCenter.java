package app.api;

/**
 * 会员中心（购买页）的替身：这个检出没有购买页，只记下最近打开的入口。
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
