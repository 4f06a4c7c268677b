// Stands in for ShareSDK (cn.sharesdk): no share platform is installed here.
package cn.sharesdk.framework;

public class ShareSDK {
    public static Platform getPlatform(String name) {
        return new Platform();
    }

    public static void deleteCache() {
    }
}
