/*
 * Holds server address and endpoint-name constants. The four non-final URLs start empty and can be
 * reassigned at runtime; the RY_ entries are fixed strings.
 */
package com.lanlerio.securitysdk.config;

public class BaseUrl {
    /**
     * Public, static and mutable, so any assignment is seen by every later reader in the process.
     */
    public static String Mall_BASE_URL = "";
    public static String BIND_USER_URL = "";
    public static String DEFAULT_URL = "";
    public static String DEFAULT_COLLECTION_URL = "";

    public static final String RY_BINDING_URL = "regist";
    public static final String RY_CMP_SERVER = "";
    public static final String RY_ROOT_URL = "";
    public static final String RY_CHECK_ROOM_COUNT = "ry_findDidRoomCountInfo";
    public static final String RY_NOTIFY_SERVER_ROOM_INFO = "ry_upDidRoomCountInfo";
    public static final String RY_VIP_TOKEN = "voiptoken";
    public static final String RY_START_VIDEO_CHAT_URL = "ry_startVcall";

}
