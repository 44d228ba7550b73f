package com.sytavel.obmeza.ui.patlife;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.sytavel.obmeza.R;
import com.sytavel.obmeza.ShopTestSupport;
import com.sytavel.obmeza.core.ObmezaApplication;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.ShopServer;

/** A member opens a post: the page shows the server's post, and a comment they write joins the list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ObmezaApplication.class)
public class CommunityJobTest {
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        server = ShopTestSupport.startServer();
        ShopTestSupport.signInAsMember();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void postPageShowsThePostAndTakesAComment() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PatLifeDetailActivity.class)
                .putExtra("id", 9001L);
        PatLifeDetailActivity activity = Robolectric.buildActivity(PatLifeDetailActivity.class, intent).setup().get();
        TextView content = activity.findViewById(R.id.life_content);
        ShopTestSupport.waitFor("post", () -> "Our twirl test went great! #OOTD".equals(content.getText().toString())
                && activity.commentAdapter.getItemCount() == 2);

        // Taps within 400 ms of the last one are dropped: let the clock pass first.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.reply_edit).performClick();
        AlertDialog box = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) box.findViewById(R.id.custom)).getChildAt(0)).setText("Lovely colours");
        box.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShopTestSupport.waitFor("comment", () -> activity.commentAdapter.getItemCount() == 3);
        assertEquals("Lovely colours", activity.commentAdapter.getValue(0).getComment_text());
        assertEquals(activity.getString(R.string.num_comment, "3"), activity.commentCountView.getText().toString());
    }
}
