/*
 * Singleton holding the signed-in user's login info and profile as one pair. All access is
 * synchronized, so a reader never sees one half updated.
 */
package com.obbedex.services.external.hex;

public class AccountManager {

    private static final AccountManager INSTANCE = new AccountManager();
    private LoginInfo loginInfo;
    private UserProfile userProfile;

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setLogin(LoginInfo loginInfo, UserProfile userProfile) {
        this.loginInfo = loginInfo;
        this.userProfile = userProfile;
    }

    public synchronized LoginInfo getLoginInfo() {
        return loginInfo;
    }

    public synchronized String getCurrentAccountId() {
        return loginInfo != null ? loginInfo.getGameUid() : null;
    }

    /**
     * Answers only for the current account. For example, after setLogin with uid "u1001", asking
     * for "u1001" returns the profile, while any other id or null returns null.
     */
    public synchronized UserProfile getUserProfile(String accountId) {
        return accountId != null && accountId.equals(getCurrentAccountId()) ? userProfile : null;
    }
}
