package com.welrorel.protection.android.storage.preferences;

import android.content.SharedPreferences;

import com.welrorel.protection.bridge.ReceiverBridge;
import com.welrorel.protection.functional.Option;
import com.welrorel.protection.functional.Provider;
import com.welrorel.protection.functional.Receiver;
import com.welrorel.protection.functional.ThrowingFunction;

/**
 * A basic Receiver that stores what ever string it receives in a shared preference.
 */
public final class PrefsStringStore implements Provider, Receiver {
    /**
     * One instance is both provider and receiver of the bridge, so reads and writes share this
     * key.
     */
    private final SharedPreferences preferences;
    private final String key;

    /**
     * The fully wired way to create a PrefsStringStore.
     * @param encoder Turns T into strings so they can be stored.
     * @param decoder Turns stored strings into Ts.
     * @param preferences The shared preferences to use for this.
     * @param key The key with which to store the value.
     * @param <T> The data type.
     * @return A fully formed unit.
     */
    public static <T> ReceiverBridge<T, String, String> create(
            final SharedPreferences preferences,
            final ThrowingFunction<T, String> encoder,
            final ThrowingFunction<String, Option<T>> decoder,
            final String key) {
        // The encoder and decoder live in the bridge; this store only ever sees strings.
        final PrefsStringStore store = new PrefsStringStore(preferences, key);
        return new ReceiverBridge<T, String, String>(store, store, encoder, decoder);
    }

    /**
     * Standard creation of the internal shared preferences store.
     * @param preferences The shared preferences in which this field may store a value.
     * @param key The key with which to store the value.
     */
    private PrefsStringStore(final SharedPreferences preferences, final String key) {
        this.preferences = preferences;
        this.key = key;
    }

    /**
     * Retrieves the value.
     * @return A value if it exists.
     */
    @Override
    public final Object get() {
        // A missing key gives an empty Option instead of null.
        return Option.ofNullable(preferences.getString(key, null));
    }

    /**
     * Allows us to receive string values and store them.
     * @param input The new string we wish to remember.
     */
    @Override
    public final void accept(final Object input) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following get already sees the value. A null string removes the key, and get then
        // returns an empty Option.
        preferences.edit().putString(key, (String) input).apply();
    }
}
