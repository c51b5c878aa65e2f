/*
 * Packs many unrelated callbacks into one Runnable: kind picks a branch in run(), which casts
 * target and arg to the types that branch expects and performs one action. Callers must pair each
 * kind with matching objects, because a mismatch throws ClassCastException when the task runs, not
 * when it is built. Any kind outside 0 to 26 falls into the view-removal branch.
 */
package app.tasks

import androidx.core.content.res.ResourcesCompat.FontCallback

import android.app.job.JobParameters
import android.content.ComponentName
import android.content.Context
import android.graphics.Typeface
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.work.impl.workers.ConstraintTrackingWorker
import app.actions.DispatchTask as ActionTask
import app.adapters.MenuItemClickListener as ToggleListener
import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.impl.utils.SerialExecutorImpl as SerialExecutor
import futures.Cancellation
import androidx.work.impl.utils.futures.SettableFuture
import app.input.ServerState
import androidx.work.impl.constraints.ConstraintListener
import app.logging.Logger
import app.model.ActionItem
import app.dispatch2.ForegroundMonitor
import app.dispatch2.OverlayController
import network.TcpServer
import app.picker.PickerBinding
import androidx.work.ListenableWorker
import app.search.SearchPanel
import app.tasks2.HttpApiServer
import app.tasks2.HttpResponse
import app.touch.TvWidgetView
import app.views.ViewHandler
import androidx.work.impl.StartStopToken
import androidx.work.impl.Processor as WorkProcessor
import androidx.work.impl.ExecutionListener
import androidx.work.ListenableWorker.Result.Retry as RetryResult
import java.util.Queue
import androidx.work.impl.model.WorkGenerationalId as WorkId
import androidx.work.impl.WorkLauncher
import android.app.job.JobService as JobInfoSchedulerService
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.common.util.concurrent.ListenableFuture
import com.rubensousa.dpadrecyclerview.DpadRecyclerView
import dev.talbera.meldalin.MenuLeanbackActivity
import dev.talbera.meldalin.NotLicensedActivity
import dev.talbera.meldalin.R
import dev.talbera.meldalin.fragments.RemapFragment
import dev.talbera.meldalin.services.RecentAppsService
import dev.talbera.meldalin.ui.CursorLayout
import dev.talbera.meldalin.util.SyncCoroutine
import dev.talbera.meldalin.util.SystemInfoProvider
import dev.talbera.meldalin.util.ToastUtil
import dev.talbera.meldalin.util.TvActionUtils
import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.PrintWriter
import java.net.Socket
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * target is the object acted on and arg its partner, but the roles can swap: kinds 2 and 19 both
 * run a Runnable on a serial executor with the slots reversed.
 */
