/*
 * Coroutine body that calls the fragment's reloadConfig with a settings JSONObject and a target
 * file. invoke builds a fresh instance through create with the given continuation, runs
 * invokeSuspend once and returns Unit.
 */
package app.ui.settings;

import dev.talbera.meldalin.features.webwidget.ConfigWebWidgetFragment;

import java.io.File;

import org.json.JSONObject;

public final class WebWidgetSaveJob extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final ConfigWebWidgetFragment fragment;
    public final JSONObject settingsJson;
    public final File targetFile;

    public WebWidgetSaveJob(ConfigWebWidgetFragment configWebWidgetFragment, JSONObject jSONObject, File file, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.fragment = configWebWidgetFragment;
        this.settingsJson = jSONObject;
        this.targetFile = file;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) obj;
        WebWidgetSaveJob job = (WebWidgetSaveJob) create(scope, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new WebWidgetSaveJob(this.fragment, this.settingsJson, this.targetFile, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        JSONObject jSONObject = this.settingsJson;
        // The file is passed only together with settings. With null settings the call becomes
        // reloadConfig(fragment, null, null), the same as in WebWidgetApplyJob, and any target
        // file is dropped.
        File file = jSONObject != null ? this.targetFile : null;
        ConfigWebWidgetFragment.reloadConfig(this.fragment, jSONObject, file);
        return kotlin.Unit.INSTANCE;
    }
}
