/*
 * Dispatches a command array to OpenIMUtil: element 0 names ensureLogin, gotoCustomerService or
 * logout, and later elements are that command's arguments. A null or empty array, an unknown
 * command, or any exception gives false.
 */
package com.nordabex.android.plugin.openim;

import android.util.Log;

public class Starter {
    public static boolean start(String[] params) {
        // Too few elements throws ArrayIndexOutOfBoundsException and a non-numeric group throws
        // NumberFormatException; both are caught below and end as false.
        try {
            if (params != null && params.length > 0) {
                Log.d("openim", "openim " + params[0]);
                if (params[0].equals("ensureLogin")) {
                    OpenIMUtil.getInstance().ensureLogin(params[1], params[2]);
                    return true;
                } else if (params[0].equals("gotoCustomerService")) {
                    // {"gotoCustomerService", user, pwd, service, "5", hello} passes group 5.
                    return OpenIMUtil.getInstance().gotoCustomerService(params[1], params[2], params[3], Integer.parseInt(params[4]), params[5]);
                } else if (params[0].equals("logout")) {
                    OpenIMUtil.getInstance().logout();
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("openimx", "openim start unhandled");
        return false;
    }
}
