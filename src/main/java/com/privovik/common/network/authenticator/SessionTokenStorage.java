package com.privovik.common.network.authenticator;

import androidx.annotation.Nullable;

/**
 * Holds the current session token: read as {@code token}, saved after sign-in or a refresh,
 * cleared on sign-out.
 */
public interface SessionTokenStorage {

    @Nullable
    String getToken();

    void saveToken(String token);

    void clear();
}
