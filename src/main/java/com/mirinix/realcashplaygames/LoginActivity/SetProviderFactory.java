/*
 * Supplies the Set built by SetModule.provideSet from a SetSource and an Executor, both fetched
 * from their providers on every get call.
 */
package com.mirinix.realcashplaygames.LoginActivity;

import java.util.Set;
import java.util.concurrent.Executor;

public final class SetProviderFactory implements ValueFactory {
    public final ValueProvider<SetSource> firstProvider;
    public final ValueProvider<Executor> secondProvider;

    public SetProviderFactory(SetModule module, ValueProvider<SetSource> firstProvider, ValueProvider<Executor> secondProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    @Override
    public final Object get() {
        Set set = SetModule.provideSet(firstProvider.get(), secondProvider.get());
        // A null result from provideSet is rejected by Checks.checkNotNull with this message
        // rather than returned.
        Checks.checkNotNull(set, "Cannot return null from a non-@Nullable @Provides method");
        return set;
    }
}
