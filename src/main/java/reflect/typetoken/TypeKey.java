/*
 * Makes a java.lang.reflect.Type usable as a hash key with structural equality. The constructor
 * canonicalizes the type through Gson's internal $Gson$Types and caches its raw class and hash.
 * equals compares the canonical types with $Gson$Types.equals.
 */
package reflect.typetoken;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.Type;
import java.util.Objects;

/**
 * Wrapper for Type that provides equals/hashCode based on structural equality.
 */
public final class TypeKey {
    public final Type type;
    public final Class<?> rawType;
    public final int hash;

    public TypeKey(Type type) {
        this.type = $Gson$Types.canonicalize(Objects.requireNonNull(type));
        this.rawType = $Gson$Types.getRawType(this.type);
        // The hash is taken from the canonical form, so keys that compare equal also share a hash.
        this.hash = this.type.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof TypeKey
                && $Gson$Types.equals(type, ((TypeKey) obj).type);
    }

    @Override
    public int hashCode() {
        return hash;
    }

    @Override
    public String toString() {
        return $Gson$Types.typeToString(type);
    }
}
