/*
 * Receives the results of two document pickers and of an icon chooser for the web widget setup
 * screen. For a picker result, kind selects the job: 0 imports a single HTML page and any other
 * value unpacks a web archive. Each job runs in a coroutine on the IO dispatcher within the
 * fragment's lifecycle coroutine scope. A fragment result instead copies its chosen icon into the
 * view model's urlState, whatever kind is.
 */
package app.ui.settings;

import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;
import androidx.lifecycle.LifecycleCoroutineScopeImpl;
import androidx.lifecycle.h0_2;

import dev.talbera.meldalin.features.webwidget.ConfigWebWidgetFragment;

import androidx.activity.result.ActivityResultCallback;
import app.coroutines.CoroutineLauncher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.CoroutineDispatcher;

public final class IconPickerCallback implements ActivityResultCallback, FragmentResultListener {
    public final int kind;
    public final ConfigWebWidgetFragment fragment;
    public IconPickerCallback(ConfigWebWidgetFragment configWebWidgetFragment, int i) {
        this.kind = i;
        this.fragment = configWebWidgetFragment;
    }

    @Override
    public void onActivityResult(Object object) {
        int n = this.kind;
        ConfigWebWidgetFragment configWebWidgetFragment = this.fragment;
        Uri uri = (Uri) object;
        switch (n) {
            case 0:
                // A null Uri, as when the picker is closed without a choice, starts no job.
                if (uri != null) {
                    androidx.lifecycle.LifecycleCoroutineScope coroutineScope = h0_2.g(configWebWidgetFragment);
                    CoroutineDispatcher dispatcher = Dispatchers.getDefault();
                    // The IO dispatcher keeps the job's file access off the main thread.
                    CoroutineLauncher.launch(coroutineScope, Dispatchers.getIO(), new ImportIndexHtml(configWebWidgetFragment, uri, null), 2);
                }
                break;
            default:
                if (uri != null) {
                    androidx.lifecycle.LifecycleCoroutineScope coroutineScope2 = h0_2.g(configWebWidgetFragment);
                    CoroutineDispatcher dispatcher2 = Dispatchers.getDefault();
                    CoroutineLauncher.launch(coroutineScope2, Dispatchers.getIO(), new UnzipWebArchive(configWebWidgetFragment, uri, null), 2);
                }
        }
    }

    @Override
    public void onFragmentResult(String key, Bundle bundle) {
        // A bundle without a "chosen_icon" string leaves urlState unchanged.
        String string = bundle.getString("chosen_icon");
        if (string != null) {
            MutableStateFlow value = this.fragment.getViewModel().urlState;
            value.getClass();
            value.setValue(string);
        }
    }
}
