/*
 * Gathers unrelated helpers: cursor column lookup, conversion of stored integer codes into the
 * numbering named in the error messages (BackoffPolicy, NetworkType, OutOfQuotaPolicy, State),
 * Gson type canonicalization, navigation controller lookup, Shizuku readiness checks and command
 * launching, byte and colour formatting, and a database-backed list of command icons. The X.500
 * name helpers are the most connected group: addRdnToList splits a "type=value" pair with
 * readDnComponent and unescapeValue, appendAttribute writes a pair back through encodeDnValue, and
 * getNormalizedName builds a comparison key on top of encodeDnValue. isShizukuReady reads the
 * shared ShizukuClient.binder and asks for permission only after the binder answers a ping. The
 * public static flag enabled is the only field, b and c are the only instance methods, and
 * sneakyThrow lets addSuppressedCompat and deserializeUriSet rethrow any failure unchecked.
 */
package app.util2;


import app.text.StringUtils2;

import kotlinx.coroutines.Deferred;
import kotlin.NoWhenBranchMatchedException;

import androidx.core.content.ContextCompat;

import app.resources.DimenUtils;
import messages.ResolverTask;

import com.mikepenz.iconics.IconicsDrawable;

import androidx.core.graphics.drawable.DrawableCompat;

import org.bouncycastle.util.encoders.Hex;

import org.bouncycastle.util.Strings;

import app.logging.AppLogger;

import timber.log.Timber;

import shizuku.ShizukuClient;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1String;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1UniversalString;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;
import android.util.Property;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioGroup;

import androidx.datastore.preferences.protobuf.ByteString;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.internal.$Gson$Types;
import com.google.gson.reflect.TypeToken;

import actiondb.CommandDao;

import app.entity.AdbCommandEntity;

import dev.talbera.meldalin.data.db.AppDatabase;
import dev.talbera.meldalin.data.db.AppDatabase_Impl;
import dev.talbera.meldalin.util.DbQueryDispatcher;

import app.collections.CollectionUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.Vector;

import app.data.support.DataClassSupport;

import org.bouncycastle.asn1.x500.style.X500NameTokenizer;
import org.bouncycastle.asn1.x500.X500NameStyle;

import org.bouncycastle.asn1.x500.AttributeTypeAndValue;

import app.surface.DrawableUtils;
import org.bouncycastle.asn1.x500.X500NameBuilder;

import futures.LoadingCoroutine;
import futures.ResultHolder;
import futures.WidgetConfigApplier;

import util.arrays.Checks;

import app.util3.StringBuilderHelper;

import platform.PlatformVersion;

import reflect.SuppressedMethodHolder;

import builders.HashMapBuilder;
import builders.HashSetBuilder;

import androidx.work.Constraints.ContentUriTrigger;

import androidx.navigation.NavController;

import androidx.core.app.ActivityCompat;

import dbutil.DbRunner;

import app.model.ActionItem;

public abstract class AppUtils {
    public static boolean enabled;

    /**
     * Resolves a column by its exact name, then by the name wrapped in backquotes, and on API 25
     * or lower by a suffix match. The result is always a valid index, because every failed path
     * ends in an IllegalArgumentException whose message lists the cursor's columns.
     */
    public static final int getColumnIndexOrThrow(Cursor c, String str) {
        Checks.checkNotNullParameter(c, "c");
        int columnIndex = c.getColumnIndex(str);
        if (columnIndex < 0) {
            int columnIndex2 = c.getColumnIndex("`" + str + '`');
            if (columnIndex2 >= 0) {
                columnIndex = columnIndex2;
            } else {
                columnIndex = -1;
                // On API 25 and lower, also accept a column name qualified with a prefix
                if (Build.VERSION.SDK_INT <= 25 && str.length() != 0) {
                    String[] columnNames = c.getColumnNames();
                    Checks.checkNotNull(columnNames);
                    // A qualified name must end in ".name", or in ".name`" when it starts with a
                    // backquote, and the length check leaves room for at least a one-character
                    // prefix plus the dot. For "id", the column "user.id" matches (7 ≥ 4 and it
                    // ends in ".id"), while "uid" does not. The first match wins.
                    String str2 = '.' + str;
                    String str3 = "." + str + '`';
                    int length = columnNames.length;
                    int i2 = 0;
                    while (i2 < length) {
                        String str4 = columnNames[i2];
                        if (str4.length() >= str.length() + 2 && (StringUtils2.endsWith(str4, str2, false) || (str4.charAt(0) == '`' && StringUtils2.endsWith(str4, str3, false)))) {
                            columnIndex = i2;
                            break;
                        }
                        i2++;
                    }
                }
            }
        }
        if (columnIndex >= 0) {
            return columnIndex;
        }
        // Collecting names only serves the error message. If collecting fails, the text stays
        // "unknown" and the exception is still thrown. Names are joined with ", " and each one
        // passes through DrawableUtils.appendEscaped.
        String availableColumns = "unknown";
        try {
            String[] columnNames2 = c.getColumnNames();
            Checks.checkNotNullExpressionValue(columnNames2, "getColumnNames(...)");
            StringBuilder sb = new StringBuilder();
            sb.append((CharSequence) "");
            int i4 = 0;
            int length2 = columnNames2.length;
            int i5 = 0;
            while (i4 < length2) {
                String str5 = columnNames2[i4];
                i5++;
                if (i5 > 1) {
                    sb.append((CharSequence) ", ");
                }
                DrawableUtils.appendEscaped(sb, str5, null);
                i4++;
            }
            sb.append((CharSequence) "");
            availableColumns = sb.toString();
        } catch (Exception e) {
            Log.d("RoomCursorUtil", "Cannot collect column names for debug purposes", e);
        }
        throw new IllegalArgumentException(DimenUtils.joinMessage("column '", str, "' does not exist. Available columns: ", availableColumns));
    }

