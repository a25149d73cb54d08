package app.lpm;

import androidx.annotation.NonNull;

import com.stripe.android.lpmfoundations.luxe.LpmRepository;

import Le.g_2;

public final class LpmRepositoryFactory implements g_2 {
    
    @NonNull
    @Override
    public final Object get() {
        // Returns a fresh instance on every call; nothing is cached here.
        return new LpmRepository();
    }
    
}
