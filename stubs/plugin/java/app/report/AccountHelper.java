package app.report;

import android.content.Context;

/**
 * Stand-in for the sign-in service (not available here): the account type is 0, not signed in, unless a test sets
 * accountType (1 and 2 are the signed-in kinds).
 */
public final class AccountHelper {
    private static final AccountHelper instance = new AccountHelper();
    public int accountType;

    public static AccountHelper getInstance() {
        return instance;
    }

    public int getAccountType(Context context) {
        return accountType;
    }
}
