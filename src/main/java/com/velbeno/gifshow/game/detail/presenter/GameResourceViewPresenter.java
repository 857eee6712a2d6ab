/*
 * Counts a game's picture resources and the pictures the user views, then logs both counts as a
 * task event when the presenter is destroyed. onBindOnce fills picTotalCount and registers a
 * GameResourceViewListener, which adds viewed picture indexes. onDestroy reads both numbers and
 * sends them together with a game content package.
 */
package com.velbeno.gifshow.game.detail.presenter;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.task.detail.packages.nano.ClientTaskDetail;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.game.detail.expand.GameResources;
import com.velbeno.gifshow.game.detail.event.EventDispatcher;
import com.velbeno.gifshow.gamelive.fragment.GameZoneLogger;
import com.velbeno.gifshow.gamelive.model.QGameInfo;
import com.velbeno.gifshow.log.page.LogPackages.ContentEventInfo;

import java.util.HashSet;
import java.util.Set;

public class GameResourceViewPresenter extends OnceBindPresenter {

    EventDispatcher videoListenerBus;
    QGameInfo gameInfo;

    private int picTotalCount; // 图片资源总量
    Set<Integer> viewedIndexes = new HashSet<>(); // 已查看过的图片 index

    @Override
    protected final void onBindOnce() {
        // Video resources are skipped. For example, five resources with one video give a
        // picTotalCount of 4.
        for (int i = 0; i < gameInfo.mPlayResources.size(); i++) {
            if (!GameResources.isVideoResource(gameInfo, i)) {
                picTotalCount++;
            }
        }
        // The listener shares viewedIndexes with this presenter, so the indexes it adds are what
        // onDestroy later reports.
        videoListenerBus.addIntListener(new GameResourceViewListener(this));
    }

    @Override
    protected final void onDestroy() {
        // The base teardown runs first, then this event reports what was viewed.
        super.onDestroy();
        QGameInfo gameInfo = this.gameInfo;
        int picTotalCount = this.picTotalCount;
        // Counts distinct picture indexes, so viewing one picture three times counts once.
        int picViewCount = viewedIndexes.size();
        // Both the content package and the resource-view package are attached to contentEvent
        // before logTaskEvent sends it.
        ContentEventInfo contentEvent = ContentEventInfo.of(0, 40030);
        ClientTaskDetail.TaskDetailPackage taskDetailPackage = new ClientTaskDetail.TaskDetailPackage();
        // 玩法资源
        ClientTaskDetail.GameZoneResourceViewPackage gameZoneResourceViewPackage = new ClientTaskDetail.GameZoneResourceViewPackage();
        // 游戏内容承载信息
        ClientContent.ContentPackage contentPackage = new ClientContent.ContentPackage();
        contentPackage.gameZoneGamePackage = GameZoneLogger.buildGameZoneGamePackage(gameInfo);
        contentEvent.contentPackage = contentPackage;
        gameZoneResourceViewPackage.picTotalCount = picTotalCount;
        gameZoneResourceViewPackage.picViewCount = picViewCount;
        taskDetailPackage.gameZoneResourceViewPackage = gameZoneResourceViewPackage;
        contentEvent.taskDetailPackage = taskDetailPackage;
        GifshowApplication.getLogManager().logTaskEvent(contentEvent);
    }
}
