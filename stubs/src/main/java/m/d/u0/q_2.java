// Stand-in for Realm's subscription-aware results (Realm is not served here): subscriptions belong to synced realms,
// and there are none here, so these are the query's plain results.
package m.d.u0;

import io.realm.internal.OsResults;
import io.realm.internal.OsSharedRealm;
import io.realm.internal.TableQuery;
import io.realm.internal.core.DescriptorOrdering;

public class q_2 {
    public static OsResults d(OsSharedRealm realm, TableQuery query, DescriptorOrdering ordering, m.d.u0.v.a subscription) {
        return OsResults.a(realm, query, ordering);
    }
}
