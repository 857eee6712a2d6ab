/*
 * Sends click events for the betting-guess panel through ClientLogger. Each method builds the same
 * shape of event: a URL package with page 216, an element package carrying a method-specific
 * action code, and a photo package of type 2 wrapped in a content package. The click is then sent
 * with a Chinese label naming the control. The methods are stateless and independent, so callers
 * may invoke them in any order.
 */
package com.kwai.livepartner.guess.kshell;

import com.kuaishou.client.log.content.packages.nano.ClientContent;
import com.kuaishou.client.log.event.packages.nano.ClientEvent;
import com.velbeno.gifshow.log.ClientLogger;

public final class BetGuessLogger {

    /**
     * The only method here that fills the photo identity, passing the caller's question id so the
     * click can be tied to one question.
     */
    public static void logPanelClick(String questionId) {
        ClientEvent.UrlPackage url = new ClientEvent.UrlPackage();
        url.page = 216;
        ClientEvent.ElementPackage element = new ClientEvent.ElementPackage();
        element.action = 30304;
        ClientContent.PhotoPackage photo = new ClientContent.PhotoPackage();
        photo.type = 2;
        photo.identity = questionId;
        ClientContent.ContentPackage content = new ClientContent.ContentPackage();
        content.photoPackage = photo;
        ClientLogger.logClickEvent(url, "流盘", element, content);
    }

    /**
     * Called from every help-history path in the session and the statistic listener before the
     * history screen is started.
     */
    public static void logGuessHistoryClick() { // 竞猜记录

        ClientEvent.UrlPackage url = new ClientEvent.UrlPackage();
        url.page = 216;
        ClientEvent.ElementPackage element = new ClientEvent.ElementPackage();
        element.action = 30287;
        ClientContent.PhotoPackage photo = new ClientContent.PhotoPackage();
        photo.type = 2;
        ClientContent.ContentPackage content = new ClientContent.ContentPackage();
        content.photoPackage = photo;
        ClientLogger.logClickEvent(url, "竞猜记录", element, content);
    }


    /**
     * Same event shape as the other methods, differing only in action code and label.
     */
    public static void logGuessSettingsClick() {

        ClientEvent.UrlPackage url = new ClientEvent.UrlPackage();
        url.page = 216;
        ClientEvent.ElementPackage element = new ClientEvent.ElementPackage();
        element.action = 30301;
        ClientContent.PhotoPackage photo = new ClientContent.PhotoPackage();
        photo.type = 2;
        ClientContent.ContentPackage content = new ClientContent.ContentPackage();
        content.photoPackage = photo;
        ClientLogger.logClickEvent(url, "竞猜设置", element, content);
    }


    /**
     * Logged just before the rules help screen opens, from the selection, answer, result and
     * statistic callbacks.
     */
    public static void logGuessRulesClick() { // 竞猜规则

        ClientEvent.UrlPackage url = new ClientEvent.UrlPackage();
        url.page = 216;

        ClientEvent.ElementPackage element = new ClientEvent.ElementPackage();
        element.action = 30286;
        ClientContent.PhotoPackage photo = new ClientContent.PhotoPackage();
        photo.type = 2;
        ClientContent.ContentPackage content = new ClientContent.ContentPackage();
        content.photoPackage = photo;
        ClientLogger.logClickEvent(url, "竞猜规则", element, content);
    }
}
