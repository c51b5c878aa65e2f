package app.config.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The typed extras of the intent action (SettingsViewModel.extraTypes, as the form's save puts
 * them): numbers and lists are trimmed and parsed; a list with one bad item, an out-of-range
 * number or a non-"true"/"false" boolean is rejected whole; an unparsable number is stored as a
 * null extra; char lists are not trimmed and string lists keep their spaces.
 */
@RunWith(RobolectricTestRunner.class)
public class IntentExtraTypesTest {
    @Test
    public void parsesEachTypeAsTheFormSavesIt() {
        Intent intent = new Intent();
        new IntExtraType().putValueExtra(intent, "int", " 7 ");
        new IntExtraType().putValueExtra(intent, "bad_int", "seven");
        new IntArrayExtraType().putValueExtra(intent, "ints", " 1 , 2 ");
        new IntArrayExtraType().putValueExtra(intent, "big_ints", "1,2147483648");
        new BasicExtraType(0).putValueExtra(intent, "bools", "true, false");
        new BasicExtraType(0).putValueExtra(intent, "bad_bools", "true,True");
        new BasicExtraType(1).putValueExtra(intent, "chars", "a,b");
        new BasicExtraType(1).putValueExtra(intent, "spaced_chars", "a, b");
        new BasicExtraType(3).putValueExtra(intent, "strings", "x, y");
        new BasicExtraType(4).putValueExtra(intent, "string", " as typed ");

        assertEquals(7, intent.getIntExtra("int", -1));
        assertTrue(intent.hasExtra("bad_int"));
        assertNull(intent.getExtras().get("bad_int"));
        assertArrayEquals(new int[]{1, 2}, intent.getIntArrayExtra("ints"));
        assertNull(intent.getIntArrayExtra("big_ints"));
        assertTrue(java.util.Arrays.equals(new boolean[]{true, false}, intent.getBooleanArrayExtra("bools")));
        assertNull(intent.getBooleanArrayExtra("bad_bools"));
        assertArrayEquals(new char[]{'a', 'b'}, intent.getCharArrayExtra("chars"));
        assertNull(intent.getCharArrayExtra("spaced_chars"));
        assertArrayEquals(new String[]{"x", " y"}, intent.getStringArrayExtra("strings"));
        assertEquals(" as typed ", intent.getStringExtra("string"));
    }
}
