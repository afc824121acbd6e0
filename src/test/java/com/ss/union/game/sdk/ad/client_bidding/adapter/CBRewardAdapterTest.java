/*
 * Each test builds a one-slot config with init, sets fills on StandInAdnFactory, loads through
 * load, moves the looper clock with advance and waits for bid results with awaitBidResults. It
 * then compares the host callbacks from getCalls and the strings each rit got as bid results. Time
 * in these tests is Robolectric's paused clock. So a fill or the timeout only happens when advance
 * reaches it, while requests and bid results come from pool threads and need MainLooper's
 * real-time polling.
 */
package com.ss.union.game.sdk.ad.client_bidding.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.ss.union.game.sdk.ad.client_bidding.MainLooper;
import com.ss.union.game.sdk.ad.client_bidding.a.RitManager;
import com.ss.union.game.sdk.ad.client_bidding.c.AdnConfigBean;
import com.ss.union.game.sdk.ad.client_bidding.c.AdnRitInfoBean;
import com.ss.union.game.sdk.ad.client_bidding.d.AdnType;
import com.ss.union.game.sdk.ad.client_bidding.d.BidLoseReason;
import com.ss.union.game.sdk.ad.client_bidding.d.ErrorType;
import com.ss.union.game.sdk.ad.client_bidding.stub.StandInAdnFactory;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

/**
 * The host's calls to CBRewardAdapter over rits that RitManager.init reads, served by the stand-in
 * network.
 */
@RunWith(RobolectricTestRunner.class)
public class CBRewardAdapterTest {

