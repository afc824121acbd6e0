/*
 * Drives CBRewardAdapter as a host would. It loads CONFIG into RitManager, gives rit-a and rit-b
 * fills through StandInAdnFactory, loads slot-1 and lets the auction end on Robolectric's clock.
 * It then shows the winner, reports the host's win back and prints every host callback and each
 * rit's bid results. MainLooper.runUntil waits wherever pool threads must post to the main looper;
 * idleFor is used wherever delayed tasks must come due.
 */
package com.ss.union.game.sdk.ad.client_bidding.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.bytedance.msdk.api.v2.ad.custom.bean.GMCustomServiceConfig;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;
import com.ss.union.game.sdk.ad.client_bidding.MainLooper;
import com.ss.union.game.sdk.ad.client_bidding.a.RitManager;
import com.ss.union.game.sdk.ad.client_bidding.adapter.CBRewardAdapter;
import com.ss.union.game.sdk.ad.client_bidding.stub.StandInAdnFactory;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Plays the host's part for one rewarded-video slot with three network rits: rit-a fills at eCPM
 * 30, rit-b at 50, rit-c has no fill. Run it with: mvn -q test -Dtest=RewardExample
 */
@RunWith(RobolectricTestRunner.class)
public class RewardExample {

    private static final String CONFIG = "{\"timeout\": 1000,"
            + " \"adn_configs\": [{\"adn_type\": 1, \"adn_app_id\": \"example-app\"}],"
            + " \"rit_infos\": [{\"ohayoo_rit_id\": \"slot-1\", \"ad_type\": 1, \"adn_rits\": ["
            + "{\"adn_type\": 1, \"adn_rit_id\": \"rit-a\"},"
            + " {\"adn_type\": 1, \"adn_rit_id\": \"rit-b\"},"
            + " {\"adn_type\": 1, \"adn_rit_id\": \"rit-c\"}]}]}";

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // StandInAdnFactory keeps fills, requests and bid results in static state, so an earlier
        // run's data is dropped before this run's fills are set.
        StandInAdnFactory.clear();
        StandInAdnFactory.putFill("rit-a", 30, 100);
        StandInAdnFactory.putFill("rit-b", 50, 200);
        RitManager.init(app, new JSONObject(CONFIG));

        final CBRewardAdapter adapter = new CBRewardAdapter();
        // With bidding type 1 the host's callLoadSuccess carries the winning price, here 50.0.
        adapter.setBiddingType(1);
        adapter.load(app, new GMAdSlotRewardVideo(10, "coin", true), new GMCustomServiceConfig("slot-1"));
        MainLooper.runUntil(() -> StandInAdnFactory.getRequests().size() == 3);
        // Runs only once all three rits have been requested. It moves the clock by the whole
        // timeout, so both fills set above and the auction's end come due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(RitManager.getTimeout()));
        System.out.println("ready: " + adapter.isReadyStatus());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        adapter.showAd(activity);
        // Nothing more is fed in: once shown, the ad plays through to its close on its own.
        MainLooper.runUntil(() -> adapter.getCalls().contains("callRewardedAdClosed[]"));
        // The host says the slot won at 50, rit-b's eCPM. Only the winner rit-b gets a result from
        // this; rit-a and rit-c were already told at the auction's end.
        adapter.receiveBidResult(true, 50, 0, null);
        MainLooper.runUntil(() -> StandInAdnFactory.getBidResults("rit-b").size() == 1
                && StandInAdnFactory.getBidResults("rit-a").size() == 1
                && StandInAdnFactory.getBidResults("rit-c").size() == 1);

        System.out.println("host got:");
        for (String call : adapter.getCalls()) {
            System.out.println("  " + call);
        }
        for (String rit : new String[]{"rit-a", "rit-b", "rit-c"}) {
            System.out.println(rit + " bid results: " + StandInAdnFactory.getBidResults(rit));
        }
    }
}
