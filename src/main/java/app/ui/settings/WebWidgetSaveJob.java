package app.ui.settings;

import dev.talbera.meldalin.features.webwidget.ConfigWebWidgetFragment;

import java.io.File;

import org.json.JSONObject;

/**
 * Coroutine body that reloads the config from settingsJson and targetFile.
 */
public final class WebWidgetSaveJob extends k4.i_2 implements s4.p_2 {
    public final ConfigWebWidgetFragment fragment;
    public final JSONObject settingsJson;
    public final File targetFile;

    public WebWidgetSaveJob(ConfigWebWidgetFragment configWebWidgetFragment, JSONObject jSONObject, File file, i4.c_2 continuation) {
        super(2, continuation);
        this.fragment = configWebWidgetFragment;
        this.settingsJson = jSONObject;
        this.targetFile = file;
    }

    @Override
    public final Object h(Object obj, Object obj2) {
        D4.w_2 scope = (D4.w_2) obj;
        WebWidgetSaveJob job = (WebWidgetSaveJob) m((i4.c_2) obj2, scope);
        e4.n_2 unit = e4.n_2.a;
        job.o(unit);
        return unit;
    }

    @Override
    public final i4.c_2 m(i4.c_2 continuation, Object obj) {
        return new WebWidgetSaveJob(this.fragment, this.settingsJson, this.targetFile, continuation);
    }

    @Override
    public final Object o(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        JSONObject jSONObject = this.settingsJson;
        // With no JSON the file is dropped too, so reloadConfig never gets a file without its
        // JSON.
        File file = jSONObject != null ? this.targetFile : null;
        ConfigWebWidgetFragment.reloadConfig(this.fragment, jSONObject, file);
        return e4.n_2.a;
    }
}
