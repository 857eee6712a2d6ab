/*
 * Bridges JavaScript running in a WebView to the Kanas singleton's event reporting. Each of the
 * three script-callable methods passes its JSON string to parseAndDispatch along with a target
 * class and a lambda that builds a Page, Element or Task and hands it to Kanas.get().
 * parseAndDispatch parses the JSON, runs the lambda, and answers the script's named callback with
 * result 1 on success or 412 plus a trimmed stack trace on any throwable. Answers are posted to
 * the WebView's thread as a javascript: URL, and only when the callback name passes
 * isCallbackName.
 */
package com.kwai.kanas;

import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.kwai.kanas.interfaces.Element;
import com.kwai.kanas.interfaces.Page;
import com.kwai.kanas.interfaces.Task;
import com.kwai.kanas.js.JsElement;
import com.kwai.kanas.js.JsPage;
import com.kwai.kanas.js.JsParams;
import com.kwai.kanas.js.JsResult;
import com.kwai.kanas.js.JsTask;
import com.kwai.kanas.util.StringUtils;

import java.lang.reflect.Type;
import java.util.Locale;

public class KanasJsInterface {

    public static final String NAME = "Kanas";

    private WebView webView;
    /**
     * One Gson instance is shared by every bridge object; Gson is safe to use from multiple
     * threads.
     */
    private static final Gson gson = new Gson();

    public KanasJsInterface(WebView webView) {
        this.webView = webView;
    }

    @JavascriptInterface
    public void setCurrentPage(@android.support.annotation.NonNull String jsonPage) {
        // Null pageParams or content become empty strings before building, and pageType is always
        // 2 for pages coming from the WebView.
        parseAndDispatch(jsonPage, JsPage.class, (JsPage jsParams) -> Kanas.get().setCurrentPage(Page.builder()
                .name(jsParams.page).status(jsParams.status).params(StringUtils.nullToEmpty(jsParams.pageParams))
                .details(StringUtils.nullToEmpty(jsParams.content)).pageType(2)
                .build()));
    }

    @JavascriptInterface
    public void showElement(@android.support.annotation.NonNull String jsElement) {
        parseAndDispatch(jsElement, JsElement.class, (JsElement jsParams) ->
                Kanas.get().addElementShowEvent(Element.builder().action(jsParams.action)
                        .params(StringUtils.nullToEmpty(jsParams.elementParams))
                        .details(StringUtils.nullToEmpty(jsParams.content)).build()));
    }

    @JavascriptInterface
    public void addTask(@android.support.annotation.NonNull String jsTask) {
        parseAndDispatch(jsTask, JsTask.class, (JsTask jsParams) ->
                Kanas.get().addTaskEvent(Task.builder().action(jsParams.action).type(jsParams.taskType).status(jsParams
                        .status).operationType(jsParams.operationType).sessionId(jsParams.sessionId)
                        .params(StringUtils.nullToEmpty(jsParams.elementParams))
                        .details(StringUtils.nullToEmpty(jsParams.content)).build()));
    }

    /**
     * Does nothing without a callback name; otherwise replies 412 with the stack trace cut to at
     * most 1000 characters, so a 2500-character trace sends its first 1000.
     */
    private void reportError(String callback, Throwable e) {
        if (callback != null) {
            JsResult badJsResult = new JsResult();
            badJsResult.result = 412;
            String errorMsg = Log.getStackTraceString(e);
            if (errorMsg == null) {
                errorMsg = "";
            } else {
                errorMsg = errorMsg.substring(0, Math.min(1000, errorMsg.length()));
            }
            badJsResult.error_msg = errorMsg;
            respond(callback, badJsResult);
        }
    }

    private <T extends JsParams> void parseAndDispatch(@android.support.annotation.NonNull String jsonData, Type dataType,
            @android.support.annotation.NonNull ParamCallback<T> paramCallback) {
        String callbackName = null;
        try {
            // The first parse reads only the base fields, so the callback name is already known if
            // the typed parse or the lambda later throws; if this parse throws, callbackName stays
            // null and no reply is sent.
            JsParams jsParams = gson.fromJson(jsonData, JsParams.class);
            callbackName = jsParams == null ? null : jsParams.callback;
            @SuppressWarnings("unchecked")
            T data = (T) (gson.fromJson(jsonData, dataType));
            // Gson returns null for empty input, so this turns that into an error reply instead of
            // passing null to the lambda.
            if (data == null) {
                throw new JsonSyntaxException(jsonData);
            }
            paramCallback.accept(data);
            // The success reply is sent only after the lambda has returned without throwing.
            if (callbackName != null) {
                JsResult jsResult = new JsResult();
                jsResult.result = 1;
                respond(callbackName, jsResult);
            }
        } catch (JsonSyntaxException e) {
            reportError(callbackName, e);
        } catch (Throwable e) {
            reportError(callbackName, e);
        }
    }

    private interface ParamCallback<T> {
        void accept(T params);
    }

    private void respond(@android.support.annotation.NonNull String callbackName, Object data) {
        if (!isCallbackName(callbackName)) {
            return;
        }
        String response = gson.toJson(data);
        // Calls from JavaScript arrive off the UI thread, so loadUrl is posted; the JSON text is
        // inserted as the callback's single argument.
        webView.post(() -> webView.loadUrl(String.format(Locale.US, "javascript:%s(%s)", callbackName, response)));
    }

    private static boolean isCallbackName(String name) {
        if (name == null || name.isEmpty()) {
            return false;
        }
        // A split limit of -1 keeps trailing empty parts, so "a." and "a..b" are rejected;
        // "window.cb1" passes, while "cb()" fails at '('.
        for (String part : name.split("\\.", -1)) {
            if (part.isEmpty() || !Character.isJavaIdentifierStart(part.charAt(0))) {
                return false;
            }
            for (int i = 0; i < part.length(); i++) {
                char c = part.charAt(i);
                if (!Character.isJavaIdentifierPart(c) || Character.isIdentifierIgnorable(c)) {
                    return false;
                }
            }
        }
        return true;
    }
}
