/*
 * Single handler thread that batches incoming packets and delivers them to clients. addPacket
 * posts each packet to this thread, where it is keyed by timestamp in packetCache and a dispatch
 * message is queued. A dispatch hands a snapshot of the whole cache to every
 * PacketReceiveCallback, falls back to an explicit broadcast when none accepted it, and then
 * removes the sent packets. packetCache and seqCounter are only touched from handleMessage and the
 * addPacketImpl it calls. Pushed commands take a separate path, through DispatchTask on the task
 * executor.
 */
package com.kwai.chat.kwailink.session;

import android.content.Intent;
import android.os.Message;
import android.os.RemoteCallbackList;
import android.os.RemoteException;
import android.os.SystemClock;

import com.kwai.chat.components.clogic.async.CustomHandlerThread;
import com.kwai.chat.kwailink.PacketReceiveCallback;
import com.kwai.chat.kwailink.PushNotifierCallback;
import com.kwai.chat.kwailink.base.AppContext;
import com.kwai.chat.kwailink.client.KwaiLinkNotifyClientBroadcastReceiver;
import com.kwai.chat.kwailink.debug.FileLogger;
import com.kwai.chat.kwailink.debug.RttMonitor;
import com.kwai.chat.kwailink.model.LinkPacket;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 是消息分发器
 */
public class PacketDispatcher extends CustomHandlerThread {

  /**
   * Message codes for handleMessage: 1 puts a packet into the cache, and 2 sends the cached batch.
   */
  private static final int MSG_ADD_PACKET = 1;

  private static final int MSG_DISPATCH_PACKET = 2;

  /**
   * PacketCallback回调列表
   */
  public final RemoteCallbackList<PacketReceiveCallback> packetCallbacks = new RemoteCallbackList<>();

  /**
   * PushCallback回调列表
   */
  public final RemoteCallbackList<PushNotifierCallback> pushCallbacks = new RemoteCallbackList<>();

  /**
   * 消息缓存
   */
  private final HashMap<Long,LinkPacket> packetCache = new HashMap<>(32);
   // 未设置timestamp的包使用递减的负序号
  private int seqCounter = -1;

  /**
   * Delay in ms before a dispatch. At 0, every added packet is dispatched right away. When it is
   * positive, up to 9 cached packets wait for it, and a 10th forces an immediate send.
   */
  private long dispatchDelay = 0;

  /**
   * volatile so that the double-checked lock in getInstance never hands out a partly built
   * dispatcher.
   */
  private static volatile PacketDispatcher instance;

  /**
   * Topic of the server's command pushes (such as "upload your log"): the packet's header is the
   * command's JSON, handed to the push notifier callbacks rather than to the packet callbacks.
   */
  public static final String TOPIC_PUSH_NOTIFIER = "Push.Notifier";

  public static PacketDispatcher getInstance() {
    if (instance == null) {
      synchronized (PacketDispatcher.class) {
        if (instance == null) {
          instance = new PacketDispatcher();
        }
      }
    }

    return instance;
  }

  private PacketDispatcher() {
    super("PacketDispatcher");
    // Logs the id of the calling thread, not of the dispatcher thread.
    FileLogger.verbose("PacketDispatcher", "created, threadId=" + Thread.currentThread().getId());
  }
   //将消息packet保存在缓存中
  /**
   * Queues a packet no request waited for; it reaches the clients' callbacks, or a broadcast.
   */
  public final void addPacket(LinkPacket packet) {
    // Handing the packet over as a message moves all cache work onto the dispatcher thread,
    // whatever thread calls addPacket.
    ensureHandler();
    handler.obtainMessage(MSG_ADD_PACKET, packet).sendToTarget();
  }

  /**
   * Hands a pushed command to the registered push notifiers (or the fallback broadcast) on the
   * link's task worker.
   */
  public final void dispatchPush(String data) {
    // Runs on the shared task executor, not on this handler thread, and never touches packetCache.
    AppContext.getTaskExecutor().execute(new DispatchTask(this, data));
  }