    /**
     * The 10 and "coin" come back to the host as callRewardVerify[true, 10.0, coin] after a show.
     */
    private static final GMAdSlotRewardVideo SLOT = new GMAdSlotRewardVideo(10, "coin", true);
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // StandInAdnFactory's fills, requests and bid results are static and would carry over from
        // the previous test without this.
        StandInAdnFactory.clear();
    }

    /** A config with one slot, "slot", whose rits are the given adn_type and adn_rit_id pairs. */
    private static void init(long timeout, Object... rits) throws Exception {
        StringBuilder adnRits = new StringBuilder();
        // Reads rits as pairs, so init(1000, 1, "a", 99, "x") yields two adn_rits entries. An odd
        // count throws at rits[i + 1].
        for (int i = 0; i < rits.length; i += 2) {
            adnRits.append(i == 0 ? "" : ",").append("{\"adn_type\":").append(rits[i])
                    .append(",\"adn_rit_id\":\"").append(rits[i + 1]).append("\"}");
        }
        // The single adn_configs entry always inits the type-1 network, so only the rit list
        // differs between tests.
        RitManager.init(RuntimeEnvironment.getApplication(), new JSONObject("{\"timeout\":" + timeout
                + ",\"adn_configs\":[{\"adn_type\":1,\"adn_app_id\":\"app\"}]"
                + ",\"rit_infos\":[{\"ohayoo_rit_id\":\"slot\",\"ad_type\":1,\"adn_rits\":[" + adnRits + "]}]}"));
    }

    private CBRewardAdapter load(int biddingType, int networkRits) throws Exception {
        CBRewardAdapter adapter = new CBRewardAdapter();
        adapter.setBiddingType(biddingType);
        adapter.load(context, SLOT, new GMCustomServiceConfig("slot"));
        // Waits for a request count, not a time, because requests are issued from pool threads.
        // Pass 0 where no rit can be requested.
        MainLooper.runUntil(() -> StandInAdnFactory.getRequests().size() == networkRits);
        return adapter;
    }

    private static void advance(long millis) {
        // Moves Robolectric's clock, running the delayed fills and the auction timeout that fall
        // within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void awaitBidResults(String... rits) throws Exception {
        MainLooper.runUntil(() -> {
            for (String rit : rits) {
                // Needs at least one result per named rit. Before the host calls receiveBidResult
                // the winner is left out, since it hears nothing until then.
                if (StandInAdnFactory.getBidResults(rit).isEmpty()) {
                    return false;
                }
            }
            return true;
        });
    }

    private static String lost(BidLoseReason reason) {
        // Losers told by the auction carry price 0.0, e.g. lost(LOW_PRICE) is "lose price=0.0
        // reason=2".
        return "lose price=0.0 reason=" + reason.getCode();
    }

    @Test
    public void auctionKeepsHighestEcpmAndTellsLosersWhy() throws Exception {
        init(1000, 1, "a", 1, "b", 1, "c");
        StandInAdnFactory.putFill("a", 30, 100);
        StandInAdnFactory.putFill("b", 50, 200);
        CBRewardAdapter adapter = load(1, 3);
        // a bids 30 at 100 ms and b bids 50 at 200 ms; c has no fill. By 300 ms all three have
        // answered, well before the 1000 ms timeout, so the auction ends on answers and b wins
        // with 50.
        advance(300);
        awaitBidResults("a", "c");

        assertEquals(Arrays.asList("callLoadSuccess[50.0]", "callAdVideoCache[]"), adapter.getCalls());
        assertEquals(Collections.singletonList(lost(BidLoseReason.LOW_PRICE)), StandInAdnFactory.getBidResults("a"));
        assertEquals(Collections.singletonList(lost(BidLoseReason.NO_AD)), StandInAdnFactory.getBidResults("c"));
        assertTrue(StandInAdnFactory.getBidResults("b").isEmpty());
    }

    @Test
    public void tieKeepsEarlierAndItsHeldCacheEventIsSentOnceWithTheResult() throws Exception {
        init(1000, 1, "a", 1, "b", 1, "c");
        StandInAdnFactory.putFill("a", 50, 100);
        StandInAdnFactory.putFill("b", 50, 200);
        StandInAdnFactory.putFill("c", 30, 150);
        CBRewardAdapter adapter = load(0, 3);
        // a and b both bid 50, a at 100 ms and b at 200 ms, and c bids 30 at 150 ms. b's equal
        // eCPM does not displace a, so b loses on price like c.
        advance(300);
        awaitBidResults("b", "c");

        // Bidding type 0 leaves the price out of callLoadSuccess. callAdVideoCache appears exactly
        // once, after it, though a had filled before the auction ended.
        assertEquals(Arrays.asList("callLoadSuccess[]", "callAdVideoCache[]"), adapter.getCalls());
        assertEquals(Collections.singletonList(lost(BidLoseReason.LOW_PRICE)), StandInAdnFactory.getBidResults("b"));
        assertEquals(Collections.singletonList(lost(BidLoseReason.LOW_PRICE)), StandInAdnFactory.getBidResults("c"));
        assertTrue(StandInAdnFactory.getBidResults("a").isEmpty());
    }

    @Test
    public void failuresReachHostAsLoadFail() throws Exception {
        init(1000, 1, "a", 1, "b");
        String loadError = "callLoadFail[" + ErrorType.LOAD_ERROR.code + ", " + ErrorType.LOAD_ERROR.msg;

        CBRewardAdapter adapter = new CBRewardAdapter();
        // Each of these four loads has one bad input and fails before the looper is run. None
        // issues a request, or the wait for exactly two requests below would never be met.
        adapter.load(null, SLOT, new GMCustomServiceConfig("slot"));
        adapter.load(context, null, new GMCustomServiceConfig("slot"));
        adapter.load(context, SLOT, null);
        adapter.load(context, SLOT, new GMCustomServiceConfig("other"));
        assertEquals(Arrays.asList(loadError + "context is null]", loadError + "adSlot is null]",
                loadError + "service config is null]", loadError + "other can not find rits: other]"), adapter.getCalls());

        // No fill anywhere: every rit fails and is told NO_AD.
        adapter = load(1, 2);
        // Both no-fill answers arrive without the clock moving, so the auction ends without
        // reaching its timeout.
        awaitBidResults("a", "b");
        assertEquals(Collections.singletonList(loadError + "no ad]"), adapter.getCalls());
        assertEquals(Collections.singletonList(lost(BidLoseReason.NO_AD)), StandInAdnFactory.getBidResults("a"));

        // An unknown adn_type is skipped at load, so nothing loads at all.
        init(1000, 99, "a");
        // Drops the two requests of the previous load; otherwise the count would stay at 2 and the
        // wait for 0 in load would fail.
        StandInAdnFactory.clear();
        adapter = load(1, 0);
        assertEquals(Collections.singletonList(loadError + "no ad]"), adapter.getCalls());
    }

    @Test
    public void timeoutReportsWhatHasAnsweredAndTheLateRitChangesNothing() throws Exception {
        init(1000, 1, "a", 1, "late");
        StandInAdnFactory.putFill("a", 30, 100);
        StandInAdnFactory.putFill("late", 50, 2000);
        CBRewardAdapter adapter = load(1, 2);
        // late's fill is due at 2000 ms, past the 1000 ms timeout. Reaching the timeout reports
        // a's 30 and tells late TIME_OUT.
        advance(1000);
        awaitBidResults("late");
        assertEquals(Arrays.asList("callLoadSuccess[30.0]", "callAdVideoCache[]"), adapter.getCalls());
        assertEquals(Collections.singletonList(lost(BidLoseReason.TIME_OUT)), StandInAdnFactory.getBidResults("late"));

        // Takes the clock to 2500 ms, so late's fill arrives after the auction. The unchanged
        // calls and late's single result show it is ignored.
        advance(1500);
        // The host's win report reaches the winner a as "win price=30.0 reason=0".
        adapter.receiveBidResult(true, 30, 0, null);
        awaitBidResults("a");
        assertEquals(Arrays.asList("callLoadSuccess[30.0]", "callAdVideoCache[]"), adapter.getCalls());
        assertEquals(Collections.singletonList(lost(BidLoseReason.TIME_OUT)), StandInAdnFactory.getBidResults("late"));
        assertEquals(Collections.singletonList("win price=30.0 reason=0"), StandInAdnFactory.getBidResults("a"));
    }

    @Test
    public void showPlaysTheWinnerAndHandsItTheBidResult() throws Exception {
        init(1000, 1, "a", 1, "b");
        StandInAdnFactory.putFill("a", 30, 100);
        StandInAdnFactory.putFill("b", 50, 100);
        CBRewardAdapter adapter = new CBRewardAdapter();
        assertEquals(GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY, adapter.isReadyStatus());
        adapter = load(1, 2);
        // Both fills are due at 100 ms, so advance(100) ends the auction with b's 50 winning and a
        // told LOW_PRICE.
        advance(100);
        awaitBidResults("a");
        assertEquals(GMAdConstant.AdIsReadyStatus.AD_IS_READY, adapter.isReadyStatus());

        // adapter is reassigned above, so the lambda needs this final copy.
        final CBRewardAdapter shown = adapter;
        shown.showAd(Robolectric.buildActivity(Activity.class).setup().get());
        MainLooper.runUntil(() -> shown.getCalls().contains("callRewardedAdClosed[]"));
        assertEquals(Arrays.asList("callLoadSuccess[50.0]", "callAdVideoCache[]", "callRewardedAdShow[]",
                "callRewardVideoComplete[]", "callRewardVerify[true, 10.0, coin]", "callRewardedAdClosed[]"), shown.getCalls());

        // The host's loss, price 80 and reason 2, reaches b unchanged.
        shown.receiveBidResult(false, 80, 2, null);
        awaitBidResults("b");
        assertEquals(Collections.singletonList("lose price=80.0 reason=2"), StandInAdnFactory.getBidResults("b"));
    }

    @Test
    public void configParsesAsItsCommentsSayAndInitsKnownNetworks() throws Exception {
        // Without adn_app_key a config still parses, with appKey the empty string rather than
        // null. Without adn_app_id or adn_type it parses to null.
        AdnConfigBean bean = AdnConfigBean.parse(new JSONObject("{\"adn_type\":1,\"adn_app_id\":\"id\"}"));
        assertEquals("", bean.appKey);
        assertEquals(AdnType.STAND_IN, bean.adnType);
        assertNull(AdnConfigBean.parse(new JSONObject("{\"adn_type\":1}")));
        assertNull(AdnConfigBean.parse(new JSONObject("{\"adn_app_id\":\"id\"}")));

        AdnRitInfoBean info = AdnRitInfoBean.parse(new JSONObject("{\"ohayoo_rit_id\":\"slot\",\"ad_type\":1,"
                + "\"adn_rits\":[{\"adn_type\":1},{\"adn_type\":99,\"adn_rit_id\":\"x\"},{\"adn_type\":1,\"adn_rit_id\":\"a\"}]}"));
        // Of three adn_rits, the one without adn_rit_id is dropped, and the one of unknown type 99
        // is kept with a null adnType. So the list is x, then a.
        assertEquals(2, info.rits.size());
        assertNull(info.rits.get(0).adnType);
        assertEquals("a", info.rits.get(1).adnRitId);
        // A rit info without an adn_rits array parses to null, unlike the empty array in the
        // config below.
        assertNull(AdnRitInfoBean.parse(new JSONObject("{\"ohayoo_rit_id\":\"slot\",\"ad_type\":1}")));

        // The first config lacks adn_app_id and the second has no known type, so only the third
        // inits the factory, with "key".
        RitManager.init(context, new JSONObject("{\"timeout\":500,\"adn_configs\":[{\"adn_type\":1},"
                + "{\"adn_type\":99,\"adn_app_id\":\"other\"},{\"adn_type\":1,\"adn_app_id\":\"app\",\"adn_app_key\":\"key\"}],"
                + "\"rit_infos\":[{\"ad_type\":1},{\"ohayoo_rit_id\":\"slot\",\"ad_type\":1,\"adn_rits\":[]}]}"));
        assertEquals(500, RitManager.getTimeout());
        assertEquals("key", StandInAdnFactory.getConfig().appKey);
        assertTrue(RitManager.getRits("slot").isEmpty());
        assertNull(RitManager.getRits("other"));
    }
}
