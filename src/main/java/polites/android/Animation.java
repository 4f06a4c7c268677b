package polites.android;

/**
 * One step of an animation run on a GestureImageView; false ends it.
 */
public interface Animation {
    boolean update(GestureImageView view, long elapsedMillis);
}
