/*
 * Runs the API stub server and points every route at it. The server is created first and each
 * handler field then installs its endpoints on it. start() opens the server, then gives each
 * RouteType the server's host with HTTPS off and saves that route into the "router" preferences.
 * Callers get the running instance and call stop() when done.
 */
package com.velbeno.gifshow;

import android.app.Application;

import com.velbeno.gifshow.stub.ApiStubServer;
import com.velbeno.gifshow.stub.CommentStubHandlers;
import com.velbeno.gifshow.stub.FeedStubHandlers;
import com.velbeno.gifshow.stub.FriendStubHandlers;
import com.velbeno.gifshow.stub.LivePartnerStubHandlers;
import com.velbeno.gifshow.stub.LiveAudienceStubHandlers;
import com.velbeno.gifshow.stub.GameReviewStubHandlers;
import com.velbeno.gifshow.stub.LiveStubHandlers;
import com.velbeno.gifshow.stub.LoginApiHandlers;
import com.velbeno.gifshow.stub.MessageApiHandlers;
import com.velbeno.gifshow.stub.PaymentStubHandlers;
import com.velbeno.gifshow.stub.ProfileStubHandlers;
import com.velbeno.gifshow.stub.RoomGameStubHandlers;
import com.velbeno.gifshow.stub.SearchStubHandlers;
import com.velbeno.gifshow.stub.SettingsApiHandlers;
import com.velbeno.gifshow.stub.TreasureBoxStubHandlers;
import com.velbeno.gifshow.stub.WebStubServer;
import com.velbeno.router.RouteType;
import com.velbeno.router.model.Host;
import com.velbeno.utility.prefs.PreferencesWrapper;

/**
 * The API stand-in server on a free loopback port with every part's endpoints, and every route's
 * host pointed at it (live, and stored for the router's next read). Used by RunApp and the tests.
 */
public final class TestApi {
    /**
     * Java runs these initializers in declaration order, and every handler below installs itself
     * on this server. A handler that takes another handler must stay below the one it uses:
     * payment takes login, search takes feeds, live takes feeds and payment, and roomGames takes
     * treasureBox.
     */
    public final ApiStubServer server = new ApiStubServer();
    public final FeedStubHandlers feeds = FeedStubHandlers.install(server);
    public final CommentStubHandlers comments = CommentStubHandlers.install(server);
    public final LoginApiHandlers login = LoginApiHandlers.install(server);
    public final PaymentStubHandlers payment = PaymentStubHandlers.install(server, login);
    public final ProfileStubHandlers profiles = ProfileStubHandlers.install(server);
    public final SearchStubHandlers search = SearchStubHandlers.install(server, feeds);
    public final SettingsApiHandlers settings = SettingsApiHandlers.install(server);
    public final MessageApiHandlers messages = MessageApiHandlers.install(server);
    public final WebStubServer web = new WebStubServer().install(server);
    public final LiveStubHandlers live = LiveStubHandlers.install(server, feeds, payment);
    public final FriendStubHandlers friends = FriendStubHandlers.install(server);
    public final LivePartnerStubHandlers partner = LivePartnerStubHandlers.install(server);
    public final TreasureBoxStubHandlers treasureBox = TreasureBoxStubHandlers.install(server);
    public final RoomGameStubHandlers roomGames = RoomGameStubHandlers.install(server, treasureBox);
    public final LiveAudienceStubHandlers liveAudience = LiveAudienceStubHandlers.install(server);
    public final GameReviewStubHandlers reviews = GameReviewStubHandlers.install(server);

    /**
     * Only start() builds an instance, so every TestApi handed out has its server running and the
     * routes pointed at it.
     */
    private TestApi() {}

    public static TestApi start(Application app) throws Exception {
        TestApi api = new TestApi();
        // Port 0 asks for any free port. host() reports the port the server actually got, so it is
        // only read after this call.
        api.server.start(0);
        PreferencesWrapper routes = PreferencesWrapper.open(app, "router");
        for (RouteType type : RouteType.values()) {
            // Every route type gets the same host, so each API call goes to this one server
            // whatever route it uses.
            type.getImpl().setHost(new Host(api.server.host()));
            // The stand-in serves plain HTTP, HTTPS routes included.
            type.getImpl().mUseHttps = false;
            // saveTo stores the route in the "router" preferences as well as changing it live, so
            // a later read of that store finds the same host with HTTPS off.
            type.getImpl().saveTo(routes);
        }
        return api;
    }

    public String host() {
        return server.host();
    }

    /**
     * Only the server stops here: routes keep the host that start() gave them and that it saved.
     */
    public void stop() {
        server.stop();
    }
}
