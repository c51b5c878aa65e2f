package observers;

/**
 * A listener that RequestRepository keeps in its list (addListener). The first commit calls no
 * method on it, so it declares none.
 */
public interface Observer {
}
