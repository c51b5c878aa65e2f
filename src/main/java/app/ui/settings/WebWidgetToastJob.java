package app.ui.settings;

import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import dev.talbera.meldalin.features.webwidget.ConfigWebWidgetFragment;

/**
 * Coroutine body that shows the export result toast.
 */
public final class WebWidgetToastJob extends k4.i_2 implements s4.p_2 {
    public final boolean isJsonConfig;
    public final ConfigWebWidgetFragment fragment;
    public final String fileNameForDialog;
    public final Context context;

    public WebWidgetToastJob(boolean z7, ConfigWebWidgetFragment configWebWidgetFragment, String str, Context context, i4.c_2 continuation) {
        super(2, continuation);
        this.isJsonConfig = z7;
        this.fragment = configWebWidgetFragment;
        this.fileNameForDialog = str;
        this.context = context;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        D4.w_2 scope = (D4.w_2) obj;
        WebWidgetToastJob job = (WebWidgetToastJob) m((i4.c_2) obj2, scope);
        e4.n_2 unit = e4.n_2.a;
        job.o(unit);
        return unit;
    }

    @Override
    public final i4.c_2 m(i4.c_2 continuation, Object obj) {
        return new WebWidgetToastJob(this.isJsonConfig, this.fragment, this.fileNameForDialog, this.context, continuation);
    }

    @Override
    public final Object o(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        Fragment fragment = this.fragment;
        // For a JSON config the message is followed by a newline and the file name; otherwise a
        // fixed message is shown.
        String string = this.isJsonConfig ? u.e_2.c(fragment.getString(2132084848), "\n").append(this.fileNameForDialog).toString() : fragment.getString(2132084847);
        Toast.makeText(this.context, string, 1).show();
        return e4.n_2.a;
    }
}
