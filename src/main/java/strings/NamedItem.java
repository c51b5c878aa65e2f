package strings;

/** An item picked from a list by its name; the name is the text written into a row. */
public final class NamedItem {
    public final String name;

    public NamedItem(String name) {
        this.name = name;
    }
}