    /**
     * Null hashes to 0 and an empty array to 1. Otherwise the seed is length + 1, and bytes are
     * folded from last to first as h = h * 257 XOR b, with b sign-extended and overflow wrapping.
     * For {1}: seed 2, then 2 * 257 ^ 1 = 515.
     */
    public static int hashBytes(byte[] bArr) {
        if (bArr == null) {
            return 0;
        }
        int length = bArr.length;
        int i2 = length + 1;
        while (true) {
            length--;
            if (length < 0) {
                return i2;
            }
            i2 = (i2 * 257) ^ bArr[length];
        }
    }

    /**
     * Maps stored codes 0 and 1 to 1 and 2; any other code throws IllegalArgumentException naming
     * the code. toNetworkType, toOutOfQuotaPolicy and toWorkState use the same shift-by-one scheme
     * over their own ranges.
     */
    public static final int toBackoffPolicy(int i2) {
        if (i2 == 0) {
            return 1;
        }
        if (i2 != 1) {
            throw new IllegalArgumentException(DimenUtils.formatError(i2, "Could not convert ", " to BackoffPolicy"));
        }
        return 2;
    }

    public static final int toNetworkType(int i2) {
        if (i2 == 0) {
            return 1;
        }
        if (i2 == 1) {
            return 2;
        }
        if (i2 == 2) {
            return 3;
        }
        if (i2 == 3) {
            return 4;
        }
        if (i2 == 4) {
            return 5;
        }
        // Code 5 is accepted only on API 30 and above. On older releases it falls through to the
        // exception like any unknown code.
        if (Build.VERSION.SDK_INT >= 30 && i2 == 5) {
            return 6;
        }
        throw new IllegalArgumentException(DimenUtils.formatError(i2, "Could not convert ", " to NetworkType"));
    }

    public static final int toOutOfQuotaPolicy(int i2) {
        if (i2 == 0) {
            return 1;
        }
        if (i2 != 1) {
            throw new IllegalArgumentException(DimenUtils.formatError(i2, "Could not convert ", " to OutOfQuotaPolicy"));
        }
        return 2;
    }

    /**
     * Accepts 0 through 5 and returns 1 through 6, so 3 becomes 4; anything else throws.
     */
    public static final int toWorkState(int i2) {
        if (i2 == 0) {
            return 1;
        }
        if (i2 == 1) {
            return 2;
        }
        if (i2 == 2) {
            return 3;
        }
        if (i2 == 3) {
            return 4;
        }
        if (i2 == 4) {
            return 5;
        }
        if (i2 == 5) {
            return 6;
        }
        throw new IllegalArgumentException(DimenUtils.formatError(i2, "Could not convert ", " to State"));
    }

    /**
     * True only when every bit of the mask is set in the event source, so a combined mask needs
     * all of its bits, not just one.
     */
    public static boolean hasSource(MotionEvent motionEvent, int i2) {
        return (motionEvent.getSource() & i2) == i2;
    }

    /**
     * Matches only content URIs whose authority is exactly "media"; a null URI gives false.
     */
    public static boolean isMediaContentUri(Uri uri) {
        return uri != null && "content".equals(uri.getScheme()) && "media".equals(uri.getAuthority());
    }

    /**
     * The binder must exist and answer a ping before permission is checked. Any exception along
     * the way yields false instead of propagating.
     */
    public static boolean isShizukuReady() {
        try {
            IBinder iBinder = ShizukuClient.binder;
            boolean alive = iBinder != null && iBinder.pingBinder();
            if (alive) {
                return isShizukuPermissionGranted();
            }
            return false;
        } catch (Exception unused) {
            return false;
        }
    }

    /**
     * Throws unless a token exists and further tokens remain exactly when expectMore says so.
     * Calling it with true and then false therefore accepts exactly two tokens and rejects a
     * missing value or an extra separator.
     */
    public static String readDnComponent(X500NameTokenizer tokenizer, boolean expectMore) {
        String strNextToken = tokenizer.nextToken();
        if (strNextToken == null || tokenizer.hasMoreTokens() != expectMore) {
            throw new IllegalArgumentException("badly formatted directory string");
        }
        return strNextToken;
    }

