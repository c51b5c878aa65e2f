/*
 * A single Runnable that serves many small deferred jobs. The int tag chosen at construction picks
 * a branch in run(), and that branch casts the owner object to the type it expects. Most branches
 * are UI follow-ups: adding empty-state placeholders, moving focus, dismissing dialogs or
 * overlays, restoring list selection and recreating an activity. A few are long-running loops:
 * accepting sockets, draining a TCP send queue, and a framed protocol reader that handles
 * authentication, a TLS upgrade and per-stream messages. Any throwable from a branch, checked or
 * not, leaves run() unchanged through rethrow.
 */
package app.actions;

import androidx.core.app.ActivityCompat;

import app.adapters.ActionItemHolder;
import app.adapters.MenuItemClickListener;
import app.background.AdbServiceStopper;
import tasks.BackgroundWorker;
import tasks.SessionHolder;
import app.binding.MainBinding;
import app.debug.TaggedHolder;
import app.dialogs.DeviceNameFragment;
import app.dispatch2.OverlayController;
import dispatch.ResultCallback;
import app.overlay.InfoOverlayView;
import app.tasks2.HttpApiServer;
import server.ServerService;
import app.meldalin.constraints.AlarmDialogFragment;

import actiondb.CommandRepository;

import app.dialog.FileChooserDialog;
import app.dialog.PreDrawLayoutListener;

import app.logging.AppLogger;
import app.logging.Logger;


import protocol.CryptoUtils;
import protocol.MessageFactory;
import protocol.ProtocolConnection;
import protocol.ProtocolMessage;
import protocol.ProtocolStream;

import layout.FragmentTriggerBinding;

import dev.talbera.meldalin.server.models.TcpClient;
import network.TcpServer;

import app.surface.DrawableUtils;
import ui.ListBinding;

import util.arrays.Checks;


import androidx.core.widget.TextViewCompat;
import androidx.core.widget.AutoSizeableTextView;
import worker.DeferredStart;
import worker.StateFlag;
import counter.RefCounter;
import kotlin.collections.EmptyList;
import dpad.layout.FocusHandler;
import app.input.ServerState;

import android.accessibilityservice.AccessibilityService;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Trace;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityWindowInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import dev.talbera.meldalin.KeyAccessibilityService;
import dev.talbera.meldalin.LockActivity;
import dev.talbera.meldalin.SettingsActivity;
import dev.talbera.meldalin.fragments.remap.constraints.ConstraintsFragment;
import dev.talbera.meldalin.fragments.remap.emu.ConfigButtonEmuFragment;
import dev.talbera.meldalin.fragments.trigger.TriggerFragment;
import dev.talbera.meldalin.icons.IconsFragment;
import dev.talbera.meldalin.services.RecentAppsService;
import dev.talbera.meldalin.util.ToastUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.nio.MappedByteBuffer;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import javax.crypto.Cipher;
import javax.net.ssl.SSLSocket;

/**
 * Holds only the tag and the owner. Each branch reads the owner's fields at the moment run()
 * executes, so running the same instance twice repeats the branch against whatever state the owner
 * has by then.
 */
public final class DispatchTask implements Runnable {
    /**
     * Picks the branch in run(). Tags 0 to 22, 27 and 28 have their own cases; 23 to 26 and any
     * other value fall into the default branch, which casts the owner to ProtocolConnection.
     */
    public final int type;
    /**
     * Must match the type the tag's branch casts to; a mismatch surfaces as ClassCastException
     * only when run() executes. It is never null-checked here, so a null owner passes the cast and
     * then fails on the first field or method access.
     */
    public final Object owner;

