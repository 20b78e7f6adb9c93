/*
 * Starts WXEntryActivity and WXPayEntryActivity as another app would, by explicit class name in
 * the ren.gaibang.task package. It checks that the manifest declares and exports each one and that
 * each finishes during setup.
 */
package ren.gaibang.task.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class WXCallbackActivitiesTest {
    @Test
    public void bothStartFromTheManifestAndFinish() throws Exception {
        for (Class<? extends Activity> type : List.of(WXEntryActivity.class, WXPayEntryActivity.class)) {
            Intent intent = new Intent().setClassName("ren.gaibang.task", type.getName());
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            assertEquals(type.getName(), info.activityInfo.name);
            // Exported is what lets another app, here Weixin, start the activity by name.
            assertTrue(info.activityInfo.exported);
            assertTrue(Robolectric.buildActivity(type, intent).setup().get().isFinishing());
        }
        // Only the pay stub logs under WXPayCallback, with a line ending in unpaid, so this shows
        // the pay activity ran that stub's onCreate.
        assertTrue(ShadowLog.getLogsForTag("WXPayCallback").get(0).msg.endsWith("unpaid"));
    }
}
