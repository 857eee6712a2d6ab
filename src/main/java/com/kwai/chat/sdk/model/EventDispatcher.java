/*
 * Routes events from the default EventBus to listener objects held in the public fields of one
 * process-wide instance, and offers static helpers that read or set state on the SignalManager
 * singleton. After register() subscribes the instance, each onEvent overload runs when its event
 * type is posted and forwards to the matching field, doing nothing while that field is null.
 * Session changes from the conversation table are grouped by category and handed to every
 * SessionListCallback, after which KwaiConversationManager is asked to refresh. Callers assign the
 * listener fields directly, and the shown code adds no locking around them.
 */
package com.kwai.chat.sdk.model;

import android.os.RemoteException;

import com.kuaishou.im.proto.ImGroup;
import com.kwai.chat.components.mydao.param.ParamStore;
import com.kwai.chat.components.mylogger.LogSwitches;
import com.kwai.chat.components.mylogger.MyLog;
import com.kwai.chat.kwailink.LinkService;
import com.kwai.chat.kwailink.client.KwaiLinkClient;
import com.kwai.chat.sdk.client.ErrorListener;
import com.kwai.chat.sdk.client.ForegroundListener;
import com.kwai.chat.sdk.client.MessageListener;
import com.kwai.chat.sdk.client.MessageSDKClient;
import com.kwai.chat.sdk.client.ReadyListener;
import com.kwai.chat.sdk.client.StatusListener;
import com.kwai.chat.sdk.internal.conversation.KwaiConversationManager;
import com.kwai.chat.sdk.internal.dao.ConversationDao;
import com.kwai.chat.sdk.internal.data.CodedGroup;
import com.kwai.chat.sdk.internal.data.DataResult;
import com.kwai.chat.sdk.internal.data.GroupMemberInfo;
import com.kwai.chat.sdk.internal.db.MessageCallback;
import com.kwai.chat.sdk.internal.db.Session;
import com.kwai.chat.sdk.internal.db.SessionListCallback;
import com.kwai.chat.sdk.internal.model.CursorState;
import com.kwai.chat.sdk.internal.model.ErrorEvent;
import com.kwai.chat.sdk.internal.model.ItemListHolder;
import com.kwai.chat.sdk.internal.model.NamedIntHolder;
import com.kwai.chat.sdk.internal.model.ProtoPair;
import com.kwai.chat.sdk.internal.model.SyncState;
import com.kwai.chat.sdk.logreport.upload.ProtoConverter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class EventDispatcher {
    /**
     * Built eagerly when the class loads, so getInstance never returns null and needs no lock.
     */
    private static final EventDispatcher instance = new EventDispatcher();
    /**
     * Listener fields are assigned from outside; while one is null, the handler that uses it drops
     * its event.
     */
    public MessageListener clientCallback;
    public MessageCallback dataListener;
    public StatusListener remoteCallback;
    public ErrorListener statusCallback;
    public List<SessionListCallback> listeners;
    private List<Object> pendingObservers;

    private EventDispatcher() {
    }

    public static EventDispatcher getInstance() {
        return instance;
    }

    /**
     * EventBus.register throws if the subscriber is already registered, so the isRegistered check
     * lets this be called more than once.
     */
    public final void register() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Asks the link service to drop and re-establish its connection. With no bound service the
     * call only logs, and a RemoteException from the remote process is logged and swallowed, so
     * callers get no failure signal.
     */
    public static void resetLink() {
        KwaiLinkClient client = SignalManager.getInstance().getLinkClient();
        if (LogSwitches.isLogcatEnabled("log_control_link_mylog")) {
            MyLog.info("KLClient", "resetKwaiLink");
        }
        try {
            LinkService service = client.serviceHolder.getService();
            if (service != null) {
                service.forceReconnect();
            } else if (LogSwitches.isLogcatEnabled("log_control_link_mylog")) {
                MyLog.info("KLClient", "resetKwaiLink but remote service = null");
            }
        } catch (RemoteException e) {
            if (LogSwitches.isLogcatEnabled("log_control_link_mylog")) {
                MyLog.error("KLClient", "error when resetKwaiLink " + e.getMessage());
            }
        }
    }

    public static boolean isInitialized() {
        return SignalManager.getInstance().appForeground;
    }

    /**
     * The flag goes to setBackground unchanged, without inversion.
     */
    public static void setActive(boolean value) {
        SignalManager.getInstance().setBackground(value);
    }

    public static boolean isConnected() {
        return SignalManager.getInstance().isOnline();
    }

    public static ReadyListener getLinkConfig() {
        return SignalManager.getInstance().linkReadyListener;
    }

    /**
     * Stores the listener in SignalManager's sendAvailableListener, replacing any earlier one.
     */
    public static void setStatusCallback(ForegroundListener foregroundListener) {
        SignalManager.getInstance().sendAvailableListener = foregroundListener;
    }

    /**
     * POSTING mode runs the handler synchronously on the thread that posted the event, so listener
     * callbacks also run on that thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public final void onEvent(ParamStore paramStore) {
        // Only changes to the conversation table of the conversation database are handled; events
        // for any other database or table are ignored.
        if (paramStore.type.equals(ConversationDao.getInstance().getDbHelper().getDatabaseName()) && paramStore.name.equals(ConversationDao.getInstance().getDbHelper().getTableInfo().tableName)) {
            // Both maps are keyed by category id. Slots 1 and 2 of the event feed changedMap
            // together and slot 3 feeds removedMap, so session a of category 5 from slot 1 and
            // session b of category 5 from slot 2 arrive as one list [a, b] under key 5.
            Map removedMap = new HashMap();
            Map changedMap = new HashMap();
            if (paramStore.get(1) != null) {
                for (Session session : (List<Session>) paramStore.get(1)) {
                    List list = (List) changedMap.get(session.getCategoryId());
                    if (list == null) {
                        list = new ArrayList();
                    }
                    list.add(session);
                    changedMap.put(session.getCategoryId(), list);
                }
            }
            if (paramStore.get(2) != null) {
                for (Session session : (List<Session>) paramStore.get(2)) {
                    List list = (List) changedMap.get(session.getCategoryId());
                    if (list == null) {
                        list = new ArrayList();
                    }
                    list.add(session);
                    changedMap.put(session.getCategoryId(), list);
                }
            }
            if (paramStore.get(3) != null) {
                for (Session session : (List<Session>) paramStore.get(3)) {
                    List list = (List) removedMap.get(session.getCategoryId());
                    if (list == null) {
                        list = new ArrayList();
                    }
                    list.add(session);
                    removedMap.put(session.getCategoryId(), list);
                }
            }
            // Each listener receives all removed groups with code 3 before the changed groups with
            // code 2, one call per category.
            if (listeners != null) {
                for (SessionListCallback sessionListCallback : listeners) {
                    for (Integer categoryId : (Set<Integer>) removedMap.keySet()) {
                        sessionListCallback.onSessionsLoaded(3, categoryId, (List) removedMap.get(categoryId));
                    }
                    for (Integer categoryId : (Set<Integer>) changedMap.keySet()) {
                        sessionListCallback.onSessionsLoaded(2, categoryId, (List) changedMap.get(categoryId));
                    }
                }
            }
            // Only the removed categories' ids are passed, so the set is empty when nothing was
            // removed; this runs even when no listeners are set.
            KwaiConversationManager.getInstance().refreshKwaiConversations(removedMap.keySet());
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public final void onEvent(ItemListHolder itemListHolder) {
        // Nothing happens, not even the refresh, unless there is at least one listener and at
        // least one item.
        if (listeners != null && listeners.size() > 0 && itemListHolder.items != null && itemListHolder.items.size() > 0) {
            Map countMap = new HashMap();
            Map categoryMap = new HashMap();
            // Each group is filed twice: under its count value in countMap and under its category
            // id in categoryMap. Items (count 7, group g in category 2) and (count 7, group h in
            // category 4) give countMap {7: [g, h]} and categoryMap {2: [g], 4: [h]}.
            for (CodedGroup codedGroup : itemListHolder.items) {
                List list = (List) countMap.get(codedGroup.count);
                if (list == null) {
                    list = new ArrayList();
                }
                list.add(codedGroup.group);
                countMap.put(codedGroup.count, list);
                list = (List) categoryMap.get(codedGroup.group.getCategoryId());
                if (list == null) {
                    list = new ArrayList();
                }
                list.add(codedGroup.group);
                categoryMap.put(codedGroup.group.getCategoryId(), list);
            }
            // For each listener, groups keyed by count go out with code 3 and groups keyed by
            // category go out with code 2.
            for (SessionListCallback sessionListCallback : listeners) {
                for (Integer key : (Set<Integer>) countMap.keySet()) {
                    sessionListCallback.onSessionsLoaded(3, key, (List) countMap.get(key));
                }
                for (Integer categoryId : (Set<Integer>) categoryMap.keySet()) {
                    sessionListCallback.onSessionsLoaded(2, categoryId, (List) categoryMap.get(categoryId));
                }
            }
            // The refresh receives the count values, not the category ids.
            KwaiConversationManager.getInstance().refreshKwaiConversations(countMap.keySet());
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public final void onEvent(ProtoPair protoPair) {
        if (EventDispatcher.this.dataListener != null) {
            EventDispatcher.this.dataListener.onMessageResult(protoPair.key, protoPair.value);
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public final void onEvent(NamedIntHolder namedIntHolder) {
        // Runs only while pendingObservers is non-null, and fetches the group named by the event
        // through a one-element lookup.
        if (pendingObservers != null) {
            ArrayList<String> arrayList = new ArrayList<>();
            arrayList.add(namedIntHolder.name);
            DataResult usersInfo = MessageSDKClient.getUsersInfo(arrayList);
            // A non-zero resultCode or null data ends the handler without any callback.
            if (usersInfo.resultCode == 0 && usersInfo.data != null) {
                ImGroup.UserGroupGetResponse response = (ImGroup.UserGroupGetResponse) usersInfo.data;
                // Only the first group of the response is read, so the response must hold at least
                // one group.
                ImGroup.UserGroup entry = response.userGroups[0];
                // The converted list and the member info built here are not used further.
                for (Object observer : pendingObservers) {
                    ProtoConverter.toConversationList(response.userGroups).get(0);
                    ImGroup.GroupMember member = entry.selfMember;
                    GroupMemberInfo groupMemberInfo = new GroupMemberInfo(namedIntHolder.name, String.valueOf(member.user.uid));
                    groupMemberInfo.antiDisturbing = member.antiDisturbing;
                    groupMemberInfo.createTime = member.createTime;
                    groupMemberInfo.invitedUserId = String.valueOf(member.inviterUid);
                    groupMemberInfo.joinTime = member.joinTime;
                    groupMemberInfo.nickName = member.nickName;
                    groupMemberInfo.role = member.role;
                    groupMemberInfo.status = member.status;
                    groupMemberInfo.updateTime = member.updateTime;
                }
            }
        }
    }

    /**
     * BACKGROUND mode delivers on a background thread when the event is posted from the main
     * thread, and otherwise on the posting thread, so onMessages may run off the main thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public final void onEvent(SyncState syncState) {
        if (clientCallback != null) {
            clientCallback.onMessages(syncState.version, syncState.pendingChats);
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public final void onEvent(CursorState cursorState) {
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public final void onEvent(ErrorEvent errorEvent) {
        if (statusCallback != null) {
            statusCallback.onError(errorEvent.errorMessage, errorEvent.errorCode);
        }
    }
}