class DispatchTask(val kind: Int, val target: Any?, val arg: Any?) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            0 -> { (target as FontCallback).onFontRetrieved(arg as Typeface); return }
            // Makes the layout's end button focusable and links D-pad focus both ways between it
            // and the edit text; without that button nothing changes.
            1 -> { val til = target as TextInputLayout; val eb = til.findViewById<View>(R.id.btn); if (eb != null) { eb.isFocusable = true; eb.isClickable = true; val ac = arg as TextInputEditText; ac.nextFocusRightId = R.id.btn; eb.nextFocusLeftId = ac.id }; return }
            2 -> { val r = target as Runnable; val status = arg as SerialExecutor; status.execute(r); return }
            // Detaches and re-adds the cursor view with its own window params, each step in
            // runCatching so a failed remove or add is ignored.
            3 -> { val c = target as CursorLayout; val om = arg as OverlayController; val lp = c.layoutParams as WindowManager.LayoutParams; runCatching { om.windowManager.removeView(c) }; runCatching { om.windowManager.addView(c, lp) }; return }
            // Serves one request per socket and then closes it. The query is split off at the
            // first ?, and headers are read until a blank line, keeping only Content-Length, where
            // a non-numeric value counts as 0. A body is read only for POST, PUT or PATCH, and
            // early EOF truncates it. A POST declaring 70000 bytes gets 413 without its body being
            // read. A request line with fewer than two parts gets no response, handler exceptions
            // become 500 and I/O errors drop the connection.
            4 -> { val o = target as HttpApiServer; val s = arg as Socket; try { s.use { val input = s.inputStream.buffered(); val output = s.outputStream; val requestLine = HttpApiServer.readLine(input) ?: return; val requestParts = requestLine.split(" "); if (requestParts.size < 2) return; val method = requestParts[0].uppercase(); val fullPath = requestParts[1]; val path = fullPath.substringBefore("?"); var contentLength = 0; while (true) { val line = HttpApiServer.readLine(input); if (line == null || line.isEmpty()) break; if (line.startsWith("Content-Length:", ignoreCase = true)) { contentLength = line.substringAfter(":").trim().toIntOrNull() ?: 0 } }; val hasBody = method in listOf("POST", "PUT", "PATCH"); val tooLarge = hasBody && contentLength > 65536; val body = if (contentLength > 0 && !tooLarge && hasBody) { val buffer = ByteArray(contentLength); var bytesRead = 0; while (bytesRead < contentLength) { val read = input.read(buffer, bytesRead, contentLength - bytesRead); if (read == -1) break; bytesRead += read }; String(buffer, 0, bytesRead, kotlin.text.Charsets.UTF_8) } else ""; val queryParams = if (fullPath.contains("?")) fullPath.substringAfter("?") else ""; val apiResponse = if (tooLarge) HttpResponse(413, "Payload Too Large", HttpApiServer.jsonError("Request body too large")) else try { o.handleRequest(method, path, body, queryParams) } catch (e: Exception) { HttpResponse(500, "Internal Server Error", HttpApiServer.jsonError("Internal server error: ${e.message}")) }; val bytes = apiResponse.body ?: apiResponse.text.toByteArray(kotlin.text.Charsets.UTF_8); val writer = PrintWriter(output); writer.print("HTTP/1.1 ${apiResponse.code} ${apiResponse.reason}\r\n"); writer.print("Content-Type: ${apiResponse.type}\r\n"); writer.print("Content-Length: ${bytes.size}\r\n"); writer.print("Connection: close\r\n"); writer.print("\r\n"); writer.flush(); output.write(bytes); output.flush() } } catch (e: Exception) { /* a failed connection is dropped silently */ }; return }
            // soTimeout 0 makes readLine block until a line, EOF or close arrives. Errors
            // mentioning Socket closed are not logged. The finally block always closes and
            // unregisters the socket and tells ServerState when no clients remain.
            5 -> { val sock = target as Socket; val server = arg as TcpServer; try { try { sock.soTimeout = 0; val br = BufferedReader(InputStreamReader(sock.inputStream)); while (server.running.get()) { val l = br.readLine() ?: break; TcpServer.handleCommand(l) } } catch (e: Exception) { if (e.message?.contains("Socket closed") != true) Logger.error("Error handling connection: ${e.message}", e) } } finally { try { sock.close() } catch (e: Exception) { Logger.error("Error closing socket: ${e.message}", e) }; server.clients.remove(sock); if (server.clients.isEmpty()) { ServerState.getInstance().onAllClientsDisconnected() } }; return }
            6 -> { val pb = target as PickerBinding; val v = arg as View; (pb.handler as ViewHandler).handle(v); return }
            7 -> { val ctx = target as Context; val t = arg as String; ToastUtil.showMessage(0, ctx, t); return }
            8 -> { val fgCn = target as ComponentName; fgCn.packageName; fgCn.className; val service = arg as RecentAppsService; ForegroundMonitor.onForegroundChanged(service, fgCn.packageName, fgCn.className); return }
            9 -> { val w = target as TvWidgetView; w.ready = true; val f2 = SystemInfoProvider.getInstance(w.context); f2.launch(Dispatchers.IO, block = SyncCoroutine(f2, arg as TvWidgetView, null)); return }
            // Requests a layout only while the keyboard is open; B0 runs in every case.
            10 -> { val panel = target as SearchPanel; val recyclerView = arg as DpadRecyclerView; if (panel.state.isKeyboardOpen) { recyclerView.requestLayout() }; recyclerView.B0(); return }
            // Waits for ON_CREATE before binding the back dispatcher; an observer added later
            // still receives ON_CREATE, because the lifecycle replays past events.
            11 -> { val activity = target as androidx.activity.ComponentActivity; val dispatcher = arg as androidx.activity.OnBackPressedDispatcher; activity.lifecycle.addObserver(androidx.lifecycle.LifecycleEventObserver { _, event -> if (event == androidx.lifecycle.Lifecycle.Event.ON_CREATE) dispatcher.setOnBackInvokedDispatcher(activity.onBackInvokedDispatcher) }); return }
            // Drains the queue on the calling thread, including tasks enqueued while draining; a
            // full queue throws instead of dropping the runnable.
            12 -> { val queue = target as Queue<Runnable>; val r = arg as Runnable; if (!queue.offer(r)) { throw IllegalStateException("cannot enqueue any more runnables") }; while (true) { (queue.poll() ?: break).run() }; return }
            // Hides the selected shortcut, moves it to sort index 999, writes it back to the same
            // slot and saves it, then posts a kind 28 task for this listener.
            13 -> { val toggle = target as ToggleListener; val adapter = toggle.host; val item = adapter.items[adapter.position] as app.model.ShortcutEntry; item.hidden = true; item.sortIndex = 999; adapter.items[adapter.position] = item; TvActionUtils.saveDockApp(adapter.context2, item); val runnable = ActionTask(28, toggle); (arg as Handler).post(runnable); return }
            // false tells the scheduler not to reschedule the job.
            14 -> { val ctx = target as JobInfoSchedulerService; val p = arg as JobParameters; ctx.jobFinished(p, false); return }
            // Removes the fragment only before state is saved, since commitNow after that throws;
            // other failures are swallowed.
            15 -> { val frag2 = arg as Fragment; val mainActivity = target as MenuLeanbackActivity; if (!mainActivity.supportFragmentManager.isStateSaved) { try { mainActivity.supportFragmentManager.beginTransaction().remove(frag2).commitNow() } catch (e: Exception) { } }; return }
            16 -> { val activity = target as NotLicensedActivity; val btn = arg as MaterialButton; activity.updateButton(btn, false); return }
            17 -> { val windowManager = target as WindowManager; windowManager.removeView(arg as View); return }
            // Scrolls the child's vertical center onto the list's padded center. With height 1000
            // and padding 40 top and bottom, the center is 500, so a child spanning 700 to 800
            // gives a delta of 250. Offsets within 2 dp and lists of zero height are skipped.
            18 -> { val rv = target as RecyclerView; if (rv.getHeight() != 0) { val chl = (rv.getPaddingTop() + (rv.getHeight() - rv.getPaddingBottom())) / 2; val delta = ((arg as View).getTop() + arg.getBottom()) / 2 - chl; val threshold = (2 * rv.resources.getDisplayMetrics().density).toInt(); if (abs(delta.toDouble()) > threshold && rv.canScrollVertically(if (delta > 0) 1 else -1)) { rv.smoothScrollBy(0, delta) } }; return }
            19 -> { val r = arg as Runnable; val status = target as SerialExecutor; status.execute(r); return }
            // needsReschedule is false for every listener, and the whole list is notified under
            // its own lock.
            20 -> { val listeners = target as List<ExecutionListener>; val id = arg as WorkId; synchronized(listeners) { for (listener in listeners) { listener.onExecuted(id, false) } }; return }
            // Only a cancelled runner affects the future; any other outcome leaves it untouched.
            21 -> { val runner = target as ListenableFuture<*>; val task = arg as SettableFuture<*>; if (runner.isCancelled) { task.cancel(true) }; return }
            22 -> { val launcher = target as WorkLauncher; val token = arg as StartStopToken; launcher.stopWork(token, 3); return }
            23 -> { val listenersList = target as List<ConstraintListener<Any?>>; val tracker = arg as ConstraintTracker<Any?>; for (listener in listenersList) { listener.onConstraintChanged(tracker.state) }; return }
            // The settable future mirrors the worker's foreground-info future, including failure
            // or cancellation.
            24 -> { val worker = target as ListenableWorker; val task2 = arg as SettableFuture<Any?>; task2.setFuture(worker.foregroundInfoAsync); return }
            // Sizes the view against its parent, or against itself when there is no parent:
            // landscape takes 35% by 95%, so 1920x1080 gives 672x1026, and portrait takes 80% by
            // 70%. A view without layout params is left unchanged.
            25 -> { val viewGroup = target as ViewGroup?; val v2 = arg as View; val w2 = viewGroup?.width ?: v2.width; val h2 = viewGroup?.height ?: v2.height; val isLand = w2 > h2; val wf = if (isLand) 0.35 else 0.8; val hf = if (isLand) 0.95 else 0.7; val lp = v2.layoutParams; if (lp != null) { lp.width = (w2 * wf).toInt(); lp.height = (h2 * hf).toInt(); if (lp is FrameLayout.LayoutParams) { lp.gravity = 8388629 }; v2.layoutParams = lp }; return }
            // Under the future's lock, a cancelled inner result becomes Result.retry(); otherwise
            // the outer future follows the inner one.
            26 -> { val future = target as SettableFuture<ListenableWorker.Result>; val innerFuture = arg as ListenableFuture<ListenableWorker.Result>; synchronized(future) { if (innerFuture.isCancelled) { future.set(ListenableWorker.Result.retry()) } else { future.setFuture(innerFuture) } }; return }
            else -> { val child = target as View; child.visibility = View.GONE; (child.parent as? ViewGroup)?.removeView(child); val fr = arg as RemapFragment; if (fr.overlayView == child) { fr.overlayView = null }; return }
        }
    }
}
