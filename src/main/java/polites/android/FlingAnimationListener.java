package polites.android;

public interface FlingAnimationListener {
    void onMove(float x, float y);

    void onComplete();
}
