package com.velbeno.plugin.live;

import com.google.protobuf.nano.MessageNano;
import com.velbeno.livestream.longconnection.ConnectionListener;
import com.velbeno.livestream.longconnection.MessageListener;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Shares one live room's long connection among the room's parts: every listener added here gets
 * each push callback of the connection, in the order they were added, and register hands the
 * messages of one payload type to a handler.
 */
public class LiveMessageDispatcher {
    final LongConnectionClient connection;
    final List<ConnectionListener> listeners = new CopyOnWriteArrayList<>();

    public LiveMessageDispatcher(LongConnectionClient connection) {
        this.connection = connection;
        connection.addPushListener((ConnectionListener) Proxy.newProxyInstance(
                ConnectionListener.class.getClassLoader(), new Class[]{ConnectionListener.class},
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        if (method.getDeclaringClass() == Object.class) {
                            return method.invoke(this, args);
                        }
                        for (ConnectionListener listener : listeners) {
                            method.invoke(listener, args);
                        }
                        return null;
                    }
                }));
    }

    public void addListener(ConnectionListener listener) {
        listeners.add(listener);
    }

    public void removeListener(ConnectionListener listener) {
        listeners.remove(listener);
    }

    public List<ConnectionListener> getConnectionListeners() {
        return listeners;
    }

    public <T extends MessageNano> void register(int messageType, Class<T> messageClass, MessageListener listener) {
        connection.registerMessageHandler(messageType, messageClass, listener);
    }
}
