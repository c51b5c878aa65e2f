/*
 * Reads getevent output through the service and checks each pair of consecutive lines by the last
 * ": "-separated field of each line. A pair counts as a candidate when the fields start with
 * "0004" then "0001", or "0001" then "0000". The first candidate is stored. The loop stops at a
 * null or empty line, or at a later candidate whose hash codes are exactly one below the stored
 * ones. The result is a Pair built from the stored type and either the stored code or the last
 * type. invoke returns that Pair directly, and an Exception sets stateFlow to false.
 */
package app.background;

import kotlin.Result;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import util.arrays.Checks;
import android.support.v4.media.session.a_2;





import app.collections.CollectionExtensions;

import com.bumptech.glide.c_2;



import dev.talbera.meldalin.services.AdbLibService;
import app.adb.ShellStream;


import app.debug.TaggedHolder;

import app.logging.AppLogger;


import app.text.CharsetHolder;

import app.text.StringUtils;

import app.text.StringUtils2;

import java.io.BufferedReader;

import java.io.InputStreamReader;

public final class TouchDeviceProbe extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final AdbLibService adb;

    public TouchDeviceProbe(AdbLibService adbLibService, Continuation continuation) {
        super(2, continuation);
        this.adb = adbLibService;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        return ((TouchDeviceProbe) create(coroutineScope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        TouchDeviceProbe probe = new TouchDeviceProbe(this.adb, continuation);
        probe.scope = scope;
        return probe;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        AdbLibService adbLibService = this.adb;
        a_2.Q(result);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        // "0000 0000 00000000" is the empty marker for all four fields. The return statement
        // compares against it to see which fields were filled.
        String eventType = "0000 0000 00000000";
        String firstType = "0000 0000 00000000";
        String firstCode = "0000 0000 00000000";
        String eventCode = "0000 0000 00000000";
        try {
            AdbLibService instance = AdbLibService.INSTANCE;
            ShellStream stream = adbLibService.open("getevent");
            if (stream != null) {
                try {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(stream, CharsetHolder.UTF_8), 8192);
                    try {
                        // Reads getevent output two lines at a time and compares their leading fields.
                        String line = reader.readLine();
                        while (true) {
                            // A null or empty line ends the scan and resets both current fields to
                            // the marker. The return below then pairs firstType with the marker.
                            if (line == null || line.length() == 0) {
                                eventType = "0000 0000 00000000";
                                eventCode = "0000 0000 00000000";
                                break;
                            }
                            Object next;
                            try {
                                next = reader.readLine();
                            }
                            catch (Throwable readError) {
                                // If the value returned for a read error is a Result.Failure, it
                                // becomes null and then an empty string. The next pass of the loop
                                // then stops.
                                next = a_2.p(readError);
                            }
                            if (next instanceof Result.Failure) {
                                next = null;
                            }
                            String nextLine = (String) next;
                            if (nextLine == null) {
                                nextLine = "";
                            }
                            // Each field is the text after the last ": ". For example, "x: 0001
                            // 0000 00000001" gives "0001 0000 00000001", and a line without ": "
                            // is kept whole.
                            eventType = (String) CollectionExtensions.last(StringUtils.split(line, new String[]{": "}));
                            eventCode = (String) CollectionExtensions.last(StringUtils.split(nextLine, new String[]{": "}));
                            if (StringUtils2.startsWith(eventType, "0004", false) && StringUtils2.startsWith(eventCode, "0001", false)
                                    || StringUtils2.startsWith(eventType, "0001", false) && StringUtils2.startsWith(eventCode, "0000", false)) {
                                // The first candidate fills the stored pair. A later candidate
                                // stops the loop only when a stored field's hash code is exactly
                                // one more than the current field's hash code, for either the type
                                // or the code.
                                if (Checks.areEqual(firstType, "0000 0000 00000000")) {
                                    firstType = eventType;
                                    firstCode = eventCode;
                                } else if (firstType.hashCode() - 1 == eventType.hashCode() || firstCode.hashCode() - 1 == eventCode.hashCode()) {
                                    break;
                                }
                            }
                            // The loop moves forward by one line, so each line serves once as the
                            // second line of a pair and then as the first line of the next pair.
                            line = nextLine;
                        }
                    }
                    catch (Throwable readerError) {
                        // When the reader fails, both current fields are reset to the marker
                        // before the error is passed on and thrown again.
                        eventType = "0000 0000 00000000";
                        eventCode = "0000 0000 00000000";
                        c_2.j(reader, readerError);
                        throw readerError;
                    }
                    reader.close();
                }
                catch (Throwable streamError) {
                    c_2.j(stream, streamError);
                    throw streamError;
                }
                stream.close();
            }
        }
        catch (Exception exception) {
            AppLogger.INSTANCE.tag("AdbLibService");
            TaggedHolder.logWtf();
            adbLibService.stateFlow.setValue(Boolean.FALSE);
        }
        // When the loop stopped on a matching candidate, both codes are filled and the stored pair
        // is returned. After input runs out, eventCode is the marker, so firstType is paired with
        // eventType, which was also reset to the marker.
        return !Checks.areEqual(firstCode, "0000 0000 00000000") && !Checks.areEqual(eventCode, "0000 0000 00000000")
                ? new Pair(firstType, firstCode)
                : new Pair(firstType, eventType);
    }
}