    /**
     * Non-parameterized types are returned as given. For a parameterized type, each wildcard
     * argument is replaced by its first upper bound and every argument is canonicalized
     * recursively. So List<? extends Number> becomes List<Number>, and Map<String, ? super
     * Integer> becomes Map<String, Object>.
     */
    public static final Type canonicalizeType(Type type) {
        TypeToken typeToken;
        if (!(type instanceof ParameterizedType)) {
            return type;
        }
        ParameterizedType safeType = (ParameterizedType) type;
        Type[] actualTypeArguments = safeType.getActualTypeArguments();
        ArrayList arrayList = new ArrayList(actualTypeArguments.length);
        int length = actualTypeArguments.length;
        int i2 = 0;
        while (i2 < length) {
            Type type2 = actualTypeArguments[i2];
            if (type2 instanceof WildcardType) {
                type2 = ((WildcardType) type2).getUpperBounds()[0];
            }
            arrayList.add(type2);
            i2++;
        }
        ArrayList arrayList2 = new ArrayList(CollectionUtils.collectionSizeOrDefault(arrayList, 10));
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            arrayList2.add(canonicalizeType((Type) it.next()));
        }
        Type[] typeArr = (Type[]) arrayList2.toArray(new Type[0]);
        Type rawType = safeType.getRawType();
        Type[] typeArguments = (Type[]) Arrays.copyOf(typeArr, typeArr.length);
        Objects.requireNonNull(rawType);
        Objects.requireNonNull(typeArguments);
        // The rebuilt type is validated before TypeToken.getParameterized. The raw type must be a
        // Class and the argument count must match its type parameters. A non-static inner class is
        // refused because no owner type is passed, and each argument's raw class must be
        // assignable to every bound's raw class. Any failure throws IllegalArgumentException.
        if (!(rawType instanceof Class)) {
            throw new IllegalArgumentException("rawType must be of type Class, but was " + rawType);
        }
        Class cls = (Class) rawType;
        TypeVariable[] typeParameters = cls.getTypeParameters();
        int length2 = typeParameters.length;
        int length3 = typeArguments.length;
        if (length3 != length2) {
            throw new IllegalArgumentException(cls.getName() + " requires " + length2 + " type arguments, but got " + length3);
        }
        // With zero type arguments, the plain class token is used.
        if (typeArguments.length == 0) {
            typeToken = TypeToken.get(cls);
        } else {
            if ((rawType instanceof Class) && !Modifier.isStatic(((Class) rawType).getModifiers()) && ((Class) rawType).getDeclaringClass() != null) {
                throw new IllegalArgumentException("Raw type " + cls.getName() + " is not supported because it requires specifying an owner type");
            }
            for (int i3 = 0; i3 < length2; i3++) {
                Type type3 = typeArguments[i3];
                Objects.requireNonNull(type3, "Type argument must not be null");
                Class argumentClass = $Gson$Types.getRawType(type3);
                TypeVariable typeVariable = typeParameters[i3];
                for (Type type4 : typeVariable.getBounds()) {
                    if (!$Gson$Types.getRawType(type4).isAssignableFrom(argumentClass)) {
                        throw new IllegalArgumentException("Type argument " + type3 + " does not satisfy bounds for type variable " + typeVariable + " declared by " + rawType);
                    }
                }
            }
            typeToken = TypeToken.getParameterized(cls, typeArguments);
        }
        return typeToken.getType();
    }

    /**
     * Calls check only when the id differs from the current selection, so an already checked
     * button is not checked again.
     */
    public static void checkRadioButton(RadioGroup radioGroup, int i2) {
        if (i2 != radioGroup.getCheckedRadioButtonId()) {
            radioGroup.check(i2);
        }
    }

    public static Set singletonSet(Object obj) {
        Set setSingleton = Collections.singleton(obj);
        Checks.checkNotNullExpressionValue(setSingleton, "singleton(...)");
        return setSingleton;
    }

    public static void setDrawableTint(Drawable drawable, int i2) {
        DrawableCompat.setTint(drawable, i2);
    }

    /**
     * Passes the value through DataClassSupport.requireValid and StringBuilderHelper.decrement. It
     * then returns that result unchanged when it is 0 to 5, since each nested branch sets i3 to
     * the very number it tested. Any other result throws NoWhenBranchMatchedException.
     */
    public static final int toStateValue(int i2) {
        DataClassSupport.requireValid(i2, "state");
        int stateIndex = StringBuilderHelper.decrement(i2);
        if (stateIndex != 0) {
            int i3 = 1;
            if (stateIndex != 1) {
                i3 = 2;
                if (stateIndex != 2) {
                    i3 = 3;
                    if (stateIndex != 3) {
                        i3 = 4;
                        if (stateIndex != 4) {
                            if (stateIndex == 5) {
                                return 5;
                            }
                            throw new NoWhenBranchMatchedException();
                        }
                    }
                }
            }
            return i3;
        }
        return 0;
    }

    /**
     * Undoes backslash escaping of the kind encodeDnValue produces. Empty input is returned as is,
     * and input with no backslash or quote is only trimmed. Otherwise one pass runs over the
     * string: a backslash outside quotes escapes the next character, an unescaped quote toggles
     * quoting and is dropped, spaces before any other character are skipped, and an escaped pair
     * of hex digits becomes one char.
     */
    public static String unescapeValue(String str) {
        if (str.length() == 0) {
            return str;
        }
        if (str.indexOf(92) < 0 && str.indexOf(34) < 0) {
            return str.trim();
        }
        StringBuffer stringBuffer = new StringBuffer(str.length());
        int i2;
        // A leading "\#" stays escaped in the output, so the value still reads as text rather than
        // as the '#' hex form.
        if (str.charAt(0) == '\\' && str.charAt(1) == '#') {
            stringBuffer.append("\\#");
            i2 = 2;
        } else {
            i2 = 0;
        }
        boolean escaped = false;
        int lastEscaped = 0;
        boolean quoted = false;
        boolean nonWhiteSpaceEncountered = false;
        char hex1 = 0;
        while (i2 != str.length()) {
            char cCharAt = str.charAt(i2);
            if (cCharAt != ' ') {
                nonWhiteSpaceEncountered = true;
            }
            if (cCharAt == '\"') {
                if (!escaped) {
                    quoted = !quoted;
                } else {
                    stringBuffer.append(cCharAt);
                    escaped = false;
                }
            } else if (cCharAt == '\\' && !escaped && !quoted) {
                lastEscaped = stringBuffer.length();
                escaped = true;
            } else if (cCharAt != ' ' || escaped || nonWhiteSpaceEncountered) {
                // After a backslash, a hex digit is held in hex1 until its partner arrives. For
                // "\4a" the pair gives 4 * 16 + 10 = 74, the char 'J'. A backslash before a
                // non-hex character simply emits that character.
                if (!escaped || !(('0' <= cCharAt && cCharAt <= '9') || (('a' <= cCharAt && cCharAt <= 'f') || ('A' <= cCharAt && cCharAt <= 'F')))) {
                    stringBuffer.append(cCharAt);
                    escaped = false;
                } else if (hex1 != 0) {
                    // Second hex digit of an escaped byte
                    stringBuffer.append((char) ((hexDigitValue(hex1) * 16) + hexDigitValue(cCharAt)));
                    escaped = false;
                    hex1 = 0;
                } else {
                    hex1 = cCharAt;
                }
            }
            i2++;
        }
        // Trailing spaces are dropped unless the last one came from an escape. lastEscaped holds
        // the buffer length at the last backslash, which is the index where the escaped character
        // lands.
        if (stringBuffer.length() > 0) {
            while (stringBuffer.charAt(stringBuffer.length() - 1) == ' ' && lastEscaped != stringBuffer.length() - 1) {
                stringBuffer.setLength(stringBuffer.length() - 1);
            }
        }
        return stringBuffer.toString();
    }

    /**
     * ASN1String values other than ASN1UniversalString are written as text. Every other value
     * becomes '#' followed by the hex of its ASN.1 encoding. A text value that starts with '#'
     * gets a backslash so it is not taken for the hex form.
     */
    public static String encodeDnValue(ASN1Encodable value) {
        StringBuffer stringBuffer = new StringBuffer();
        if (!(value instanceof ASN1String) || (value instanceof ASN1UniversalString)) {
            try {
                stringBuffer.append('#');
                byte[] encoded = value.toASN1Primitive().getEncoded();
                stringBuffer.append(Strings.fromByteArray(Hex.encode(encoded)));
            } catch (IOException unused) {
                throw new IllegalArgumentException("Other value has no encoded form");
            }
        } else {
            String string = ((ASN1String) value).getString();
            if (string.length() > 0 && string.charAt(0) == '#') {
                stringBuffer.append('\\');
            }
            stringBuffer.append(string);
        }
        int length = stringBuffer.length();
        int i2;
        if (stringBuffer.length() >= 2 && stringBuffer.charAt(0) == '\\' && stringBuffer.charAt(1) == '#') {
            i2 = 2;
        } else {
            i2 = 0;
        }
        // Each of " \ , = + < > ; gets a backslash, so "a+b" becomes "a\+b". The index skips both
        // the inserted backslash and the character, and length grows by one. The "\#" prefix is
        // skipped so its backslash is not escaped again.
        while (i2 != length) {
            char cCharAt = stringBuffer.charAt(i2);
            if (cCharAt != '\"' && cCharAt != '\\' && cCharAt != ',' && cCharAt != '=' && cCharAt != '+' && cCharAt != '<' && cCharAt != '>' && cCharAt != ';') {
                i2++;
            } else {
                stringBuffer.insert(i2, "\\");
                i2 += 2;
                length++;
            }
        }
        // Leading spaces are escaped one at a time, with i3 moving past each new pair. Trailing
        // spaces are then escaped from the end down to i3, so in an all-space value each space is
        // escaped only once.
        int i3 = 0;
        if (stringBuffer.length() > 0) {
            while (stringBuffer.length() > i3 && stringBuffer.charAt(i3) == ' ') {
                stringBuffer.insert(i3, "\\");
                i3 += 2;
            }
        }
        for (int length2 = stringBuffer.length() - 1; length2 >= i3 && stringBuffer.charAt(length2) == ' '; length2--) {
            stringBuffer.insert(length2, '\\');
        }
        return stringBuffer.toString();
    }

    /**
     * Parses one "type=value" pair. The type name is trimmed and mapped to an OID by the style.
     * The value is unescaped, converted by the style and added to the builder as a single RDN.
     */
    public static void addRdnToList(X500NameStyle style, X500NameBuilder builder, String str) {
        X500NameTokenizer tokenizer = new X500NameTokenizer(str, '=');
        String strReadDnComponent = readDnComponent(tokenizer, true);
        String strReadDnComponent2 = readDnComponent(tokenizer, false);
        ASN1ObjectIdentifier attributeType = style.attrNameToOID(strReadDnComponent.trim());
        String strUnescapeValue = unescapeValue(strReadDnComponent2);
        ASN1Encodable value = style.stringToValue(attributeType, strUnescapeValue);
        AttributeTypeAndValue typeAndValue = new AttributeTypeAndValue(attributeType, value);
        builder.addRDN(typeAndValue);
    }

    /**
     * Self-suppression is skipped. When PlatformVersion.majorVersion is known and below 19, the
     * method cached in SuppressedMethodHolder is invoked reflectively, and nothing is recorded if
     * that method is null. Otherwise Throwable.addSuppressed is called directly. Any failure,
     * reflective ones included, is rethrown unchecked.
     */
    public static void addSuppressedCompat(Throwable th, Throwable th2) {
        try {
            Checks.checkNotNullParameter(th, "<this>");
            Checks.checkNotNullParameter(th2, "exception");
            if (th != th2) {
                Integer num = PlatformVersion.majorVersion;
                if (num != null && num.intValue() < 19) {
                    Method method = SuppressedMethodHolder.addSuppressed;
                    if (method != null) {
                        method.invoke(th, th2);
                        return;
                    }
                    return;
                }
                th.addSuppressed(th2);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Writes "name=value". The name comes from the table keyed by the attribute OID, falling back
     * to the dotted OID string when absent, and the value goes through encodeDnValue.
     */
    public static void appendAttribute(StringBuffer stringBuffer, AttributeTypeAndValue typeAndValue, Hashtable hashtable) {
        String str = (String) hashtable.get(typeAndValue.getType());
        if (str != null) {
            stringBuffer.append(str);
        } else {
            stringBuffer.append(typeAndValue.getType().getId());
        }
        stringBuffer.append('=');
        stringBuffer.append(encodeDnValue(typeAndValue.getValue()));
    }

    /**
     * Returns a LoadingCoroutine that shares the WidgetConfigApplier completer. A ResolverTask
     * holding the completer and the Deferred is registered as the Deferred's completion handler.
     * The tag holds DimenUtils.class until registration succeeds. If registration throws, the
     * returned future is failed with that exception instead of the call throwing.
     */
    public static LoadingCoroutine toListenableFuture(Deferred dispatchHelper) {
        WidgetConfigApplier completer = new WidgetConfigApplier();
        completer.resolvableFuture = new ResultHolder();
        LoadingCoroutine loadingCoroutine = new LoadingCoroutine(completer);
        completer.future = loadingCoroutine;
        completer.tag = DimenUtils.class;
        try {
            dispatchHelper.invokeOnCompletion(new ResolverTask(0, completer, dispatchHelper));
            completer.tag = "Deferred.asListenableFuture";
        } catch (Exception e) {
            loadingCoroutine.delegate.setException(e);
        }
        return loadingCoroutine;
    }

    /**
     * Out-of-range values become 0, not the nearest bound: 300 and -1 both give 0, while 200 stays
     * 200.
     */
    public static int clampToByte(int i2) {
        if (i2 < 0 || i2 > 255) {
            return 0;
        }
        return i2;
    }

    /**
     * Returns the builder itself when its backing map holds entries after build() has run;
     * otherwise it returns the shared HashSetBuilder.EMPTY.
     */
    public static HashSetBuilder orEmptyIfNoValue(HashSetBuilder builder) {
        HashMapBuilder backing = builder.backing;
        backing.build();
        return backing.size > 0 ? builder : HashSetBuilder.EMPTY;
    }

    /**
     * Expects a Java object stream holding an int count followed by that many pairs of a UTF
     * string and a boolean, and yields one ContentUriTrigger per pair in read order. An empty
     * array gives an empty set without opening a stream. An IOException is printed, and the
     * entries read before it are still returned.
     */
    public static final LinkedHashSet deserializeUriSet(byte[] bArr) {
        try {
            Checks.checkNotNullParameter(bArr, "bytes");
            LinkedHashSet linkedHashSet = new LinkedHashSet();
            if (bArr.length != 0) {
                ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(bArr);
                try {
                    try {
                        ObjectInputStream objectInputStream = new ObjectInputStream(byteArrayInputStream);
                        try {
                            // A count followed by (uri, flag) pairs
                            int count = objectInputStream.readInt();
                            for (int i3 = 0; i3 < count; i3++) {
                                Uri uri = Uri.parse(objectInputStream.readUTF());
                                boolean flag = objectInputStream.readBoolean();
                                Checks.checkNotNullExpressionValue(uri, "uri");
                                linkedHashSet.add(new ContentUriTrigger(uri, flag));
                            }
                        } catch (Throwable th) {
                            try {
                                throw th;
                            } catch (Throwable th2) {
                                com.bumptech.glide.c_2.j(objectInputStream, th);
                                throw th2;
                            }
                        }
                        objectInputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } catch (Throwable th3) {
                    try {
                        throw th3;
                    } finally {
                        com.bumptech.glide.c_2.j(byteArrayInputStream, th3);
                    }
                }
                byteArrayInputStream.close();
            }
            return linkedHashSet;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Builds a comparison form of a value from the encodeDnValue text. A '#' hex form is decoded
     * and replaced by its string when the ASN.1 object is a string type. The text is then
     * lowercased, stripped of escaped spaces at both ends, and its runs of spaces are collapsed.
     * Hex or ASN.1 decoding errors become IllegalStateException.
     */
    public static String getNormalizedName(ASN1Encodable value) {
        String strEncodeDnValue = encodeDnValue(value);
        if (strEncodeDnValue.length() > 0 && strEncodeDnValue.charAt(0) == '#') {
            try {
                byte[] decoded;
                try {
                    decoded = Hex.decodeStrict(strEncodeDnValue, 1, strEncodeDnValue.length() - 1);
                } catch (Exception e2) {
                    throw new IllegalStateException("exception decoding Hex string: " + e2.getMessage(), e2);
                }
                ASN1Primitive primitive = ASN1Primitive.fromByteArray(decoded);
                if (primitive instanceof ASN1String) {
                    strEncodeDnValue = ((ASN1String) primitive).getString();
                }
            } catch (IOException e) {
                throw new IllegalStateException("unknown encoding in name: " + e);
            }
        }
        String lowered = Strings.toLowerCase(strEncodeDnValue);
        int length = lowered.length();
        if (length < 2) {
            return lowered;
        }
        // i3 advances over leading "\ " pairs and i4 retreats over trailing ones. For "\ ab\ " (6
        // chars), i3 becomes 2 and i4 becomes 3, leaving "ab".
        int i2 = length - 1;
        int i3 = 0;
        while (i3 < i2 && lowered.charAt(i3) == '\\' && lowered.charAt(i3 + 1) == ' ') {
            i3 += 2;
        }
        int i4;
        for (i4 = i2; i4 > i3 + 1 && lowered.charAt(i4 - 1) == '\\' && lowered.charAt(i4) == ' '; i4 -= 2) {
        }
        if (i3 > 0 || i4 < i2) {
            lowered = lowered.substring(i3, i4 + 1);
        }
        if (lowered.indexOf("  ") < 0) {
            return lowered;
        }
        // Collapse runs of spaces into one
        StringBuffer stringBuffer = new StringBuffer();
        // A character is skipped only when it is a space following a space, and previous is not
        // updated on a skip. A whole run therefore collapses, so "a   b" becomes "a b".
        char previous = lowered.charAt(0);
        stringBuffer.append(previous);
        for (int i5 = 1; i5 < lowered.length(); i5++) {
            char current = lowered.charAt(i5);
            if (previous != ' ' || current != ' ') {
                stringBuffer.append(current);
                previous = current;
            }
        }
        return stringBuffer.toString();
    }

    /**
     * True only when checkPermission returns 0. An IllegalStateException is logged as a warning
     * and any other exception at fatal level; both give false instead of propagating.
     */
    public static boolean isShizukuPermissionGranted() {
        try {
            boolean granted = ShizukuClient.checkPermission() == 0;
            AppLogger.logger.tag("ShizukuHelper");
            AppLogger.logVerbose();
            return granted;
        } catch (IllegalStateException e) {
            AppLogger.logger.tag("ShizukuHelper");
            e.getMessage();
            AppLogger.warn();
            return false;
        } catch (Exception e2) {
            AppLogger.logger.tag("ShizukuHelper");
            e2.getMessage();
            AppLogger.logFatal();
            return false;
        }
    }

    /**
     * Null stays null; otherwise a clone is returned, so the caller's array and the result can
     * change independently.
     */
    public static byte[] copyBytes(byte[] bArr) {
        if (bArr == null) {
            return null;
        }
        return (byte[]) bArr.clone();
    }

    /**
     * Expects a character already known to be a hex digit. Since 'a' - 'W' and 'A' - '7' both
     * equal 10, lowercase and uppercase letters both map to 10 through 15. Any other character
     * falls into the last branch.
     */
    public static int hexDigitValue(char c) {
        if ('0' <= c && c <= '9') {
            return c - '0';
        }
        if ('a' <= c && c <= 'f') {
            return c - 'W';
        }
        return c - '7';
    }

    /**
     * Passes strArr as the first argument and null for the other two, and returns the result only
     * when it is a Process. A failed lookup or invocation is logged and, like a result that is not
     * a Process, gives null.
     */
    public static Process execShizukuCommand(String[] strArr) {
        try {
            // The process factory is looked up and invoked reflectively
            Class<?>[] clsArr = {String[].class, String[].class, String.class};
            Method declaredMethod = ShizukuClient.class.getDeclaredMethod("d", clsArr);
            declaredMethod.setAccessible(true);
            Object objInvoke = declaredMethod.invoke(null, strArr, null, null);
            if (objInvoke instanceof Process) {
                return (Process) objInvoke;
            }
        } catch (Exception e) {
            AppLogger.logger.tag("ShizukuHelper");
            AppLogger.logFatal();
        }
        return null;
    }

    public static final long currentThreadId() {
        return Thread.currentThread().getId();
    }

    /**
     * The file lies in a "datastore" subfolder of the app's internal files directory, taken from
     * the application context so any context yields the same path. For example, "prefs.pb"
     * resolves to filesDir/datastore/prefs.pb.
     */
    public static final File getDataStoreFile(Context context, String str) {
        Checks.checkNotNullParameter(str, "fileName");
        return new File(context.getApplicationContext().getFilesDir(), "datastore/".concat(str));
    }

    /**
     * Renders bytes as an escaped text literal. Quote, apostrophe and backslash get a backslash,
     * bytes 7 to 13 use their letter escapes, printable ASCII 32 to 126 is copied, and every other
     * byte becomes a three-digit octal escape.
     */
    public static String escapeBytes(ByteString bytes) {
        StringBuilder sb = new StringBuilder(bytes.size());
        for (int i2 = 0; i2 < bytes.size(); i2++) {
            byte b = bytes.byteAt(i2);
            if (b == 34) {
                sb.append("\\\"");
            } else if (b == 39) {
                sb.append("\\'");
            } else if (b != 92) {
                switch (b) {
                    case 7:
                        sb.append("\\a");
                        break;
                    case 8:
                        sb.append("\\b");
                        break;
                    case 9:
                        sb.append("\\t");
                        break;
                    case 10:
                        sb.append("\\n");
                        break;
                    case 11:
                        sb.append("\\v");
                        break;
                    case 12:
                        sb.append("\\f");
                        break;
                    case 13:
                        sb.append("\\r");
                        break;
                    default:
                        // Bytes are signed, so values above 127 arrive negative, but the shifts
                        // and masks still yield the right octal digits. Byte 0xFF (-1) gives 3, 7,
                        // 7 and so "\377", and 0 gives "\000".
                        if (b < 32 || b > 126) {
                            // Three-digit octal escape
                            sb.append('\\');
                            sb.append((char) (((b >>> 6) & 3) + 48));
                            sb.append((char) (((b >>> 3) & 7) + 48));
                            sb.append((char) ((b & 7) + 48));
                        } else {
                            sb.append((char) b);
                        }
                        break;
                }
            } else {
                sb.append("\\\\");
            }
        }
        return sb.toString();
    }

    /**
     * Runs j2 through five nested DrawableUtils.mixBits rounds. It stores the result under the
     * same mask in jArr[i2], and the result shifted left by one in jArr[i2 + 1], so jArr needs
     * room at both indexes.
     */
    public static void spreadBits(int i2, long j2, long[] jArr) {
        long spread = DrawableUtils.mixBits(1, DrawableUtils.mixBits(2, DrawableUtils.mixBits(4, DrawableUtils.mixBits(8, DrawableUtils.mixBits(16, j2, 4294901760L), 280375465148160L), 67555025218437360L), 868082074056920076L), 2459565876494606882L);
        jArr[i2] = spread & 0xaaaaaaaaaaaaaaaaL;
        jArr[i2 + 1] = (spread << 1) & 0xaaaaaaaaaaaaaaaaL;
    }

    /**
     * Binary search over the keys, which SparseIntArray keeps in ascending order, for the largest
     * key strictly below i2; returns -1 when there is none or the array is empty. With keys 2, 5,
     * 9 and i2 = 5, the loop ends with i3 = 1, so 2 is returned; with i2 = 2, it returns -1.
     */
    public static int findFloorKey(SparseIntArray sparseIntArray, int i2) {
        Checks.checkNotNullParameter(sparseIntArray, "cache");
        int size = sparseIntArray.size() - 1;
        int i3 = 0;
        while (i3 <= size) {
            int i4 = (i3 + size) >>> 1;
            if (sparseIntArray.keyAt(i4) < i2) {
                i3 = i4 + 1;
            } else {
                size = i4 - 1;
            }
        }
        int i5 = i3 - 1;
        if (i5 < 0 || i5 >= sparseIntArray.size()) {
            return -1;
        }
        return sparseIntArray.keyAt(i5);
    }

    /**
     * Unlike findNavController, a missing controller here is an IllegalStateException rather than
     * null.
     */
    public static final NavController requireNavController(View view) {
        Checks.checkNotNullParameter(view, "view");
        NavController navController = findNavController(view);
        if (navController != null) {
            return navController;
        }
        throw new IllegalStateException("View " + view + " does not have a NavController set");
    }

    /**
     * Both branches find the view by id and then its controller. On API 28 and above,
     * ActivityCompat.requireViewById throws for a missing view itself; older releases use
     * findViewById and throw IllegalArgumentException here. A view without a controller gives
     * IllegalStateException either way.
     */
    public static final NavController requireNavControllerById(FragmentActivity activity, int viewId) {
        Checks.checkNotNullParameter(activity, "activity");
        if (Build.VERSION.SDK_INT >= 28) {
            View viewRequireViewById = (View) ActivityCompat.requireViewById(activity, viewId);
            Checks.checkNotNullExpressionValue(viewRequireViewById, "requireViewById<View>(activity, viewId)");
            NavController navController = findNavController(viewRequireViewById);
            if (navController != null) {
                return navController;
            }
            throw new IllegalStateException("Activity " + activity + " does not have a NavController set on " + viewId);
        }
        View viewRequireViewById2 = activity.findViewById(viewId);
        if (viewRequireViewById2 == null) {
            throw new IllegalArgumentException("ID does not reference a View inside this Activity");
        }
        Checks.checkNotNullExpressionValue(viewRequireViewById2, "requireViewById<View>(activity, viewId)");
        NavController navController2 = findNavController(viewRequireViewById2);
        if (navController2 != null) {
            return navController2;
        }
        throw new IllegalStateException("Activity " + activity + " does not have a NavController set on " + viewId);
    }

    public static NavController findNavController(View view) {
        // Walks up the view ancestors and returns the first controller found
        try {
            // Navigation reports a missing controller with IllegalStateException, which is turned
            // into null here so callers can pick their own error.
            return androidx.navigation.Navigation.findNavController(view);
        } catch (IllegalStateException notFound) {
            return null;
        }
    }

    /**
     * Each channel is written as two uppercase hex digits, and an out-of-range channel prints as
     * 00 through clampToByte. For example, (255, 300, 16) gives "FF0010".
     */
    public static String formatRgb(int red, int green, int blue) {
        return String.format("%02X%02X%02X", Integer.valueOf(clampToByte(red)), Integer.valueOf(clampToByte(green)), Integer.valueOf(clampToByte(blue)));
    }

    /**
     * Same as formatRgb with alpha first, so (128, 0, 0, 255) gives "800000FF".
     */
    public static String formatArgb(int alpha, int red, int green, int blue) {
        return String.format("%02X%02X%02X%02X", Integer.valueOf(clampToByte(alpha)), Integer.valueOf(clampToByte(red)), Integer.valueOf(clampToByte(green)), Integer.valueOf(clampToByte(blue)));
    }

    /**
     * Runs DbQueryDispatcher(7) as a blocking query on the command DAO's database. Each returned
     * command becomes an ActionItem of type "adb_command", keyed by the command's uid and labelled
     * with its label.
     */
    public static ArrayList buildIconItems(Context context) {
        ArrayList arrayList = new ArrayList();
        CommandDao commandDao = AppDatabase.Companion.getInstance(context).getAdbCommandDao();
        DbQueryDispatcher query = new DbQueryDispatcher(7);
        for (AdbCommandEntity command : (List<AdbCommandEntity>) DbRunner.performBlocking((AppDatabase_Impl) commandDao.database, true, false, query)) {
            Drawable drawable;
            if (StringUtils2.startsWith(command.getIcon(), "cachefile", false)) {
                boolean mounted = "mounted".equals(Environment.getExternalStorageState());
                drawable = null;
                File filesDir;
                if (!mounted && Environment.isExternalStorageRemovable()) {
                    filesDir = context.getFilesDir();
                } else {
                    filesDir = context.getExternalFilesDir(null);
                }
                String strJoin = DataClassSupport.join(filesDir != null ? filesDir.getPath() : null, "/custom_icons");
                File file = new File(strJoin);
                File file2 = new File(file, StringUtils2.replace(command.getIcon(), "cachefile://", ""));
                // An existing cached file is drawn from the file; a missing one gets the fallback.
                drawable = Drawable.createFromPath(file2.getPath());
                if (!file2.exists()) {
                    Timber.Forest logger = AppLogger.logger;
                    file2.getPath();
                    drawable = androidx.datastore.preferences.protobuf.m_2.g(logger, new Object[0], context, 2131231204);
                }
            } else {
                // Any other icon string is treated as an Iconics icon name with underscores turned
                // into dashes, so "cmd_play" becomes "cmd-play", and it is tinted with a colour
                // resource.
                drawable = new IconicsDrawable(context, StringUtils2.replace(command.getIcon(), "_", "-"));
                drawable.setTint(ContextCompat.getColor(context, 2131100879));
            }
            arrayList.add(new ActionItem(drawable, command.getLabel(), "adb_command", command.getUid(), ""));
        }
        return arrayList;
    }

    /**
     * b and c pair the current translation X value with its matching View property.
     */
    public float b(View view) {
        return view.getTranslationX();
    }

    public Property c() {
        return View.TRANSLATION_X;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast is unchecked and the original throwable propagates unchanged.
        // The RuntimeException return type only lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }
}