  private void addPacketImpl(LinkPacket packet) {
    if (packet != null) {
      // Packets without a timestamp get -1, -2 and so on, so each gets a unique key. Two packets
      // with the same nonzero timestamp share a key, and the later one replaces the earlier one if
      // it is still cached.
      if (packet.getTimestamp() == 0) {
        packet.setTimestamp(seqCounter--);
      }
      // Each packet is stamped with the current average latency from RttMonitor before it is
      // cached.
      packet.setFlags(RttMonitor.getInstance().averageLatency);
      FileLogger.verbose("PacketDispatcher", "MSG_ADD_PACKET, seq=" + packet.getTimestamp());
      packetCache.put(packet.getTimestamp(), packet);

      ensureHandler();

      //分发消息，设置了延迟时延后分发
      if (dispatchDelay > 0) {
        //延后消息缓存抵大与10，则直接分发消息
        if (packetCache.size() >= 10) {
          handler.sendEmptyMessage(MSG_DISPATCH_PACKET);
        } else {
          handler.sendEmptyMessageDelayed(MSG_DISPATCH_PACKET, dispatchDelay);
        }
      } else {
        handler.sendEmptyMessage(MSG_DISPATCH_PACKET);
      }
    }
  }
     //处理不同类型消息
  @Override
  protected final void handleMessage(Message msg) {
    // Every added packet queues its own dispatch message. The first one to run sends everything
    // cached, and the later ones find the cache empty and do nothing.
    switch (msg.what) {
      //消息缓存
      case MSG_ADD_PACKET:
        LinkPacket packet = (LinkPacket) msg.obj;
        //解包消息不为空，则将该packet添加带缓存中
        addPacketImpl(packet);
        break;

      //分发消息给callback
      case MSG_DISPATCH_PACKET:
        //打印目前在缓存队列中的数据包的数量
        FileLogger.verbose("PacketDispatcher", "MSG_DISPATCH_PACKET, packetCache.size=" + packetCache.size());
        //如果已经注销 则清除消息缓存
        if (SessionManager.getInstance().isLogoff()) {
          FileLogger.warn("PacketDispatcher", "MSG_DISPATCH_PACKET, but has logoff, clear packetCache.");
          packetCache.clear();
          break;
        }

        //当待分发消息缓存列表不为空时
        if (!packetCache.isEmpty()) {
          // A snapshot of the cache. HashMap order is not insertion order, so clients get the
          // batch in no set order.
          ArrayList<LinkPacket> datas = new ArrayList<>();
          //返回Map中的所有value组成的集合
          datas.addAll(packetCache.values());

          boolean delivery = false;
          ArrayList<PacketReceiveCallback> deadCallbacks = null; //保存了失效的callback

          //分发消息给callback
          FileLogger.verbose("PacketDispatcher", "delivery data, data size=" + datas.size());
          // Each callback gets the whole batch, and delivery turns true once any one of them
          // accepts it.
          synchronized (packetCallbacks) {
            final int callbackCount = packetCallbacks.beginBroadcast();
            FileLogger.verbose("PacketDispatcher", "delivery data, the number of callbacks is " + callbackCount);

            for (int i = 0; i < callbackCount; i++) {
              //接收packet的callbackInterface类集合
              PacketReceiveCallback callback = packetCallbacks.getBroadcastItem(i);
              try {
                //对于当前客户端所有的callback接口类 触发回调接口，回传消息
                callback.onPacketsReceived(datas);
                delivery = true;
                FileLogger.verbose("PacketDispatcher", "delivery data success，" + " callback=" + callback);
              } catch (RemoteException e) { // callback死了
                FileLogger.verbose("PacketDispatcher", "dead callback.");
                if (deadCallbacks == null) {
                  deadCallbacks = new ArrayList<>();
                }
                //callback已失效则进行移除
                deadCallbacks.add(callback);
              } catch (Exception e) {
                // Other exceptions are only logged: the callback stays registered and does not
                // count as delivered.
                FileLogger.verbose("PacketDispatcher", "delivery data happen exception");
              }
            }
            //广播释放 类集合取消注册
            packetCallbacks.finishBroadcast();

            // Dead callbacks are unregistered only after finishBroadcast, so the list is not
            // changed during the broadcast.
            if (deadCallbacks != null) {
              for (PacketReceiveCallback scb : deadCallbacks) {
                FileLogger.verbose("PacketDispatcher", "unregister callback.");
                packetCallbacks.unregister(scb);
              }
            }
          }

          //IPC failed, use broadcast.
          if (!delivery) {
            // Also reached when no callbacks are registered. The whole batch goes as a parcelable
            // list extra to the receiver in the client's package.
            FileLogger.verbose("PacketDispatcher", "dispatch packet by broadcast.");
            Intent intent = new Intent("com.kwai.chat.kwailink.ACTION_DISPATCH_MSG");
            intent.setClassName(AppContext.getContext().getPackageName(), KwaiLinkNotifyClientBroadcastReceiver.class.getName());
            intent.putParcelableArrayListExtra("extra_dispatch_msg_ary", datas);
            intent.putExtra("extra_act_time", SystemClock.elapsedRealtime());

            intent.setPackage(AppContext.getClientInfo().getPackageName());
            AppContext.getContext().sendBroadcast(intent);
          }
          //清除缓存中的消息
          for(LinkPacket sentPacket : datas) {
            // Removing each sent packet by its key empties the cache, since nothing can be added
            // on this thread between the snapshot and here.
            packetCache.remove(sentPacket.getTimestamp());
          }
        }
        break;
      default:
        // Unknown codes are only logged.
        FileLogger.warn("PacketDispatcher", "handleMessage unknown msgid = " + msg.what);
        break;
    }
  }

}
