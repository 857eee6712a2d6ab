// Stand-in for the Xiaomi MiPush SDK's MiPushCommandMessage (com.xiaomi.mipush.sdk), which no public
// registry serves: the result of a command (e.g. "register") the SDK ran for the app.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MiPushCommandMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String mCommand;
    private final long mResultCode;
    private final ArrayList<String> mCommandArguments;

    public MiPushCommandMessage(String command, long resultCode, List<String> commandArguments) {
        this.mCommand = command;
        this.mResultCode = resultCode;
        this.mCommandArguments = commandArguments == null ? null : new ArrayList<>(commandArguments);
    }

    public String getCommand() {
        return mCommand;
    }

    /** 0 on success. */
    public long getResultCode() {
        return mResultCode;
    }

    public List<String> getCommandArguments() {
        return mCommandArguments;
    }
}
