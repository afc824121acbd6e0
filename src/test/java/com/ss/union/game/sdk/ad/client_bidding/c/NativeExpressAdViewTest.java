/*
 * Exercises NativeExpressAdView over the Wrapper below. The view's getters read the wrapper,
 * turning its enums into the host's int codes. render runs the wrapper's doRender on the main
 * thread and reports its size to the host. A bid result sent from any thread reaches the wrapper
 * on the main thread, and a null wrapper leaves the view not ready.
 */
package com.ss.union.game.sdk.ad.client_bidding.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.os.Looper;
import android.view.View;

import com.bytedance.msdk.api.v2.GMAdConstant;
import com.ss.union.game.sdk.ad.client_bidding.MainLooper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NativeExpressAdViewTest {

    /** A network's native ad: it reports a rendered size, and keeps the looper of its render and bid result. */
    private static class Wrapper extends NativeAdWrapper {
        /**
         * Left null unless a test sets them, which is how the unknown case is reached.
         */
        ImageMode imageMode;
        InteractionType interactionType;
        /**
         * Set inside the callbacks, so null means the callback has not run yet; the tests poll on
         * that.
         */
        Looper renderLooper;
        Looper bidResultLooper;
        String bidResult;

        @Override public boolean isReady() { return true; }
        @Override public double getRating() { return 0; }
        @Override public String getTitle() { return "title"; }
        @Override public String getDescription() { return "description"; }
        @Override public boolean hasDislike() { return true; }
        @Override public InteractionType getInteractionType() { return interactionType; }
        @Override public ImageMode getImageMode() { return imageMode; }
        @Override public View getExpressView() { return null; }
        @Override public String getSource() { return "network"; }

        @Override
        public void onBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extra) {
            bidResultLooper = Looper.myLooper();
            bidResult = win + " " + winnerPrice + " " + loseReason;
        }

        @Override
        protected void doRender() {
            renderLooper = Looper.myLooper();
            // The host receives 320 by 180 as floats: callNativeRenderSuccess[320.0, 180.0].
            reportRenderSuccess(320, 180);
        }
    }

    @Test
    public void copiesTheWrappersFieldsWithUnknownForNull() {
        Wrapper wrapper = new Wrapper();
        wrapper.imageMode = NativeAdWrapper.ImageMode.IMAGE_MODE_VIDEO;
        wrapper.interactionType = NativeAdWrapper.InteractionType.INTERACTION_TYPE_DOWNLOAD;
        NativeExpressAdView view = new NativeExpressAdView(wrapper, "slot");
        assertEquals("title", view.getTitle());
        assertEquals("description", view.getDescription());
        // VIDEO and DOWNLOAD come out as 5 and 4. An enum left null gives -1, as the second view
        // shows.
        assertEquals(5, view.getAdImageMode());
        assertEquals(4, view.getInteractionType());

        view = new NativeExpressAdView(new Wrapper(), "slot");
        assertEquals(-1, view.getAdImageMode());
        assertEquals(-1, view.getInteractionType());
    }

    @Test
    public void renderAndBidResultReachTheWrapperOnTheMainThread() throws Exception {
        final Wrapper wrapper = new Wrapper();
        final NativeExpressAdView view = new NativeExpressAdView(wrapper, "slot");
        view.render();
        // doRender's looper is only known once the main looper has run it, hence the wait before
        // comparing.
        MainLooper.runUntil(() -> wrapper.renderLooper != null);
        assertSame(Looper.getMainLooper(), wrapper.renderLooper);
        assertEquals(Collections.singletonList("callNativeRenderSuccess[320.0, 180.0]"), view.getCalls());

        // The bid result comes from a thread other than the main one. join ensures the call has
        // been made before the main looper is run to deliver it.
        Thread host = new Thread(() -> view.receiveBidResult(false, 12.5, 2, null));
        host.start();
        host.join();
        MainLooper.runUntil(() -> wrapper.bidResult != null);
        assertSame(Looper.getMainLooper(), wrapper.bidResultLooper);
        // The values reach the wrapper unchanged: a loss at 12.5 with reason 2.
        assertEquals("false 12.5 2", wrapper.bidResult);
    }

    @Test
    public void nullWrapperIsNotReadyAndHasNoViewNorDislike() {
        NativeExpressAdView view = new NativeExpressAdView(null, "slot");
        // render with a null wrapper must not throw. The view then reports not ready, no express
        // view and no dislike.
        view.render();
        assertEquals(GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY, view.isReadyStatus());
        assertNull(view.getExpressView());
        assertFalse(view.hasDislike());
    }
}
