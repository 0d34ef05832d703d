package m.d;

/**
 * Accessors of TagModel's fields: H id, h name.
 */
public interface t0 {
    String H();

    String h();
}
