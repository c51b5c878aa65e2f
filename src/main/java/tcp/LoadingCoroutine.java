/*
 * Checks one combined set of TCP form fields and returns true only when name, icon, host and
 * command are not blank and the port text parses as an int.
 */
package tcp;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function6;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.text.StringsKt;
import app.text.StringUtils;

public final class LoadingCoroutine extends SuspendLambda implements Function6<Object, Object, Object, Object, Object, Object, Object> {
    // The five field values of one combine step (name, icon, host, port, command).
    public String name, icon, host, port, command;

    @Override
    public final Object invoke(Object name, Object icon, Object host, Object port, Object command, Object continuation) {
        // Each emission gets a new instance holding its own five values, which the body reads at
        // once and returns without suspending.
        LoadingCoroutine step = new LoadingCoroutine(6, (Continuation) continuation);
        step.name = (String) name;
        step.icon = (String) icon;
        step.host = (String) host;
        step.port = (String) port;
        step.command = (String) command;
        return step.invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        // For example, port "80" passes while "", "80a" or "99999999999" fail, since toIntOrNull
        // returns null for text outside the int range.
        return !StringUtils.isBlank(name) && !StringUtils.isBlank(icon) && !StringUtils.isBlank(host) && StringsKt.toIntOrNull(port) != null && !StringUtils.isBlank(command);
    }

    public LoadingCoroutine(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
