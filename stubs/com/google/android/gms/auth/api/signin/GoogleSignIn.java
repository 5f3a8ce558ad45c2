package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

/**
 * Stand-in for the Google sign-in service, not rebuilt here. The signed-in account comes as the
 * result intent's extras EXTRA_ID, EXTRA_EMAIL and EXTRA_NAME; a result with no id fails with an
 * ApiException of status NO_ACCOUNT.
 */
public class GoogleSignIn {

    public static final String EXTRA_ID = "id";
    public static final String EXTRA_EMAIL = "email";
    public static final String EXTRA_NAME = "displayName";
    public static final int NO_ACCOUNT = 4;

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || data.getStringExtra(EXTRA_ID) == null) {
            return new Task<>(null, new ApiException(NO_ACCOUNT));
        }
        return new Task<>(new GoogleSignInAccount(data.getStringExtra(EXTRA_ID),
                data.getStringExtra(EXTRA_EMAIL), data.getStringExtra(EXTRA_NAME)), null);
    }
}
