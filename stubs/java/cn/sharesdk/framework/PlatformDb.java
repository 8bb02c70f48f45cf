// Stand-in for ShareSDK's PlatformDb (cn.sharesdk.framework), which no registry serves: the local
// account a Platform stand-in signed in with.
package cn.sharesdk.framework;

public class PlatformDb {
    String userId;
    String userIcon;

    public String getUserId() {
        return userId;
    }

    public String getUserIcon() {
        return userIcon;
    }
}
