// Stand-in for Firebase Instance ID's InstanceIdResult under its shortened name (not served here): a() is getToken.
package e.p.c.r;

import com.google.firebase.iid.InstanceIdResult;

public class o_2 implements InstanceIdResult {
    private final String token;

    public o_2(String token) {
        this.token = token;
    }

    public String a() {
        return token;
    }

    @Override
    public String getToken() {
        return token;
    }
}
