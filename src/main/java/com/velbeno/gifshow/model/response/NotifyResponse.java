package com.velbeno.gifshow.model.response;

import com.google.gson.annotations.SerializedName;
import com.velbeno.gifshow.notify.NotifyMessage;
import com.velbeno.gifshow.notify.NotifyType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The counts of unread notices the clock request (heartbeat) answers, by notify type name
 * (NEW_LIKE, NEW_COMMENT, NEW_FRIEND...).
 */
public class NotifyResponse implements Serializable {
    private static final long serialVersionUID = 148501720525478L;

    @SerializedName("notifies")
    public Map<String, Integer> mNotifies;

    /** The counts as badge messages; names this client does not know are skipped. */
    public List<NotifyMessage> getNotifyMessages() {
        List<NotifyMessage> messages = new ArrayList<>();
        if (mNotifies != null) {
            for (Map.Entry<String, Integer> entry : mNotifies.entrySet()) {
                for (NotifyType type : NotifyType.values()) {
                    if (type.name().equals(entry.getKey()) && entry.getValue() != null) {
                        messages.add(new NotifyMessage(type, entry.getValue()));
                    }
                }
            }
        }
        return messages;
    }
}
