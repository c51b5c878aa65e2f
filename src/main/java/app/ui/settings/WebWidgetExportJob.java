package app.ui.settings;

import android.content.Context;

import dev.talbera.meldalin.features.webwidget.ConfigWebWidgetFragment;

import java.io.File;

/**
 * Coroutine body of the widget's export (WebWidgetClickHandler, id 0): packs the widget's folder
 * into the chosen zip file through zipWebFolder, which then reports the result on the main thread.
 */
public final class WebWidgetExportJob extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final ConfigWebWidgetFragment fragment;
    public final File folder;
    public final File zipFile;
    public final Context context;
    private int state;

    public WebWidgetExportJob(ConfigWebWidgetFragment fragment, File folder, File zipFile, Context context, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.fragment = fragment;
        this.folder = folder;
        this.zipFile = zipFile;
        this.context = context;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((WebWidgetExportJob) create(obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new WebWidgetExportJob(this.fragment, this.folder, this.zipFile, this.context, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        android.support.v4.media.session.a_2.Q(obj);
        if (this.state == 0) {
            this.state = 1;
            Object result = ZipWebFolderKt.zipWebFolder(this.fragment, this.folder, this.zipFile, this.context, this);
            if (result == kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return result;
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
