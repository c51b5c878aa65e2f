/*
 * Writes one text line to a TCP peer, reusing the connection kept in SocketPool.sockets under the
 * given key. A missing, closed or unconnected socket is replaced by a new one before the write. A
 * write error drops and closes the pooled socket and sends once more over a fresh one. Any
 * exception is logged and leaves the key with no pooled socket, so the next call for that key
 * connects anew.
 */
package tcp;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import app.logging.AppLogger;

import timber.log.Timber;

import kotlin.Unit;

import java.io.PrintWriter;
import java.net.Socket;

public final class SendMessageCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final String key;
    public final String host;
    public final int port;
    public final String message;

    public SendMessageCoroutine(String key, String host, int port, String message, Continuation continuation) {
        super(2, continuation);
        this.key = key;
        this.host = host;
        this.port = port;
        this.message = message;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        return ((SendMessageCoroutine) create(coroutineScope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SendMessageCoroutine sendMessageCoroutine = new SendMessageCoroutine(this.key, this.host, this.port, this.message, continuation);
        sendMessageCoroutine.scope = obj;
        return sendMessageCoroutine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        String message = this.message;
        String key = this.key;
        android.support.v4.media.session.a_2.Q(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        try {
            Object obj2 = SocketPool.sockets.get(key);
            int port = this.port;
            String host = this.host;
            // Opens a new connection when there is no usable socket for this key
            if (obj2 == null || ((SocketHolder) obj2).socket.isClosed() || !((SocketHolder) obj2).socket.isConnected()) {
                try {
                    // The old holder is closed first; a failure while closing is caught here so it
                    // cannot stop the reconnect.
                    SocketHolder staleHolder = (SocketHolder) obj2;
                    if (staleHolder != null) {
                        staleHolder.socket.close();
                    }
                } catch (Throwable th) {
                    android.support.v4.media.session.a_2.p(th);
                }
                // The constructor connects at once and throws on an unreachable host, which lands
                // in the outer catch; the 3000 ms timeout applies to reads, not to the connect.
                Socket socket = new Socket(host, port);
                socket.setSoTimeout(3000);
                socket.setKeepAlive(true);
                // The writer flushes on each println, and the holder is stored before writing so
                // later calls reuse this connection.
                SocketHolder newHolder = new SocketHolder(socket, new PrintWriter(socket.getOutputStream(), true));
                SocketPool.sockets.put(key, newHolder);
                obj2 = newHolder;
            }
            ((SocketHolder) obj2).writer.println(message);
            // On a failed write, reconnects once and sends the message again
            if (((SocketHolder) obj2).writer.checkError()) {
                // PrintWriter does not throw on write failures, so checkError is the only sign the
                // line was lost; the broken holder leaves the pool before the new one is added.
                SocketPool.sockets.remove(key);
                try {
                    ((SocketHolder) obj2).socket.close();
                } catch (Throwable th2) {
                    android.support.v4.media.session.a_2.p(th2);
                }
                Socket retrySocket = new Socket(host, port);
                retrySocket.setSoTimeout(3000);
                retrySocket.setKeepAlive(true);
                PrintWriter writer = new PrintWriter(retrySocket.getOutputStream(), true);
                SocketHolder retryHolder = new SocketHolder(retrySocket, writer);
                SocketPool.sockets.put(key, retryHolder);
                writer.println(message);
            }
        } catch (Exception e) {
            Timber.Forest taggedHolder = AppLogger.tree;
            // The host and port fill the %s and %d slots of the logged message.
            taggedHolder.e(e, "Sending message to %s:%d failed", this.host, this.port);
            Object[] objArr = new Object[0];
            taggedHolder.getClass();
            AppLogger.logFatal(objArr);
            // Whichever holder is pooled for the key at this point, old or just made, is removed
            // and closed.
            SocketHolder failedHolder = (SocketHolder) SocketPool.sockets.remove(key);
            if (failedHolder != null) {
                try {
                    failedHolder.socket.close();
                } catch (Throwable th3) {
                    android.support.v4.media.session.a_2.p(th3);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
