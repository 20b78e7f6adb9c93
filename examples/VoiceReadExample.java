// The start: does the part of the uni-app host, which no registry serves. Under Robolectric it hands an
// Activity to VoiceReadModule as its instance's context and runs the calls file named by -Dcalls, one
// "method {json options}" a line, or "start <activity class>" to start that activity as Weixin would.
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.alibaba.fastjson.JSON;
import com.meltara.speech.voicereadsdk.VoiceReadModule;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Runs each call line against one VoiceReadModule whose instance holds a single set-up host
 * Activity, so every call shares that module, its context and any state the module keeps between
 * calls. Each line is split into a first word and the rest. A start line goes through the package
 * manager and Robolectric's activity lifecycle. Any other word is matched by reflection against
 * the module's annotated methods, which get the rest parsed as JSON and, if they take two
 * parameters, a callback that prints what they send.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceReadExample {
    @Test
    public void run() throws Exception {
        // Sends Log output, such as the SDK stub's init and step lines and the Weixin stubs'
        // lines, to stdout, where it mixes in order with the printed callback data.
        ShadowLog.stream = System.out;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        VoiceReadModule module = new VoiceReadModule();
        module.mUniSDKInstance = new UniModule.Instance(host);
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            // The limit of 2 keeps the JSON whole even with spaces inside: "loadVoiceAd
            // {resourceId: 'r1'}" gives the name and "{resourceId: 'r1'}". A blank line gives one
            // empty word, which matches no method and does nothing.
            String[] call = line.trim().split("\\s+", 2);
            if (call[0].equals("start")) {
                Intent intent = new Intent().setClassName(host.getPackageName(), call[1]);
                // Resolving the name through the package manager finds the class only if the
                // manifest declares it; otherwise info is null and the next line throws.
                ResolveInfo info = host.getPackageManager().resolveActivity(intent, 0);
                Activity started = Robolectric.buildActivity(
                        Class.forName(info.activityInfo.name).asSubclass(Activity.class), intent).setup().get();
                // The Weixin callback stubs call finish() in onCreate, so they report finished
                // right after setup.
                System.out.println("start " + call[1] + (started.isFinishing() ? " finished" : " running"));
                continue;
            }
            // A new callback for each line, so its output is prefixed with that line's method
            // name.
            UniJSCallback callback = new UniJSCallback() {
                public void invoke(Object data) {
                    System.out.println(call[0] + " " + JSON.toJSONString(data));
                }

                public void invokeAndKeepAlive(Object data) {
                    invoke(data);
                }
            };
            // Every public method with that name and the annotation is called, so overloads would
            // each run once.
            for (Method method : VoiceReadModule.class.getMethods()) {
                if (method.getName().equals(call[0]) && method.isAnnotationPresent(UniJSMethod.class)) {
                    Object options = JSON.parseObject(call.length > 1 ? call[1] : "{}");
                    // Methods with one parameter get the options alone, and any other method gets
                    // options and callback. A method with a different parameter count makes invoke
                    // throw IllegalArgumentException.
                    method.invoke(module, method.getParameterCount() == 1
                            ? new Object[]{options} : new Object[]{options, callback});
                }
            }
        }
    }
}
