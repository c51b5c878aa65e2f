/*
 * Writes a value from a settings control into SharedPreferences as strings, with the variant
 * choosing the keys and the format. It returns Unit so it can serve as a Kotlin Function1. Several
 * variants write the same value to paired right and left keys in one apply.
 */
package app.settings;

import android.content.SharedPreferences;
import android.graphics.Color;

import java.util.Arrays;

public final class ColorPrefSetter implements kotlin.jvm.functions.Function1 {
    public final int variant;
    public final SharedPreferences prefs;

    public ColorPrefSetter(SharedPreferences sharedPreferences, int variant) {
        this.variant = variant;
        this.prefs = sharedPreferences;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                // Expects a Float and truncates it, so 7.9 is stored as "7".
                String str = String.valueOf((int) ((Float) obj).floatValue());
                SharedPreferences.Editor editorEdit = this.prefs.edit();
                editorEdit.putString("rounded_corners_right_key", str);
                editorEdit.putString("rounded_corners_left_key", str);
                editorEdit.apply();
                return kotlin.Unit.INSTANCE;
            case 1:
                // Formats all eight hex digits, alpha first. A negative int such as 0x80FF0000
                // prints as "#80FF0000" because %X treats the Integer's bits as unsigned.
                String str2 = String.format("#%08X", Arrays.copyOf(new Object[]{Integer.valueOf(((Integer) obj).intValue())}, 1));
                SharedPreferences.Editor editorEdit2 = this.prefs.edit();
                editorEdit2.putString("text_color_right_key", str2);
                editorEdit2.putString("text_color_left_key", str2);
                editorEdit2.apply();
                return kotlin.Unit.INSTANCE;
            case 2:
                String str3 = String.format("#%08X", Arrays.copyOf(new Object[]{Integer.valueOf(((Integer) obj).intValue())}, 1));
                SharedPreferences.Editor editorEdit3 = this.prefs.edit();
                editorEdit3.putString("icon_color_key", str3);
                editorEdit3.apply();
                return kotlin.Unit.INSTANCE;
            default:
                int iIntValue = ((Integer) obj).intValue();
                // The alpha is split off as a fraction from 0 to 1, and the color is kept as
                // "#RRGGBB". For example, 0x80336699 gives "#336699" and 128/255, which is stored
                // as "0.5019608".
                float f = Color.alpha(iIntValue) / 255.0f;
                String str4 = String.format("#%02X%02X%02X", Arrays.copyOf(new Object[]{Integer.valueOf(Color.red(iIntValue)), Integer.valueOf(Color.green(iIntValue)), Integer.valueOf(Color.blue(iIntValue))}, 3));
                SharedPreferences.Editor editorEdit4 = this.prefs.edit();
                editorEdit4.putString("background_color_right_key", str4);
                editorEdit4.putString("background_alpha_right_key", String.valueOf(f));
                editorEdit4.putString("background_color_left_key", str4);
                editorEdit4.putString("background_alpha_left_key", String.valueOf(f));
                // Both sides, with their color and alpha, are committed in a single apply.
                editorEdit4.apply();
                return kotlin.Unit.INSTANCE;
        }
    }
}
