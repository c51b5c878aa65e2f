/*
 * Runs the action of one entry in the popup menu that MenuLongClickListener builds. It first
 * dismisses the host's popup and then branches on the entry's pressType. 0 removes the item and
 * requests uninstalling its package, 1 opens the app details settings, 2 fades in the badge on the
 * anchor view, 3 launches the item's own intent, 4 runs a DispatchTask on a new thread and 5 asks
 * AdbLibService to force-stop the package. Any other value only dismisses. The host fields
 * position, selectedItem and anchorView must already hold what the long press stored.
 */
package app.adapters;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import app.model.KeyPressState;
import app.model.ShortcutEntry;
import app.tasks.DispatchTask;
import dev.talbera.meldalin.R;
import dev.talbera.meldalin.services.AdbLibService;

public final class MenuItemClickListener implements View.OnClickListener {
    public final ActionItemHolder host;
    public final KeyPressState entry;

    public MenuItemClickListener(ActionItemHolder host, KeyPressState entry) {
        this.host = host;
        this.entry = entry;
    }

    @Override
    public final void onClick(View view) {
        ActionItemHolder host = this.host;
        host.popupWindow.dismiss();
        int pressType = entry.pressType;
        if (pressType == 0) {
            // The entry at host.position is dropped and the removal notified before the uninstall
            // screen opens.
            host.items.remove(host.position);
            int position = host.position;
            host.notifyItemRangeRemoved(position, 1);
            Intent intent = new Intent("android.intent.action.DELETE");
            intent.setData(Uri.parse("package:" + host.selectedItem.packageName));
            // 268435456 is FLAG_ACTIVITY_NEW_TASK, which lets an activity start from a context
            // that may not be an Activity.
            intent.setFlags(268435456);
            host.context2.startActivity(intent);
            return;
        }
        if (pressType == 1) {
            host.dialog.dismiss();
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.parse("package:" + host.selectedItem.packageName));
            intent.setFlags(268435456);
            host.context2.startActivity(intent);
            return;
        }
        if (pressType == 2) {
            Animation animationLoadAnimation = AnimationUtils.loadAnimation(host.context2, R.anim.abc_fade_in);
            ImageView view1 = (ImageView) host.anchorView.findViewById(R.id.action_badge);
            view1.setVisibility(View.VISIBLE);
            view1.startAnimation(animationLoadAnimation);
            host.animate = true;
            host.focusable = true;
            return;
        }
        if (pressType != 3) {
            if (pressType != 4) {
                if (pressType != 5) {
                    return;
                }
                Intent intent = new Intent(host.context2, AdbLibService.class);
                intent.setAction("dev.example.meldalin.RUN_COMMAND");
                intent.putExtra("command", "am force-stop " + host.selectedItem.packageName);
                host.context2.startService(intent);
                return;
            }
            // new Handler() binds to the calling thread's Looper and is passed to the DispatchTask
            // run on the worker thread.
            Handler handler = new Handler();
            DispatchTask runnable = new DispatchTask(13, this, handler);
            new Thread(runnable).start();
            return;
        }
        host.dialog.dismiss();
        ShortcutEntry item = host.selectedItem;
        Intent intent2 = item.intent;
        intent2.addFlags(268435456);
        host.context2.startActivity(intent2);
    }
}
