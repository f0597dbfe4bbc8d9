package com.syrevia.loop.task.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.syrevia.loop.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A message's link opens in the in-app browser, and the page's bridge calls reach the app. */
@RunWith(RobolectricTestRunner.class)
public class H5NormalActivityTest extends ScreenTestBase {

    @Test
    public void linkOpensInTheBrowserAndItsBridgeReachesTheApp() throws Exception {
        login("13700000016");
        MessageActivity messages = Robolectric.setupActivity(MessageActivity.class);
        RecyclerView list = messages.findViewById(R.id.recycler_view);
        // A view holder exists only once the RecyclerView has laid out its rows, so the wait
        // covers both the two messages and the layout.
        await(() -> list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(0) != null);
        // the newest welcome message links to a page
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.content_view).performClick();
        // The link's intent is read from the message screen and builds the browser.
        Intent link = shadowOf(messages).getNextStartedActivity();

        H5NormalActivity browser = Robolectric.buildActivity(H5NormalActivity.class, link).setup().get();
        WebView page = browser.findViewById(R.id.web_filechooser);
        assertEquals("http://localhost:8086/pages/camp", shadowOf(page).getLastLoadedUrl());

        // The bridge is the object the activity registered under the name android.
        JsBridge bridge = (JsBridge) shadowOf(page).getJavascriptInterface("android");
        bridge.toChallenge();
        assertEquals(AchievementActivity.class.getName(), shadowOf(browser).getNextStartedActivity().getComponent().getClassName());
        // The screen finishes some time after the call, so it is awaited.
        bridge.backFinish();
        await(browser::isFinishing);
    }

    @Test
    public void anotherSitesAddressLoadsNeitherFromALinkNorFromAPage() throws Exception {
        H5NormalActivity foreign = Robolectric.buildActivity(H5NormalActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("loop://app/web?url=http://other.example/page"))).setup().get();
        // A host other than the app's own loads nothing but about:blank.
        assertEquals("about:blank", shadowOf((WebView) foreign.findViewById(R.id.web_filechooser)).getLastLoadedUrl());

        H5NormalActivity own = Robolectric.buildActivity(H5NormalActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("loop://app/web?url=http://localhost:8086/pages/arena"))).setup().get();
        WebView page = own.findViewById(R.id.web_filechooser);
        assertEquals("http://localhost:8086/pages/arena", shadowOf(page).getLastLoadedUrl());
        // Navigating to another site leaves the last loaded URL as it was, while the app's own
        // host loads.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://other.example/page");
        assertEquals("http://localhost:8086/pages/arena", shadowOf(page).getLastLoadedUrl());
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://localhost:8086/pages/camp");
        assertEquals("http://localhost:8086/pages/camp", shadowOf(page).getLastLoadedUrl());
    }
}
