// Stand-in for the Paytm SDK's assist analytics (GAEventManager): c the recorded values.
package easypay.appinvoke.actions;

import java.util.HashMap;
import java.util.Map;

public class GAEventManager {
    public final Map<String, Object> c = new HashMap<>();
}
