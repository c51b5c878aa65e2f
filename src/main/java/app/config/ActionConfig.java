/*
 * Holds one immutable action definition that Gson reads from and writes to JSON, using the key in
 * each @SerializedName. The constructor stores every field as given, whatever source says, so one
 * instance carries the static, ADB, HTTP, settings, built-in and arithmetic fields side by side.
 * copy$default makes changed copies, replacing name and optionally scope. equals, hashCode and
 * toString each cover all nineteen fields in declaration order, so a new field has to be threaded
 * through all three and through both the constructor and copy$default.
 */
package app.config;

import com.google.gson.annotations.SerializedName;

import app.resources.DimenUtils;
import app.data.support.DataClassSupport;
import util.arrays.Checks;

public final class ActionConfig {

    @SerializedName("name")
    private final String name;

    /**
     * scope is compared by identity in equals and hashed directly, so it must be non-null for
     * hashCode.
     */
    @SerializedName("scope")
    private final VariableScope scope;

    /**
     * source holds one ActionType, but nothing in this class clears or checks the fields that
     * belong to the other types. Like scope, it is hashed directly and must be non-null.
     */
    @SerializedName("source")
    private final ActionType source;

    @SerializedName("staticValue")
    private final String staticValue;

    @SerializedName("adbCommand")
    private final String adbCommand;

    /**
     * adbFilterType is another enum that hashCode dereferences without a null check.
     */
    @SerializedName("adbFilterType")
    private final ActionField adbFilterType;

    @SerializedName("adbFilterPattern")
    private final String adbFilterPattern;

    @SerializedName("adbRegex")
    private final String adbRegex;

    /**
     * A long compared with != in equals and mixed into the hash through
     * DataClassSupport.combineLong.
     */
    @SerializedName("adbTimeoutMs")
    private final long adbTimeoutMs;

    @SerializedName("httpUrl")
    private final String httpUrl;

    @SerializedName("httpMethod")
    private final String httpMethod;

    @SerializedName("httpHeaders")
    private final String httpHeaders;

    @SerializedName("httpBody")
    private final String httpBody;

    /**
     * settingsNamespace is one of GLOBAL, SYSTEM or SECURE, and it must be non-null because
     * hashCode calls its hashCode directly.
     */
    @SerializedName("settingsNamespace")
    private final ActionEnum settingsNamespace;

    @SerializedName("settingsKey")
    private final String settingsKey;

    @SerializedName("builtInToken")
    private final String builtInToken;

    /**
     * Since this is a double, equals uses Double.compare: NaN matches NaN, while 0.0 and -0.0
     * count as different. This agrees with the Double.hashCode used in hashCode.
     */
    @SerializedName("arithmeticDelta")
    private final double arithmeticDelta;

    /**
     * arithmeticMode and arithmeticExpression are the only two fields hashCode checks for null; a
     * null one adds 0 to the hash.
     */
    @SerializedName("arithmeticMode")
    private final ArithmeticMode arithmeticMode;

    @SerializedName("arithmeticExpression")
    private final String arithmeticExpression;

    /**
     * The arguments follow the field declaration order exactly, and copy$default passes them by
     * position. Many neighbouring parameters are Strings, so swapping two of them still compiles.
     */
    public ActionConfig(String name, VariableScope scope, ActionType source, String staticValue, String adbCommand, ActionField adbFilterType, String adbFilterPattern, String adbRegex, long adbTimeoutMs, String httpUrl, String httpMethod, String httpHeaders, String httpBody, ActionEnum settingsNamespace, String settingsKey, String builtInToken, double arithmeticDelta, ArithmeticMode arithmeticMode, String arithmeticExpression) {
        this.name = name;
        this.scope = scope;
        this.source = source;
        this.staticValue = staticValue;
        this.adbCommand = adbCommand;
        this.adbFilterType = adbFilterType;
        this.adbFilterPattern = adbFilterPattern;
        this.adbRegex = adbRegex;
        this.adbTimeoutMs = adbTimeoutMs;
        this.httpUrl = httpUrl;
        this.httpMethod = httpMethod;
        this.httpHeaders = httpHeaders;
        this.httpBody = httpBody;
        this.settingsNamespace = settingsNamespace;
        this.settingsKey = settingsKey;
        this.builtInToken = builtInToken;
        this.arithmeticDelta = arithmeticDelta;
        this.arithmeticMode = arithmeticMode;
        this.arithmeticExpression = arithmeticExpression;
    }

