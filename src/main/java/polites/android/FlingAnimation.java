package polites.android;

/**
 * An animation for basic fling behaviour.
 *
 */
public class FlingAnimation implements Animation {

    private float factor = .95f;   // Inertia factor
    private float threshold = 10f; // Minimum velocity on both axes to keep the fling going
    private float velocityX; // Current velocity in x-axis
    private float velocityY; // Current velocity in y-axis

    // The animation listener
    private FlingAnimationListener listener;

    public FlingAnimation() {

    }

    @Override
    public boolean update(GestureImageView view, long elapsedMillis) {

        float seconds = (float) elapsedMillis / 1000;
        // Offset is velocity times elapsed seconds. Example: 1000 px/s over 16 ms moves 16 px.
        float offsetX = velocityX * seconds;
        float offsetY = velocityY * seconds;

        // Decay is applied once per update call, whatever elapsedMillis is. Example: 1000 px/s
        // with factor 0.95 becomes 950 after one call.
        velocityX *= factor;
        velocityY *= factor;

        // Stop if velocity has decreased below threshold.
        boolean isComplete = Math.abs(velocityX) > threshold && Math.abs(velocityY) > threshold;

        // Broadcast move to parent
        if (listener != null) {
            // onMove fires on every update, including the final one, before onComplete.
            listener.onMove(offsetX, offsetY);

            if (!isComplete) {
                listener.onComplete();
            }
        }

        // True only while both axes are still above threshold; a false return ends the fling.
        return isComplete;
    }

    public void setVelocityX(float velocityX) {
        this.velocityX = velocityX;
    }

    public void setVelocityY(float velocityY) {
        this.velocityY = velocityY;
    }

    public void setFactor(float factor) {
        this.factor = factor;
    }

    public void setListener(FlingAnimationListener listener) {
        this.listener = listener;
    }

}
