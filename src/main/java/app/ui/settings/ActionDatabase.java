package app.ui.settings;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import org.json.JSONObject;

import dev.talbera.meldalin.features.webwidget.ConfigWebWidgetFragment;

/**
 * Loads the settings of the widget's page folder (FieldBinder starts it on the IO dispatcher when the
 * form shows a stored folder): its config.json, or null when it has none or it can't be read, becomes
 * the fragment's config on the main thread (WebWidgetSaveJob), as after an import.
 */
public final class ActionDatabase extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String folderPath;
    public final ConfigWebWidgetFragment fragment;

    public ActionDatabase(String folderPath, ConfigWebWidgetFragment fragment, Continuation continuation) {
        super(2, continuation);
        this.folderPath = folderPath;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ActionDatabase) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        return new ActionDatabase(this.folderPath, this.fragment, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        File folder = new File(this.folderPath);
        File configFile = new File(folder, "config.json");
        JSONObject json = null;
        if (configFile.exists()) {
            try {
                json = new JSONObject(new String(Files.readAllBytes(configFile.toPath()), StandardCharsets.UTF_8));
            } catch (Exception ignored) {
                // An unreadable config leaves the page without settings.
            }
        }
        CoroutineScope scope = androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(this.fragment);
        BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new WebWidgetSaveJob(this.fragment, json, folder, null));
        return Unit.INSTANCE;
    }
}
