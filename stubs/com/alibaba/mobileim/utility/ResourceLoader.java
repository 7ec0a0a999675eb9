// Stand-in for the chat SDK, not the real SDK.
package com.alibaba.mobileim.utility;

import com.alibaba.mobileim.YWChannel;

public class ResourceLoader {

    /** The id of the string resource of that name in the package registered with YWChannel, or 0. */
    public static int getStringIdByName(String name) {
        return YWChannel.getResources().getIdentifier(name, "string", YWChannel.getPackageName());
    }
}
