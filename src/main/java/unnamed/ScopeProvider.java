/*
 * Creates one SharedScope from ScopeDefaults.shared, which must be non-null, and returns that same
 * instance from every getScope call.
 */
package unnamed;

import java.util.Objects;

public final class ScopeProvider extends ScopeProviderBase {
    public final SharedScope sharedScope = new SharedScope(Objects.requireNonNull(ScopeDefaults.shared));

    public ScopeProvider() {
        super(ScopeDefaults.base);
    }

    @Override
    public final BaseScope getScope() {
        return this.sharedScope;
    }
}
