/*
 * Builds and sends client log events for game-zone UI actions. Each event starts from a
 * GameZoneGamePackage that GameZoneLogger builds from the game, wrapped in a ContentPackage. Every
 * method except logVolumeToggle also adds a UserPackage holding the current user's id. An
 * ElementPackage carries the element name, the action code and either a list index or a status.
 * Clicks go to ClientLogger.logClickEvent with 1 as the first argument, and shows are wrapped in a
 * ShowEvent for ClientLogger.logShowEvent. The small named helpers just fix the name and action
 * code and call one of the three core builders.
 */
package com.velbeno.gifshow.game.detail;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.velbeno.gifshow.GifshowApplication;
import com.velbeno.gifshow.gamelive.fragment.GameZoneLogger;
import com.velbeno.gifshow.gamelive.model.QGameInfo;
import com.velbeno.gifshow.log.ClientLogger;

public final class GameEventLogger
{
  /**
   * Delegates with status 0 and not fullscreen.
   */
  public static void logClick(QGameInfo paramQGameInfo, String paramString, int paramInt)
  {
    logClickWithStatus(paramQGameInfo, paramString, paramInt, 0, false);
  }

  /**
   * Records the item's position in index instead of status, and the fullscreen field is left as
   * built.
   */
  public static void logClickWithIndex(QGameInfo paramQGameInfo, String paramString, int paramInt1, int paramInt2)
  {
    ClientContent.GameZoneGamePackage localGameZoneGamePackage = GameZoneLogger.buildGameZoneGamePackage(paramQGameInfo);
    ClientContent.ContentPackage localContentPackage = new ClientContent.ContentPackage();
    localContentPackage.gameZoneGamePackage = localGameZoneGamePackage;
    localContentPackage.userPackage = new ClientContent.UserPackage();
    localContentPackage.userPackage.identity = GifshowApplication.currentUser.getId();
    ClientEvent.ElementPackage localElementPackage = new ClientEvent.ElementPackage();
    localElementPackage.action = paramInt1;
    localElementPackage.index = paramInt2;
    localElementPackage.name = paramString;
    ClientLogger.logClickEvent(1, localElementPackage, localContentPackage);
  }

  /**
   * Only this builder and logVolumeToggle set isFullscreen on the game package; status carries a
   * caller-defined state value.
   */
  public static void logClickWithStatus(QGameInfo paramQGameInfo, String paramString, int paramInt1, int paramInt2, boolean paramBoolean)
  {
    ClientContent.GameZoneGamePackage localGameZoneGamePackage = GameZoneLogger.buildGameZoneGamePackage(paramQGameInfo);
    localGameZoneGamePackage.isFullscreen = paramBoolean;
    ClientContent.ContentPackage localContentPackage = new ClientContent.ContentPackage();
    localContentPackage.gameZoneGamePackage = localGameZoneGamePackage;
    localContentPackage.userPackage = new ClientContent.UserPackage();
    localContentPackage.userPackage.identity = GifshowApplication.currentUser.getId();
    ClientEvent.ElementPackage localElementPackage = new ClientEvent.ElementPackage();
    localElementPackage.name = paramString;
    localElementPackage.action = paramInt1;
    localElementPackage.status = paramInt2;
    ClientLogger.logClickEvent(1, localElementPackage, localContentPackage);
  }

  // Always logs as fullscreen; the flag argument is not consulted
  public static void logClickFullscreen(QGameInfo paramQGameInfo, String paramString, int paramInt, boolean paramBoolean)
  {
    logClickWithStatus(paramQGameInfo, paramString, paramInt, 0, true);
  }

  /**
   * Clicks and shows of list items share action code 30507, so the two kinds of event are told
   * apart by event type and matched by index.
   */
  public static void logGameItemClick(QGameInfo paramQGameInfo, int paramInt, String paramString)
  {
    logClickWithIndex(paramQGameInfo, paramString, 30507, paramInt);
  }

  public static void logGameItemShow(QGameInfo paramQGameInfo, int paramInt, String paramString)
  {
    logShowWithIndex(paramQGameInfo, paramString, 30507, paramInt);
  }

  public static void logGamePictureClick(QGameInfo paramQGameInfo)
  {
    logClick(paramQGameInfo, "CLICK_GAME_PICTURE", 30427);
  }

  public static void logHotNewToggle(QGameInfo paramQGameInfo, boolean paramBoolean)
  {
    // A true flag logs the name "hot" and a false flag logs "new", both under action 40016.
    String str = paramBoolean ? "hot" : "new";
    logClick(paramQGameInfo, str, 40016);
  }

  /**
   * Carries the same packages as logClickWithIndex, but sends them as a ShowEvent rather than a
   * click.
   */
  public static void logShowWithIndex(QGameInfo paramQGameInfo, String paramString, int paramInt1, int paramInt2)
  {
    ClientContent.GameZoneGamePackage localGameZoneGamePackage = GameZoneLogger.buildGameZoneGamePackage(paramQGameInfo);
    ClientContent.ContentPackage localContentPackage = new ClientContent.ContentPackage();
    localContentPackage.gameZoneGamePackage = localGameZoneGamePackage;
    localContentPackage.userPackage = new ClientContent.UserPackage();
    localContentPackage.userPackage.identity = GifshowApplication.currentUser.getId();
    ClientEvent.ElementPackage localElementPackage = new ClientEvent.ElementPackage();
    localElementPackage.action = paramInt1;
    localElementPackage.index = paramInt2;
    localElementPackage.name = paramString;
    ClientEvent.ShowEvent localShowEvent = new ClientEvent.ShowEvent();
    localShowEvent.elementPackage = localElementPackage;
    localShowEvent.contentPackage = localContentPackage;
    ClientLogger.logShowEvent(localShowEvent);
  }

  public static void logVolumeToggle(QGameInfo paramQGameInfo, boolean paramBoolean)
  {
    // Always marked fullscreen, and no user package is attached. The name is "volume_on" for true
    // and "volume_off" for false, under action 40010.
    ClientContent.GameZoneGamePackage localGameZoneGamePackage = GameZoneLogger.buildGameZoneGamePackage(paramQGameInfo);
    localGameZoneGamePackage.isFullscreen = true;
    ClientContent.ContentPackage localContentPackage = new ClientContent.ContentPackage();
    localContentPackage.gameZoneGamePackage = localGameZoneGamePackage;
    ClientEvent.ElementPackage localElementPackage = new ClientEvent.ElementPackage();
    localElementPackage.name = paramBoolean ? "volume_on" : "volume_off";
    localElementPackage.action = 40010;
    ClientLogger.logClickEvent(1, localElementPackage, localContentPackage);
  }
}
