// Stand-in for the host program's identity provider: only a parameter type for this plug-in.
package com.talnoro.identity;

public interface IdentityProvider {
}
