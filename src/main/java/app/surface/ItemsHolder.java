package app.surface;

/**
 * The project's copy of FastAdapter's DefaultItemList: a ModelAdapter's item list and the
 * ActionItemTagHolder that is told of its changes (null until the ModelAdapter is added to one).
 */
public final class ItemsHolder {
    public Object list;
    public Object adapter;
}
