/*
 * Gives the framework a binder to an authenticator for the app's account type, and builds the
 * Account value that other code uses for that type. onCreate makes the authenticator before any
 * bind, so onBind can hand out its binder. Every operation of the authenticator either returns
 * null or throws UnsupportedOperationException.
 */
package sk.valvalin.mobile.android.slovris.account;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/**
 * Binds the authenticator of the app's one local account, the account its data is synced under.
 * The account has no credentials: it is added by SyncHelper.createSyncAccount, never through the
 * authenticator.
 */
public class AuthenticatorService extends Service {
    /**
     * Public so other classes can match accounts of this type; getAccount pairs it with the fixed
     * name.
     */
    public static final String ACCOUNT_TYPE = "sk.valvalin.mobile.android.slovris";
    private static final String ACCOUNT_NAME = "Slovris";

    private Authenticator mAuthenticator;

    /**
     * Returns a new Account on each call; Account equality compares name and type, so any two
     * results are equal and denote the same account.
     */
    public static Account getAccount() {
        return new Account(ACCOUNT_NAME, ACCOUNT_TYPE);
    }

    @Override
    public void onCreate() {
        // The framework calls onCreate before onBind, so mAuthenticator is set by the time a
        // binder is asked for.
        mAuthenticator = new Authenticator(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Every bind gets the binder of the same authenticator instance.
        return mAuthenticator.getIBinder();
    }

    public static class Authenticator extends AbstractAccountAuthenticator {

        public Authenticator(Context context) {
            super(context);
        }

        @Override
        public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
            // Throws on every call, as getAuthToken, getAuthTokenLabel, updateCredentials and
            // hasFeatures below also do.
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType,
                                 String[] requiredFeatures, Bundle options) {
            // Returning null gives the caller no result bundle; no account is created here.
            return null;
        }

        @Override
        public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
            return null;
        }

        @Override
        public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType,
                                   Bundle options) {
            throw new UnsupportedOperationException();
        }

        @Override
        public String getAuthTokenLabel(String authTokenType) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType,
                                        Bundle options) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
            throw new UnsupportedOperationException();
        }
    }
}
