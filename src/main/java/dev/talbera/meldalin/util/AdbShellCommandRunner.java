/*
 * Reads lines from a Connection stream inside a coroutine and turns them into a ResponseStream:
 * either the last $maxLines lines joined by newlines, or the first line that matches $command
 * under the $matchMode rule. create copies the captured values into a fresh instance and stores
 * the coroutine scope in L$0, which invokeSuspend reads back, so invoke has to go through create.
 * Reading stops at end of stream, a read failure, a match, a failed scope check or the deadline.
 * The stream is closed in a finally block, so it can't be reused afterwards.
 */
package dev.talbera.meldalin.util;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayDeque;

import app.background.Connection;
import app.config.ActionField;

public final class AdbShellCommandRunner extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object L$0;
    public final int $maxLines;
    public final String $command;
    public final long $timeoutMs;
    public final Connection $stream;
    public final ActionField $matchMode;

    public AdbShellCommandRunner(int i, String str, long j, Connection connection, ActionField actionField, kotlin.coroutines.Continuation $completion) {
        super(2, $completion);
        this.$maxLines = i;
        this.$command = str;
        this.$timeoutMs = j;
        this.$stream = connection;
        this.$matchMode = actionField;
    }

    @Override
    public final Object invoke(Object obj, Object $completion) {
        kotlinx.coroutines.CoroutineScope $this$coroutineScope = (kotlinx.coroutines.CoroutineScope) obj;
        return ((AdbShellCommandRunner) create($this$coroutineScope, (kotlin.coroutines.Continuation) $completion)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation $completion) {
        AdbShellCommandRunner runner = new AdbShellCommandRunner(this.$maxLines, this.$command, this.$timeoutMs, this.$stream, this.$matchMode, $completion);
        runner.L$0 = obj;
        return runner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        kotlinx.coroutines.CoroutineScope $this$coroutineScope = (kotlinx.coroutines.CoroutineScope) this.L$0;
        // Bounded window of recent lines: once it holds $maxLines entries, each new line first
        // evicts the oldest.
        ArrayDeque buffer = new ArrayDeque(this.$maxLines);
        String cmd = B4.l_2.L0(this.$command).toString();
        // Timeouts under 50 ms are raised to 50, so 20 gives 50 while 3000 stays 3000. The same
        // clamped value feeds both the deadline and the closing job.
        long timeout = this.$timeoutMs >= 50 ? this.$timeoutMs : 50;
        long deadline = System.currentTimeMillis() + timeout;
        kotlinx.coroutines.CoroutineDispatcher dispatcher = kotlinx.coroutines.Dispatchers.getDefault();
        // Background job that closes the stream once the timeout has passed
        kotlinx.coroutines.Job timeoutJob = D4.z_2.v(D4.z_2.b(kotlinx.coroutines.Dispatchers.getIO()), null, new CloseAfterDelayTask(timeout, this.$stream, null), 3);
        String matchResult = null;
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(this.$stream, kotlin.text.Charsets.UTF_8), 8192);
            try {
                while (true) {
                    // The deadline is tested only before each readLine, so time spent blocked
                    // inside one read isn't bounded by this check.
                    if (!D4.z_2.t($this$coroutineScope) || System.currentTimeMillis() >= deadline) {
                        break;
                    }
                    Object result;
                    try {
                        result = reader.readLine();
                    } catch (Throwable th) {
                        result = android.support.v4.media.session.a_2.p(th);
                    }
                    // A failed read becomes null, so it ends the loop like end of stream and keeps
                    // the lines already buffered.
                    if (result instanceof kotlin.Result.Failure) {
                        result = null;
                    }
                    String line2 = (String) result;
                    if (line2 == null) {
                        break;
                    }
                    // With $maxLines 2 and lines a, b, c, the window holds b and c after c
                    // arrives.
                    if (buffer.size() >= this.$maxLines) {
                        buffer.removeFirst();
                    }
                    buffer.addLast(line2);
                    // Matching runs only when the s0 check on cmd is false and the mode isn't
                    // NONE; otherwise every line is just buffered until the loop ends.
                    if (!B4.l_2.s0(cmd) && this.$matchMode != ActionField.NONE) {
                        boolean z;
                        switch (this.$matchMode) {
                            case CONTAINS:
                                z = B4.l_2.i0(line2, cmd, true);
                                break;
                            case STARTS_WITH:
                                // The true argument makes the prefix and suffix tests ignore case,
                                // as equalsIgnoreCase does for EQUALS.
                                z = kotlin.text.StringsKt.startsWith(line2, cmd, true);
                                break;
                            case ENDS_WITH:
                                z = kotlin.text.StringsKt.endsWith(line2, cmd, true);
                                break;
                            case EQUALS:
                                z = line2.equalsIgnoreCase(cmd);
                                break;
                            default:
                                z = false;
                                break;
                        }
                        // The first matching line wins, and reading stops at once.
                        if (z) {
                            matchResult = line2;
                            break;
                        }
                    }
                }
            } catch (Throwable th) {
                // Close the reader before rethrowing
                com.bumptech.glide.c_2.j(reader, th);
                // An Exception rethrown here lands in the outer catch, so a result is still built
                // from what was read. An Error passes through, with the finally block still
                // running.
                throw th;
            }
            reader.close();
        } catch (Exception e) {
            timber.log.Timber.Forest.tag("AdbShellHelper");
            e.getMessage();
            P.k_2.k();
        } finally {
            // Cancelling the closing job keeps it from firing after this method has finished. The
            // stream is then closed here anyway, and any failure from close is swallowed.
            timeoutJob.cancel(null);
            try {
                this.$stream.close();
            } catch (Throwable th) {
                android.support.v4.media.session.a_2.p(th);
            }
        }
        // This is the same condition as the matching test, so without filtering the result is the
        // joined window: lines b and c give "b\nc", and an empty window gives "".
        if (B4.l_2.s0(cmd) || this.$matchMode == ActionField.NONE) {
            String it2 = kotlin.collections.CollectionsKt.joinToString(buffer, "\n", "", "", -1, "...", null);
            return new ResponseStream(it2, it2);
        }
        // In match mode, a missing match yields "" instead of null, whether reading ended by
        // timeout, end of stream or failure. Both ResponseStream arguments get the same string.
        String line = matchResult;
        if (line == null) {
            line = "";
        }
        return new ResponseStream(line, line);
    }
}