    /**
     * Builds a new instance that takes name from the argument and every other field from
     * actionConfig, except scope. scope comes from actionConfig when bit 2 of mask is set and from
     * variableScope otherwise. For example, mask 2 with name "b" gives the original with only its
     * name changed, while mask 0 also replaces scope. No other mask bit is read, and name is never
     * taken from the original, even when null is passed.
     */
    public static ActionConfig copy$default(ActionConfig actionConfig, String name, VariableScope variableScope, int mask) {
        VariableScope scope;
        if ((mask & 2) != 0) {
            scope = actionConfig.scope;
        } else {
            scope = variableScope;
        }
        return new ActionConfig(name, scope, actionConfig.source, actionConfig.staticValue, actionConfig.adbCommand, actionConfig.adbFilterType, actionConfig.adbFilterPattern, actionConfig.adbRegex, actionConfig.adbTimeoutMs, actionConfig.httpUrl, actionConfig.httpMethod, actionConfig.httpHeaders, actionConfig.httpBody, actionConfig.settingsNamespace, actionConfig.settingsKey, actionConfig.builtInToken, actionConfig.arithmeticDelta, actionConfig.arithmeticMode, actionConfig.arithmeticExpression);
    }

    public final String getAdbCommand() {
        return this.adbCommand;
    }

    public final String getAdbFilterPattern() {
        return this.adbFilterPattern;
    }

    public final ActionField getAdbFilterType() {
        return this.adbFilterType;
    }

    public final String getAdbRegex() {
        return this.adbRegex;
    }

    public final long getAdbTimeoutMs() {
        return this.adbTimeoutMs;
    }

    public final double getArithmeticDelta() {
        return this.arithmeticDelta;
    }

    public final String getArithmeticExpression() {
        return this.arithmeticExpression;
    }

    public final ArithmeticMode getArithmeticMode() {
        return this.arithmeticMode;
    }

    public final String getBuiltInToken() {
        return this.builtInToken;
    }

    public final String getHttpBody() {
        return this.httpBody;
    }

    public final String getHttpHeaders() {
        return this.httpHeaders;
    }

    public final String getHttpMethod() {
        return this.httpMethod;
    }

    public final String getHttpUrl() {
        return this.httpUrl;
    }

    public final String getName() {
        return this.name;
    }

    public final VariableScope getScope() {
        return this.scope;
    }

    public final String getSettingsKey() {
        return this.settingsKey;
    }

    public final ActionEnum getSettingsNamespace() {
        return this.settingsNamespace;
    }

    public final ActionType getSource() {
        return this.source;
    }

    public final String getStaticValue() {
        return this.staticValue;
    }

    /**
     * The same reference returns true at once. Otherwise all nineteen fields must match: enums by
     * reference, the long with !=, the double with Double.compare, and every String through
     * Checks.equal.
     */
    @Override // java.lang.Object
    public final boolean equals(java.lang.Object other) {
        if (this != other) {
            if (!(other instanceof ActionConfig)) {
                return false;
            }
            ActionConfig actionConfig = (ActionConfig) other;
            if (!Checks.equal(this.name, actionConfig.name) || this.scope != actionConfig.scope || this.source != actionConfig.source || !Checks.equal(this.staticValue, actionConfig.staticValue) || !Checks.equal(this.adbCommand, actionConfig.adbCommand) || this.adbFilterType != actionConfig.adbFilterType || !Checks.equal(this.adbFilterPattern, actionConfig.adbFilterPattern) || !Checks.equal(this.adbRegex, actionConfig.adbRegex) || this.adbTimeoutMs != actionConfig.adbTimeoutMs || !Checks.equal(this.httpUrl, actionConfig.httpUrl) || !Checks.equal(this.httpMethod, actionConfig.httpMethod) || !Checks.equal(this.httpHeaders, actionConfig.httpHeaders) || !Checks.equal(this.httpBody, actionConfig.httpBody) || this.settingsNamespace != actionConfig.settingsNamespace || !Checks.equal(this.settingsKey, actionConfig.settingsKey) || !Checks.equal(this.builtInToken, actionConfig.builtInToken) || Double.compare(this.arithmeticDelta, actionConfig.arithmeticDelta) != 0 || this.arithmeticMode != actionConfig.arithmeticMode || !Checks.equal(this.arithmeticExpression, actionConfig.arithmeticExpression)) {
                return false;
            }
            return true;
        }
        return true;
    }

