/*
 * Tests TaggedAdapter in Play services roles. These are an availability cache keyed by the
 * required version, and calls that complete a TaskCompletionSource through a service. They also
 * include removing a finished task from a tracker's pending set, and a toString helper.
 * Robolectric installs or removes a Play services package to control what the availability checks
 * find.
 */
package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Looper;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.TaskCompletionSource;
import gms.GmsClient;
import gms.PlayServicesService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import remote.RemoteApi;
import remote.RemoteClient;
import requests.ApiRequest;
import sms.SmsRetrieverClient;
import tracking.TaskTracker;

@RunWith(RobolectricTestRunner.class)
public class PlayServicesRolesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Installing a package with this name and version code lets availability checks see Play
     * services at that version.
     */
    private void installPlayServices(long versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.google.android.gms";
        info.setLongVersionCode(versionCode);
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    @Test
    public void availabilityIsAskedOnceAndCachedPerVersion() {
        TaggedAdapter cache = new TaggedAdapter(new AvailabilityOwner());
        installPlayServices(25);
        // Installed version 25 satisfies a client needing 20 but not one needing 30, which reports
        // that an update is required.
        assertEquals(ConnectionResult.SUCCESS, cache.getCachedValue(context, new GmsClient(20, null)));
        assertEquals(ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED, cache.getCachedValue(context, new GmsClient(30, null)));
        shadowOf(context.getPackageManager()).removePackage("com.google.android.gms");
        // A cached 0 for a higher version answers a lower one without asking, as does its own entry.
        assertEquals(ConnectionResult.SUCCESS, cache.getCachedValue(context, new GmsClient(15, null)));
        assertEquals(ConnectionResult.SUCCESS, cache.getCachedValue(context, new GmsClient(20, null)));
        // Version 22 has no cached answer and the package is gone, so this call asks again and
        // gets SERVICE_MISSING.
        assertEquals(ConnectionResult.SERVICE_MISSING, cache.getCachedValue(context, new GmsClient(22, null)));
    }

    @Test
    public void smsRetrieverCallIsAnsweredThroughTheCallback() {
        PlayServicesService service = new PlayServicesService("unused");
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        // The callback is expected to ask the service for an SMS retriever result using the app
        // hash. Setting status 13 on the service makes the task fail with an ApiException carrying
        // 13.
        new TaggedAdapter(11, null, "app-hash").accept(new SmsRetrieverClient(0, service), source);
        assertEquals("sms:app-hash", source.getTask().getResult());

        service.statusCode = 13;
        TaskCompletionSource<String> failing = new TaskCompletionSource<>();
        new TaggedAdapter(11, null, "app-hash").accept(new SmsRetrieverClient(0, service), failing);
        assertEquals(13, ((ApiException) failing.getTask().getException()).getStatusCode());
    }

    @Test
    public void apiCallSendsTheRequestAndTheTag() {
        PlayServicesService service = new PlayServicesService("com.example.IRemoteService");
        RemoteClient client = new RemoteClient(0, service, "com.example.IRemoteService");
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        // The result joins the API name with the request's values, or with "none" when no request
        // is given.
        new TaggedAdapter(3, new RemoteApi("places"), new ApiRequest("a", "b")).accept(client, source);
        assertEquals("places:[a, b]", source.getTask().getResult());
        TaskCompletionSource<String> noRequest = new TaskCompletionSource<>();
        new TaggedAdapter(3, new RemoteApi("places"), null).accept(client, noRequest);
        assertEquals("places:none", noRequest.getTask().getResult());
    }

    @Test
    public void completedTaskLeavesThePendingSet() {
        TaskTracker tracker = new TaskTracker();
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        tracker.pending.add(source);
        // The adapter removes its source from the tracker on completion; the main looper must be
        // idled because the listener runs there.
        source.getTask().addOnCompleteListener(new TaggedAdapter(0, tracker, source));
        source.setResult("done");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tracker.pending.isEmpty());
    }

    @Test
    public void toStringListsTheParamsInOrder() {
        TaggedAdapter helper = new TaggedAdapter(new StringBuilder());
        // Params print as name=value in the order added, inside the owner's simple class name and
        // braces.
        helper.addParam(1, "a");
        helper.addParam("two", "b");
        assertEquals("StringBuilder{a=1, b=two}", helper.toString());
    }
}
