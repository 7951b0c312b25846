/*
 * Result codes that the bridge sends to the page as isSuccess.
 */
package cn.tellevel.qysdk.h5;

public final class QyH5Constants {

    public static final int SUCCESS = 1;
    public static final int FAILED = 0;
    public static final int UNKNOWN = -1;

    private QyH5Constants() {
    }
}
