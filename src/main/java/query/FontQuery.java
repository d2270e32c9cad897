package query;

import java.util.List;

/**
 * A request for a font from a font provider app: the provider's authority and package, the
 * provider's query string, and the certificate sets the provider package may be signed with.
 */
public class FontQuery {
    public final String providerAuthority;
    public final String providerPackage;
    public final String query;
    public final List<List<byte[]>> certificates;

    public FontQuery(String providerAuthority, String providerPackage, String query,
            List<List<byte[]>> certificates) {
        this.providerAuthority = providerAuthority;
        this.providerPackage = providerPackage;
        this.query = query;
        this.certificates = certificates;
    }
}
