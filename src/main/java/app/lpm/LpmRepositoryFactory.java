/*
 * Provider that builds a brand-new repository on each get() call and never reuses an earlier
 * instance.
 */
package app.lpm;

import androidx.annotation.NonNull;

import com.stripe.android.lpmfoundations.luxe.LpmRepository;

import javax.inject.Provider;

public final class LpmRepositoryFactory implements Provider {
    
    @NonNull
    @Override
    public final Object get() {
        return new LpmRepository();
    }
    
}
