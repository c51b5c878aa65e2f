/*
 * Keeps WeatherWidget.fetchForecast's locals, including a File and a Gson instance, across
 * suspension. invokeSuspend saves the result, sets label's top bit to mark a resumption, and calls
 * fetchForecast again with this object.
 */
package app.touch;

import com.google.gson.Gson;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.io.File;

public final class LoadSettingsContinuation extends ContinuationImpl {
    public WeatherWidget L$0;
    public String L$1;
    public File L$2;
    public Gson L$3;
    public Object result;
    public int label;
    public final WeatherWidget this$0;

    public LoadSettingsContinuation(WeatherWidget weatherWidget, kotlin.coroutines.Continuation continuationImpl) {
        super(continuationImpl);
        this.this$0 = weatherWidget;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return WeatherWidget.fetchForecast(this.this$0, null, this);
    }
}
