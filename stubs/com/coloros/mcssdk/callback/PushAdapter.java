// Stand-in for the OPPO push SDK's PushAdapter (com.coloros.mcssdk.callback), which no public registry
// serves: results of the SDK's commands, each a no-op until the app overrides it.
package com.coloros.mcssdk.callback;

public abstract class PushAdapter {
    public void onRegister(int responseCode, String registerID) {
    }

    public void onUnRegister(int responseCode) {
    }
}
