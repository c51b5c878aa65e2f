package dev.talbera.meldalin;

/** The build's constants that the code reads: the application id the app is installed under. */
public final class BuildConfig {
    public static final String APPLICATION_ID = "dev.talbera.meldalin";

    private BuildConfig() {
    }
}
