package dev.talbera.meldalin.util;

import app.background.ShellSession;
import kotlin.coroutines.Continuation;
import kotlin.Unit;
import app.debug.TaggedHolder;
import kotlin.jvm.functions.Function2;
import app.logging.AppLogger;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.text.StringsKt;

// Pairs over ADB using the given port and pairing code; yields whether pairing succeeded.
public final class AdbPairingCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String portText;
    public final String pairingCode;
    public final DeviceController owner;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((AdbPairingCoroutine) create(coroutineScope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        return new AdbPairingCoroutine(this.portText, this.pairingCode, this.owner, continuation2);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        // Blank port or code fails fast with false, before any shell session is opened.
        if (this.portText.length() == 0 || this.pairingCode.length() == 0) {
            return false;
        }
        // Non-numeric port text also yields false rather than throwing.
        Integer intOrNull = StringsKt.toIntOrNull(this.portText);
        if (intOrNull == null) {
            return false;
        }
        ShellSession shellSession = new ShellSession(this.owner.context);
        // Any exception from pairing is turned into a false result; only the exception class name
        // is used in the message.
        try {
            shellSession.pair(intOrNull.intValue(), this.pairingCode);
            return true;
        } catch (Exception e) {
            AppLogger.holder.tag("ADB");
            "Pairing Error: ".concat(e.getClass().getSimpleName());
            TaggedHolder.logFatal();
            return false;
        } finally {
            shellSession.close();
        }
    }

    public AdbPairingCoroutine(String str, String str2, DeviceController deviceController, Continuation continuation2) {
        super(2, continuation2);
        this.portText = str;
        this.pairingCode = str2;
        this.owner = deviceController;
    }
}
