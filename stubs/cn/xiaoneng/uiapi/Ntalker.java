// Stand-in for the Xiaoneng customer-service SDK (cn.xiaoneng.uiapi.Ntalker): the Xiaoneng chat
// servers are not rebuilt, so login/logout reach no server and startChat opens nothing; each
// call returns a non-zero (failed) code.
package cn.xiaoneng.uiapi;

import android.content.Context;
import android.os.Bundle;

public class Ntalker {

    /** Result code of every call: the service is not reachable. */
    private static final int UNAVAILABLE = -1;

    private static final Ntalker instance = new Ntalker();

    public static Ntalker getInstance() {
        return instance;
    }

    public int login(String userId, String userName, int userLevel) {
        return UNAVAILABLE;
    }

    public int logout() {
        return UNAVAILABLE;
    }

    public int startChat(Context context, String settingId, String groupName, String kefuId, String productId, Bundle params) {
        return UNAVAILABLE;
    }
}