    /**
     * Folds the fields in declaration order into one int. Each step multiplies the running value
     * by 31 before the next field's hash is added, and the String and long steps hand the running
     * value and 31 to DataClassSupport helpers. Objects that are equal under equals must keep
     * equal hashes, so any field added to equals has to join this chain as well.
     */
    @Override // java.lang.Object
    public final int hashCode() {
        int nameHash = this.name.hashCode() * 31;
        int scopeHash = (this.scope.hashCode() + nameHash) * 31;
        int sourceHash = DataClassSupport.combineString(DataClassSupport.combineString((this.source.hashCode() + scopeHash) * 31, 31, this.staticValue), 31, this.adbCommand);
        int adbHash = DataClassSupport.combineString(DataClassSupport.combineString(DataClassSupport.combineString(DataClassSupport.combineString(DataClassSupport.combineLong(DataClassSupport.combineString(DataClassSupport.combineString((this.adbFilterType.hashCode() + sourceHash) * 31, 31, this.adbFilterPattern), 31, this.adbRegex), 31, this.adbTimeoutMs), 31, this.httpUrl), 31, this.httpMethod), 31, this.httpHeaders), 31, this.httpBody);
        int settingsHash = DataClassSupport.combineString(DataClassSupport.combineString((this.settingsNamespace.hashCode() + adbHash) * 31, 31, this.settingsKey), 31, this.builtInToken);
        int deltaHash = (Double.hashCode(this.arithmeticDelta) + settingsHash) * 31;
        ArithmeticMode arithmeticMode = this.arithmeticMode;
        // A null arithmeticMode adds 0 here, while the enum fields earlier in the chain are
        // dereferenced without any check.
        int modeHash = (deltaHash + (arithmeticMode == null ? 0 : arithmeticMode.hashCode())) * 31;
        String arithmeticExpression = this.arithmeticExpression;
        return modeHash + (arithmeticExpression != null ? arithmeticExpression.hashCode() : 0);
    }

    /**
     * The output starts with "SetVariableConfig(" and lists all nineteen fields as key=value pairs
     * in declaration order.
     */
    @Override // java.lang.Object
    public final String toString() {
        String name = this.name;
        VariableScope scope = this.scope;
        ActionType source = this.source;
        String staticValue = this.staticValue;
        String adbCommand = this.adbCommand;
        ActionField adbFilterType = this.adbFilterType;
        String adbFilterPattern = this.adbFilterPattern;
        String adbRegex = this.adbRegex;
        long adbTimeoutMs = this.adbTimeoutMs;
        String httpUrl = this.httpUrl;
        String httpMethod = this.httpMethod;
        String httpHeaders = this.httpHeaders;
        String httpBody = this.httpBody;
        ActionEnum settingsNamespace = this.settingsNamespace;
        String settingsKey = this.settingsKey;
        String builtInToken = this.builtInToken;
        double arithmeticDelta = this.arithmeticDelta;
        ArithmeticMode arithmeticMode = this.arithmeticMode;
        String arithmeticExpression = this.arithmeticExpression;
        StringBuilder builder = new StringBuilder("SetVariableConfig(name=").append(name).append(", scope=").append(scope).append(", source=").append(source).append(", staticValue=");
        builder.append(staticValue).append(", adbCommand=").append(adbCommand).append(", adbFilterType=");
        builder.append(adbFilterType).append(", adbFilterPattern=");
        // The separators around adbRegex, adbTimeoutMs, httpMethod, httpHeaders, settingsKey and
        // builtInToken are passed to DimenUtils.appendFields as string arguments, so renaming one
        // of those fields also means editing these literals.
        DimenUtils.appendFields(builder, adbFilterPattern, ", adbRegex=", adbRegex, ", adbTimeoutMs=");
        builder.append(adbTimeoutMs).append(", httpUrl=").append(httpUrl);
        DimenUtils.appendFields(builder, ", httpMethod=", httpMethod, ", httpHeaders=", httpHeaders);
        builder.append(", httpBody=").append(httpBody).append(", settingsNamespace=").append(settingsNamespace);
        DimenUtils.appendFields(builder, ", settingsKey=", settingsKey, ", builtInToken=", builtInToken);
        builder.append(", arithmeticDelta=").append(arithmeticDelta).append(", arithmeticMode=").append(arithmeticMode);
        return builder.append(", arithmeticExpression=").append(arithmeticExpression).append(")").toString();
    }
}