    public DispatchTask(int i, Object obj) {
        this.type = i;
        this.owner = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Wrapping every branch lets checked exceptions from socket, stream and cipher calls leave
        // run(), which cannot declare them, through rethrow.
        try {
            switch (this.type) {
                case 0:
                    // Adds a text placeholder with an icon to the settings activity's content
                    // list, but only when the fragment has no placeholder attached yet. If the
                    // host activity is not a SettingsActivity, nothing happens.
                    ConstraintsFragment constraintsFragment = (ConstraintsFragment) this.owner;
                    FragmentActivity requireActivity = constraintsFragment.requireActivity();
                    if (requireActivity instanceof SettingsActivity) {
                        SettingsActivity settingsActivity = (SettingsActivity) requireActivity;
                        MainBinding mainBinding = settingsActivity.binding;
                        Checks.checkNotNull(mainBinding);
                        View emptyView = constraintsFragment.emptyView;
                        // A null view or a view with no parent means no placeholder is shown. An
                        // attached placeholder skips the whole block, so posting this task again
                        // does not stack duplicates.
                        if ((emptyView != null ? emptyView.getParent() : null) == null) {
                            TextView textView = new TextView(constraintsFragment.requireContext());
                            constraintsFragment.emptyView = textView;
                            textView.setTextAppearance(2132148886);
                            TextView textView2 = constraintsFragment.emptyView;
                            if (textView2 != null) {
                                textView2.setText(constraintsFragment.getResources().getString(2132084587));
                            }
                            Drawable drawable = DrawableUtils.getDrawable(constraintsFragment.requireContext(), 2131231333);
                            TextView textView3 = constraintsFragment.emptyView;
                            if (textView3 != null) {
                                textView3.setCompoundDrawablesWithIntrinsicBounds(drawable, (Drawable) null, (Drawable) null, (Drawable) null);
                            }
                            TextView textView4 = constraintsFragment.emptyView;
                            if (textView4 != null) {
                                textView4.setGravity(16);
                            }
                            // The current last child is dimmed to half opacity before the
                            // placeholder is appended below it. With zero children only the append
                            // happens.
                            ViewGroup linearLayout = (LinearLayout) mainBinding.contentView;
                            if (linearLayout.getChildCount() != 0) {
                                linearLayout.getChildAt(linearLayout.getChildCount() - 1).setAlpha(0.5F);
                            }
                            linearLayout.addView(constraintsFragment.emptyView);
                            break;
                        }
                    }
                    break;
                case 1:
                    // Looks up the suffix text inside the TextInputLayout; if the layout has none,
                    // the branch does nothing.
                    TextView textView5 = (TextView) ((TextInputLayout) this.owner).findViewById(com.google.android.material.R.id.textinput_suffix_text);
                    if (textView5 != null) {
                        // Limiting the suffix to one line makes auto-size shrink the text between
                        // 10 and 16 in steps of 1, rather than wrapping it. The last argument is
                        // the size unit.
                        textView5.setMaxLines(1);
                        // On API 27 and above TextViewCompat applies the sizing. Below that, only
                        // a view implementing AutoSizeableTextView is configured; any other view
                        // keeps its fixed size.
                        if (Build.VERSION.SDK_INT >= 27) {
                            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textView5, 10, 16, 1, 2);
                        } else if (textView5 instanceof AutoSizeableTextView) {
                            ((AutoSizeableTextView) textView5).setAutoSizeTextTypeUniformWithConfiguration(10, 16, 1, 2);
                        }
                    }
                    break;
                case 2:
                    // Like tag 0, but it first hides the activity's icon view and builds a new
                    // placeholder on every run, with no check for one already attached.
                    ConfigButtonEmuFragment configButtonEmuFragment = (ConfigButtonEmuFragment) this.owner;
                    FragmentActivity requireActivity2 = configButtonEmuFragment.requireActivity();
                    // A non-settings host skips both the icon step and the final attach. The
                    // placeholder is still created and stored in the fragment, just never added.
                    SettingsActivity settingsActivity2 = requireActivity2 instanceof SettingsActivity ? (SettingsActivity) requireActivity2 : null;
                    if (settingsActivity2 != null) {
                        MainBinding mainBinding1 = settingsActivity2.binding;
                        Checks.checkNotNull(mainBinding1);
                        ImageView imageView = mainBinding1.iconView;
                        if (imageView != null) {
                            imageView.setVisibility(8);
                        }
                    }
                    // Replaces the fragment's emptyView each time, so two runs against the same
                    // fragment can add two placeholders.
                    TextView textView6 = new TextView(configButtonEmuFragment.requireContext());
                    configButtonEmuFragment.emptyView = textView6;
                    textView6.setTextAppearance(2132148886);
                    TextView textView7 = configButtonEmuFragment.emptyView;
                    if (textView7 != null) {
                        textView7.setText(configButtonEmuFragment.getString(2132083113));
                    }
                    Drawable drawable2 = DrawableUtils.getDrawable(configButtonEmuFragment.requireContext(), 2131231333);
                    TextView textView8 = configButtonEmuFragment.emptyView;
                    if (textView8 != null) {
                        textView8.setCompoundDrawablesWithIntrinsicBounds(drawable2, (Drawable) null, (Drawable) null, (Drawable) null);
                    }
                    TextView textView9 = configButtonEmuFragment.emptyView;
                    if (textView9 != null) {
                        textView9.setGravity(16);
                    }
                    FragmentActivity requireActivity3 = configButtonEmuFragment.requireActivity();
                    if (requireActivity3 instanceof SettingsActivity) {
                        SettingsActivity settingsActivity3 = (SettingsActivity) requireActivity3;
                        MainBinding mainBinding2 = settingsActivity3.binding;
                        Checks.checkNotNull(mainBinding2);
                        ViewGroup linearLayout2 = (LinearLayout) mainBinding2.contentView;
                        if (linearLayout2.getChildCount() != 0) {
                            linearLayout2.getChildAt(linearLayout2.getChildCount() - 1).setAlpha(0.5F);
                        }
                        MainBinding mainBinding3 = settingsActivity3.binding;
                        Checks.checkNotNull(mainBinding3);
                        ((LinearLayout) mainBinding3.contentView).addView(configButtonEmuFragment.emptyView);
                        break;
                    }
                    break;
                case 3:
                    // Recreates the activity unless it is already finishing. API 28 and above call
                    // recreate() directly; older versions go through ActivityCompat.
                    Activity activity = (Activity) this.owner;
                    if (!activity.isFinishing()) {
                        int i2 = Build.VERSION.SDK_INT;
                        if (i2 >= 28) {
                            activity.recreate();
                        } else {
                            ActivityCompat.recreate(activity);
                        }
                    }
                    break;
                case 4:
                    // Moves focus to the first row of the dialog's list. A null binding ends in an
                    // exception from throwUninitialized, and if that call returns, the throw null
                    // that follows still raises, so the path never falls through.
                    DeviceNameFragment listDialogFragment = (DeviceNameFragment) this.owner;
                    ListBinding listDialogBinding = listDialogFragment.binding;
                    if (listDialogBinding != null) {
                        // The holder is null while row 0 is not laid out yet, and then focus is
                        // left unchanged.
                        RecyclerView.ViewHolder recyclerViewHolder = listDialogBinding.recyclerView.findViewHolderForAdapterPosition(0);
                        if (recyclerViewHolder != null) {
                            View itemView = recyclerViewHolder.itemView;
                            if (itemView != null) {
                                itemView.requestFocus();
                                break;
                            }
                        }
                    } else {
                        Checks.throwUninitialized("binding");
                        throw null;
                    }
                    break;
                case 5:
                    // Focuses the row at the fragment's stored focusPosition. It is a no-op when
                    // the list has no layout manager or that row has no view at the moment.
                    TriggerFragment triggerFragment = (TriggerFragment) this.owner;
                    FragmentTriggerBinding fragmentTriggerBinding = triggerFragment.binding;
                    Checks.checkNotNull(fragmentTriggerBinding);
                    RecyclerView.LayoutManager layoutManager = ((RecyclerView) fragmentTriggerBinding.recyclerView).getLayoutManager();
                    if (layoutManager != null) {
                        View focusView = layoutManager.findViewByPosition(triggerFragment.focusPosition);
                        if (focusView != null) {
                            focusView.requestFocus();
                            break;
                        }
                    }
                    break;
                case 6:
                    AlarmDialogFragment alarmDialogFragment = (AlarmDialogFragment) this.owner;
                    // Prefers the inner number picker found in the time picker and falls back to
                    // the time picker itself. If both are null, focus does not move.
                    View numberPicker = AlarmDialogFragment.findNumberPicker(alarmDialogFragment.timePicker);
                    if (numberPicker != null) {
                        numberPicker.requestFocus();
                        break;
                    } else {
                        View view2 = alarmDialogFragment.timePicker;
                        if (view2 != null) {
                            view2.requestFocus();
                            break;
                        }
                    }
                    break;
                case 7:
                    // Dismisses the icon dialog only if it is showing. A null dialog field throws
                    // instead of being skipped, and it is checked again before dismiss.
                    IconsFragment iconsFragment = (IconsFragment) this.owner;
                    Dialog dialog = iconsFragment.dialog;
                    if (dialog == null) {
                        Checks.throwUninitialized("dialog");
                        throw null;
                    }
                    if (dialog.isShowing()) {
                        Dialog dialog2 = iconsFragment.dialog;
                        if (dialog2 == null) {
                            Checks.throwUninitialized("dialog");
                            throw null;
                        }
                        dialog2.dismiss();
                        break;
                    }
                    break;
                case 8:
                    // The started flag makes every run after the first a no-op for this owner. The
                    // counter is incremented under its own lock, and onFirstAcquire fires only on
                    // the transition to 1: a count of 0 becomes 1 and triggers it, while 2
                    // becoming 3 does not.
                    DeferredStart deferredStart = (DeferredStart) this.owner;
                    if (!deferredStart.started) {
                        deferredStart.started = true;
                        RefCounter refCounter = deferredStart.counter;
                        synchronized (refCounter) {
                            if (++refCounter.count == 1) {
                                refCounter.onFirstAcquire();
                            }
                        }
                    }
                    break;
                case 9:
                    ((StateFlag) this.owner).enabled = true;
                    break;
                case 10:
                    // The whole branch, including refreshCursor, is skipped when the accessibility
                    // service has no live instance.
                    OverlayController overlayController = (OverlayController) this.owner;
                    boolean serviceEnabled = KeyAccessibilityService.enabled;
                    AccessibilityService accessibilityService = KeyAccessibilityService.instance;
                    if (accessibilityService != null) {
                        List listWindows = accessibilityService.getWindows();
                        if (listWindows == null) {
                            listWindows = EmptyList.INSTANCE;
                        }
                        // An empty window list, including the EmptyList fallback, or a first
                        // window with no root skips the package check. When the first window does not
                        // belong to this package, the pin overlay is removed and the lock screen
                        // is started.
                        AccessibilityNodeInfo rootNode = listWindows.isEmpty() ? null : ((AccessibilityWindowInfo) listWindows.get(0)).getRoot();
                        if (rootNode != null && !Checks.areEqual(rootNode.getPackageName(), "dev.talbera.meldalin")) {
                            try {
                                // A failed removal is only logged. The flag reset and the lock
                                // activity start below still happen.
                                overlayController.windowManager.removeView(overlayController.lockView);
                            } catch (Exception e) {
                                AppLogger.logger.getClass();
                                TaggedHolder.flush();
                            }
                            // Cleared even when removeView threw, so the controller treats the pin
                            // overlay as gone either way.
                            overlayController.pinOverlayShown = false;
                            Intent intent = new Intent(overlayController.context, (Class<?>) LockActivity.class);
                            intent.addFlags(335544320);
                            overlayController.context.startActivity(intent);
                        }
                        // Runs whether or not the lock path was taken, as long as the service
                        // instance exists.
                        overlayController.refreshCursor();
                        break;
                    }
                    break;
                case 11:
                    // Removes the overlay view at once and resets the callback's state.
                    ResultCallback resultCallback = (ResultCallback) this.owner;
                    try {
                        // With a null view the removal is skipped, but the finally block still
                        // clears state and calls onDismissed, so the callback fires on every run.
                        View overlayView = resultCallback.view;
                        if (overlayView != null) {
                            try {
                                resultCallback.windowManager.removeViewImmediate(overlayView);
                            } catch (Exception ignored) {
                            }
                        }
                    } finally {
                        // The finally block resets view and shown and runs onDismissed even if
                        // something escapes the inner catch, which handles only Exception.
                        resultCallback.view = null;
                        resultCallback.shown = false;
                        resultCallback.onDismissed();
                    }
                    break;
                case 12:
                    FileChooserDialog fileChooserDialog = (FileChooserDialog) this.owner;
                    // Scrolls the chooser's list back to the entry recorded in selectedIndex.
                    fileChooserDialog.listView.setSelection(fileChooserDialog.selectedIndex);
                    break;
                case 13:
                    ((PreDrawLayoutListener) this.owner).picker.listView.setSelection(0);
                    break;
                case 14:
                    ((BackgroundWorker) this.owner).execute();
                    break;
                case 15:
                    ((AdbServiceStopper) this.owner).stop();
                    break;
                case 16:
                    // Accept loop that runs while the running flag is set. Each accepted socket is
                    // handed to the server's executor inside another task type, tagged 4, together
                    // with the server.
                    HttpApiServer httpApiServer = (HttpApiServer) this.owner;
                    while (httpApiServer.running.get()) {
                        try {
                            ServerSocket serverSocket = httpApiServer.serverSocket;
                            Socket socketAccept = serverSocket != null ? serverSocket.accept() : null;
                            // A null server socket, or a null result from accept, returns from
                            // run() entirely instead of breaking out of the switch.
                            if (socketAccept == null) {
                                return;
                            }
                            httpApiServer.executor.execute(new app.tasks.DispatchTask(4, httpApiServer, socketAccept));
                        } catch (Exception unused2) {
                            httpApiServer.running.get();
                        }
                    }
                    break;
                case 17:
                    // Checks that the handler is non-null before asking it to refresh the focused
                    // holder.
                    FocusHandler refreshCallback = (FocusHandler) this.owner;
                    Checks.checkNotNullParameter(refreshCallback, "this$0");
                    refreshCallback.updateFocusedHolder();
                    break;
                case 18:
                    // Sender loop: take() blocks until a byte array is queued, then writes and
                    // flushes it. An interrupt during take() throws, is swallowed, and reaches the
                    // finally block.
                    TcpClient tcpClient = (TcpClient) this.owner;
                    try {
                        while (!Thread.interrupted()) {
                            byte[] bArr = (byte[]) tcpClient.senderQueue.take();
                            OutputStream outputStream = tcpClient.outputStream;
                            // A null output stream drops the dequeued message without writing it;
                            // the message is not put back on the queue.
                            if (outputStream != null) {
                                outputStream.write(bArr);
                            }
                            OutputStream outputStream2 = tcpClient.outputStream;
                            if (outputStream2 != null) {
                                outputStream2.flush();
                            }
                        }
                    } catch (Exception unused3) {
                    } finally {
                        // Closing the socket ends the connection whenever the loop stops, whether
                        // by interrupt or by a write error. An IOException from close propagates
                        // through rethrow.
                        Socket socket = tcpClient.socket;
                        if (socket != null) {
                            socket.close();
                        }
                    }
                    break;
                case 19:
                    // Acceptor loop that runs while the running flag is set and the server socket
                    // is open. The server socket is not null-checked.
                    TcpServer tcpServer = (TcpServer) this.owner;
                    try {
                        Logger.info("Starting Tcp Server...");
                        while (tcpServer.running.get()) {
                            ServerSocket serverSocket2 = tcpServer.serverSocket;
                            if (serverSocket2.isClosed()) {
                                break;
                            }
                            Socket socket2 = serverSocket2.accept();
                            Logger.info("Accepted connection from: " + socket2.getInetAddress().getHostAddress());
                            // Each client is tracked in the clients list, the shared ServerState
                            // is told about the connection, and a handler is started for it, in
                            // that order.
                            tcpServer.clients.add(socket2);
                            WeakReference serviceReference = ServerService.instance;
                            ServerState.getInstance().onClientConnected();
                            tcpServer.startClientHandler(socket2);
                        }
                    } catch (SocketException e4) {
                        if (tcpServer.serverSocket.isClosed()) {
                            Logger.info("Server socket closed, stopping acceptor thread.");
                        } else {
                            Logger.error("SocketException in acceptor thread: " + e4.getMessage(), e4);
                        }
                    } catch (Exception e5) {
                        Logger.error("Unexpected error in acceptor thread: " + e5.getMessage(), e5);
                    }
                    break;
                case 20:
                    ((SessionHolder) this.owner).session.close();
                    break;
                case 21:
                    RecentAppsService recentAppsService = (RecentAppsService) this.owner;
                    int serviceState = RecentAppsService.serviceState;
                    Handler handler = ToastUtil.handler;
                    // Shows a toast from the service's application context.
                    ToastUtil.show(recentAppsService.getApplicationContext(), 2132082748, 1, 8);
                    break;
                case 22:
                    InfoOverlayView.refreshOverlay((InfoOverlayView) this.owner);
                    break;
                case 27:
                    // Reveals the second button and makes it focusable, so D-pad navigation can
                    // reach it.
                    CommandRepository commandRepository = (CommandRepository) this.owner;
                    ((AppCompatButton) commandRepository.second).setVisibility(0);
                    ((AppCompatButton) commandRepository.second).setFocusable(true);
                    break;
                case 28:
                    // Removes the item at the holder's position, notifies a one-item removal
                    // there, then reports the position before it to the listener. For position 3,
                    // item 3 is removed, range (3, 1) is notified and the listener gets 2.
                    // Position 0 reports -1.
                    ActionItemHolder actionItemHolder = ((MenuItemClickListener) this.owner).host;
                    actionItemHolder.items.remove(actionItemHolder.position);
                    int removedPosition = actionItemHolder.position;
                    actionItemHolder.notifyItemRangeRemoved(removedPosition, 1);
                    int previousPosition = actionItemHolder.position - 1;
                    app.adapters.DockListListener.onItemRemoved(actionItemHolder.listener, previousPosition);
                    break;
                default:
                    // Reader loop for the connection: it reads one message per pass and dispatches
                    // on its command until the reader thread is interrupted or a read or handler
                    // throws.
                    ProtocolConnection protocolConnection = (ProtocolConnection) this.owner;
                    while (!protocolConnection.readerThread.isInterrupted()) {
                        try {
                            InputStream inputStream;
                            // The input is chosen on each pass, so the first message after the TLS
                            // branch sets tlsActive is already read from the TLS stream.
                            if (protocolConnection.tlsActive) {
                                inputStream = protocolConnection.tlsInput;
                                Objects.requireNonNull(inputStream);
                            } else {
                                inputStream = protocolConnection.input;
                            }
                            // The parse uses the peer version and length limit as they stand now.
                            // The connect-reply branch updates both, so later messages are read
                            // under the values the peer sent.
                            ProtocolMessage protocolMessageRead = ProtocolMessage.read(inputStream, protocolConnection.peerVersion, protocolConnection.peerMaxLength);
                            int command = protocolMessageRead.command;
                            switch (command) {
                                case 1163086915:
                                case 1163154007:
                                case 1497451343:
                                    // The three stream commands are ignored until the connection
                                    // is marked connected, and also when arg1 names no known local
                                    // stream.
                                    if (!protocolConnection.connected) {
                                        break;
                                    }
                                    ProtocolStream protocolStream = (ProtocolStream) protocolConnection.streams.get(protocolMessageRead.arg1);
                                    if (protocolStream == null) {
                                        break;
                                    }
                                    // Holding the stream's monitor is required for notify() below,
                                    // and it also orders these updates against other threads that
                                    // use the stream.
                                    synchronized (protocolStream) {
                                        int streamCommand = protocolMessageRead.command;
                                        if (streamCommand == 1497451343) {
                                            // Records the peer's id for this stream and wakes one
                                            // thread waiting on the stream until it is ready.
                                            protocolStream.remoteId = protocolMessageRead.arg0;
                                            protocolStream.ready.set(true);
                                            protocolStream.notify();
                                        } else if (streamCommand == 1163154007) {
                                            // Queues the payload, wakes every reader of the queue,
                                            // then acknowledges with the same command as the ready
                                            // branch, carrying this stream's local and remote ids.
                                            byte[] bArr2 = protocolMessageRead.payload;
                                            synchronized (protocolStream.queue) {
                                                protocolStream.queue.add(bArr2);
                                                protocolStream.queue.notifyAll();
                                            }
                                            protocolStream.connection.send(MessageFactory.build(1497451343, protocolStream.localId, protocolStream.remoteId, null));
                                        } else {
                                            // The remaining stream command removes the stream from
                                            // the map before closing it with true.
                                            protocolConnection.streams.remove(Integer.valueOf(protocolMessageRead.arg1));
                                            protocolStream.close(true);
                                        }
                                    }
                                    break;
                                case 1213486401:
                                    // Handled only before TLS is active and only when arg0 is 1.
                                    // The first such message is answered with a signature over its
                                    // payload; after rsaSent is set, the next one is answered with
                                    // the public key from the certificate plus the auth token.
                                    if (!protocolConnection.tlsActive && protocolMessageRead.arg0 == 1) {
                                        byte[] response;
                                        if (protocolConnection.rsaSent) {
                                            response = MessageFactory.build(1213486401, 3, 0, CryptoUtils.encodeKey((RSAPublicKey) ((X509Certificate) protocolConnection.keys.certificate).getPublicKey(), protocolConnection.authToken));
                                        } else {
                                            PrivateKey privateKey = (PrivateKey) protocolConnection.keys.privateKey;
                                            byte[] token = protocolMessageRead.payload;
                                            int[] paddingInts = CryptoUtils.PADDING_INTS;
                                            // Raw RSA with no padding, in encrypt mode with the
                                            // private key. The fixed padding prefix is fed through
                                            // update before the token, so doFinal processes prefix
                                            // and token as one block, giving a signature built by
                                            // hand.
                                            Cipher cipher = Cipher.getInstance("RSA/ECB/NoPadding");
                                            cipher.init(1, privateKey);
                                            cipher.update(CryptoUtils.SIGNATURE_PADDING);
                                            response = MessageFactory.build(1213486401, 2, 0, cipher.doFinal(token));
                                            protocolConnection.rsaSent = true;
                                        }
                                        protocolConnection.send(response);
                                    }
                                    break;
                                case 1314410051:
                                    // Stores the peer's version and maximum length, marks the
                                    // connection as connected, and wakes every thread waiting on
                                    // the connection monitor for the handshake.
                                    synchronized (protocolConnection) {
                                        protocolConnection.peerVersion = protocolMessageRead.arg0;
                                        protocolConnection.peerMaxLength = protocolMessageRead.arg1;
                                        protocolConnection.connected = true;
                                        protocolConnection.notifyAll();
                                    }
                                    break;
                                case 1397511251:
                                    // The reply is sent over the plain stream before the upgrade.
                                    // The SSL socket then wraps the existing socket, with
                                    // autoClose true, so closing it also closes the underlying
                                    // socket.
                                    protocolConnection.send(MessageFactory.build(1397511251, 16777216, 0, null));
                                    SSLSocket sSLSocket = (SSLSocket) protocolConnection.keys.getSslContext().getSocketFactory().createSocket(protocolConnection.socket, protocolConnection.host, protocolConnection.port, true);
                                    // A failed handshake throws into the catch below, ending the
                                    // loop before any TLS streams are installed.
                                    sSLSocket.startHandshake();
                                    Log.d("a", "Handshake succeeded.");
                                    // The streams and the flag are swapped under the connection
                                    // lock, so senders that take the same lock do not see
                                    // tlsActive without the TLS streams.
                                    synchronized (protocolConnection) {
                                        protocolConnection.tlsInput = sSLSocket.getInputStream();
                                        protocolConnection.tlsOutput = sSLSocket.getOutputStream();
                                        protocolConnection.tlsActive = true;
                                    }
                                    break;
                                default:
                                    // Unknown commands are logged and skipped; the loop continues.
                                    Log.e("a", String.format("Unrecognized command = 0x%x", Integer.valueOf(command)));
                                    break;
                            }
                        } catch (Exception e6) {
                            // Any failure is stored on the connection for other threads to
                            // inspect, and the break leaves the while loop, not just the switch.
                            protocolConnection.error = e6;
                            e6.printStackTrace();
                            break;
                        }
                    }
                    // Shutdown: every stream is closed, ignoring close errors, and the map is
                    // cleared. Waiters are woken, and because connected and running are set false
                    // inside the same lock, they see both flags once they reacquire it.
                    synchronized (protocolConnection) {
                        Iterator it = protocolConnection.streams.values().iterator();
                        while (it.hasNext()) {
                            try {
                                ((ProtocolStream) it.next()).close();
                            } catch (IOException unused4) {
                            }
                        }
                        protocolConnection.streams.clear();
                        protocolConnection.notifyAll();
                        protocolConnection.connected = false;
                        protocolConnection.running = false;
                    }
                    break;
            }
        } catch (Throwable thrown) {
            // Any checked exception passes through unwrapped; rethrow never returns, and its
            // return type only lets this line be written as a throw.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions from run() without wrapping them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Because of erasure, the cast to T is not checked at runtime, so the original throwable
        // itself is thrown, whatever its type.
        throw (T) thrown;
    }
}
